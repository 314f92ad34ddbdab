/*
 * Drives the save-and-pay flow end to end under Robolectric: photos are uploaded, SaveActivity and
 * PayActivity are launched with the extras the editor passes, and taps stand in for the user. Each
 * test then checks up to three places for the outcome: the orders and balance kept by the server
 * helper, the gallery folder under Pictures named after the app, and the album rows in the local
 * photo database. openPay is the shared entry point, and it leaves the pay screen's controller in
 * payScreen so the WeChat tests can pause, resume or recreate that screen around an answer.
 * Started activities are read from the application's shadow queue, so any read that consumes an
 * intent changes what the next check sees.
 */
package com.selnotix.erzjzps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.AlbumBean;
import com.selnotix.erzjzps.ui.activity.CodeLoginActivity;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.MinePhotoActivity;
import com.selnotix.erzjzps.ui.activity.SaveActivity;
import com.selnotix.erzjzps.ui.activity.pay.PayActivity;
import com.selnotix.erzjzps.ui.activity.pay.PaySuccessActivity;
import com.selnotix.erzjzps.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.selnotix.erzjzps.ui.activity.pay.RecordActivity;
import com.selnotix.erzjzps.ui.activity.pay.VIPActivity;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;
import com.selnotix.erzjzps.ui.fragment.OrderFragment;
import com.selnotix.erzjzps.ui.fragment.OrderPhotoFragment;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Saving the finished photo: preview, paying by coins or Alipay, buying coins, coin records, my photos. */
public class PayTest extends AppTest {

    /** SaveActivity with the extras the editor gives it: normal and refined photo uploaded, no formal wear. */
    private SaveActivity openSave() throws IOException {
        // Two solid-colour uploads whose channels differ by ten, so a pixel check can tell which
        // one a screen shows; the refined one goes in MD5Name3, and the empty MD5Name2 and
        // MD5Name4 carry no formal-wear variant.
        String normal = upload(Color.rgb(60, 120, 200));
        String refined = upload(Color.rgb(70, 130, 210));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
            .putExtra("MD5Name", normal).putExtra("MD5Name2", "").putExtra("MD5Name3", refined).putExtra("MD5Name4", "")
            .putExtra("from_activity", 1).putExtra("pixSize", "295x413").putExtra("size", "25x35")
            .putExtra("view_height", 620).putExtra("view_width", 443).putExtra("status", 1)
            .putExtra("isDressUp", false).putExtra("isRefined", false).putExtra("name", "一寸")
            .putExtra("dpi", 300).putExtra("min", 1).putExtra("max", 2048);
        // get() hands back the live activity and drops the controller, so callers of openSave
        // cannot drive this screen's lifecycle.
        return launch(SaveActivity.class, intent).get();
    }

    /** The pay screen that openPay opened, to pause and resume it. */
    private ActivityController<PayActivity> payScreen;

    /**
     * Goes through the save screen instead of launching PayActivity directly, so the pay screen
     * gets exactly the extras SaveActivity forwards. It returns only after the balance row has
     * text and the private mergedBitmap field is set, because the coin and WeChat tests check that
     * this sheet gets saved.
     */
    private PayActivity openPay() throws IOException {
        tap(openSave().findViewById(R.id.tv_savephoto));
        // The controller is kept in payScreen so later steps can pause, stop, restart or recreate
        // this same screen.
        payScreen = nextScreen(PayActivity.class);
        PayActivity pay = payScreen.get();
        waitFor("the balance", () -> ((TextView) pay.findViewById(R.id.tv_yems)).getText().length() > 0);
        waitFor("the 8-up sheet", () -> field(pay, "mergedBitmap") != null);
        return pay;
    }

    private static File[] gallery() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // listFiles returns null when the folder does not exist or cannot be listed, and that case
        // counts as no saved files.
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Album rows for one user id, read through db(...) from the local photo database; tests poll
     * this with waitFor because the row may not be there yet when the UI step returns.
     */
    private static List<AlbumBean> album(String userId) {
        return db(() -> MyApplication.photoDataBase.getAlbumDao().getAllByUserID(userId));
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, unlike
     * peekNextStartedActivity, so a later next(...) or nextStarted sees the following one; null
     * means nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test public void savePreviewShowsThePhotoUnderTheWatermarkAndOffersSaveAndPrint() throws IOException {
        loadConfig();
        SaveActivity save = openSave();
        ImageView img = save.findViewById(R.id.img);
        View shuiyin = save.findViewById(R.id.shuiyin);
        // The watermark overlay must cover exactly the photo's box, so its layout size is compared
        // with the image's.
        assertEquals(View.VISIBLE, shuiyin.getVisibility());
        assertEquals(img.getLayoutParams().width, shuiyin.getLayoutParams().width);
        assertEquals(img.getLayoutParams().height, shuiyin.getLayoutParams().height);
        waitFor("the photo", () -> img.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // The centre pixel's blue must be within 10 of 200, the normal photo's rgb(60,120,200).
        // The refined photo's 210 gives a difference of exactly 10 and fails, so this proves the
        // unrefined photo is shown.
        assertTrue(Math.abs(Color.blue(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) - 200) < 10);

        tap(save.findViewById(R.id.tv_savephoto));
        // The save button must start PayActivity with the same MD5Name key and status 1, and it
        // must finish the save screen.
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(save.getIntent().getStringExtra("MD5Name"), pay.getStringExtra("MD5Name"));
        assertEquals(1, pay.getIntExtra("status", 0));
        assertTrue(save.isFinishing());

        // A second save screen is needed because the first has finished. Its print button leads to
        // the print screen, which refuses to order without a login and sends the user to
        // CodeLoginActivity.
        SaveActivity again = openSave();
        tap(again.findViewById(R.id.tv_print));
        assertTrue(again.isFinishing());
        PayPrintActivity print = next(PayPrintActivity.class);
        tap(print.findViewById(R.id.btn_toPay));
        assertEquals("下单前请先登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(CodeLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test public void payingByCoinsDeductsThemSavesSheetAndPhotoAndStoresThePaidAlbumRow() throws IOException {
        String user = logIn();
        // 25 coins are credited and the balance check below expects 15, so paying by coins takes
        // 10 for this photo.
        server.creditCoins(user, 25);
        PayActivity pay = openPay();
        // 可以抵扣 is the balance row's text when the coins cover the price; the next test sees 不足抵扣
        // when they do not.
        assertEquals("可以抵扣", ((TextView) pay.findViewById(R.id.tv_yems)).getText().toString());
        tap(pay.findViewById(R.id.btn_toPay));
        // Peeked rather than consumed, so the success intent stays in the queue for next().
        waitFor("the success screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PaySuccessActivity success = next(PaySuccessActivity.class);
        assertTrue(texts(success.getWindow().getDecorView()).contains("电子照保存成功"));

        // Compared as BigDecimal so that 15, 15.0 and 15.00 from the server all match.
        assertEquals(0, new BigDecimal("15").compareTo(new BigDecimal(String.valueOf(server.user(TEL).get("balance")))));
        List<Map<String, Object>> orders = server.orders(user);
        assertEquals(1, orders.size());
        // Status 2 is what this flow leaves on a paid order; the Alipay test sees 1 on an unpaid
        // one, and goods id 101 is the electronic photo.
        assertEquals(2L, ((Number) orders.get(0).get("status")).longValue());
        assertEquals("101", orders.get(0).get("goods_id"));
        File[] saved = gallery();
        // Two files are expected: the sheet at 1255x871 and the single photo at its pixSize of
        // 295x413. They are matched by decoded size, not by name.
        assertEquals("the 8-up sheet and the photo", 2, saved.length);
        List<String> sizes = new ArrayList<>();
        for (File f : saved) {
            Bitmap b = BitmapFactory.decodeFile(f.getPath());
            sizes.add(b.getWidth() + "x" + b.getHeight());
        }
        assertTrue(sizes.toString(), sizes.contains("295x413") && sizes.contains("1255x871"));
        // The wait checks both the count and the status "2", which marks the local row as paid in
        // the same way as the order.
        waitFor("the paid album row", () -> album(user).size() == 1 && "2".equals(album(user).get(0).getStatus()));
        // The local row carries the server's order number and a jinfo that holds the photo key,
        // which My Photos later reads.
        assertEquals(orders.get(0).get("no"), album(user).get(0).getNo());
        assertTrue(album(user).get(0).getJinfo().contains(pay.getIntent().getStringExtra("MD5Name")));
    }

    @Test public void withTooFewCoinsTheCoinRowShowsTheMessageOffersATopUpAndNothingIsSaved() throws IOException {
        String user = logIn();
        // 5 coins are below the 10 a save costs, so the coin row reads 不足抵扣.
        server.creditCoins(user, 5);
        PayActivity pay = openPay();
        assertEquals("不足抵扣", ((TextView) pay.findViewById(R.id.tv_yems)).getText().toString());
        // While the user is short of coins, tapping the coin row opens a top-up dialog instead of
        // switching the payment method, so the Alipay radio stays checked.
        tap(pay.findViewById(R.id.rl_pzj));
        Dialog d = showingDialog();
        assertNotNull(d);
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("金币余额不足") && shown.contains("充值"));
        assertTrue("Alipay stays chosen", ((RadioButton) pay.findViewById(R.id.checkbox)).isChecked());
        // A second of idle time gives any wrongly started save, order or screen a chance to appear
        // before the checks that nothing happened.
        idle(1000);
        assertEquals(0, gallery().length);
        assertTrue(server.orders(user).isEmpty());
        assertTrue(album(user).isEmpty());
        assertNull(nextStarted());

        // The dialog's right button is the top-up, and it passes the known balance on as the
        // string "5".
        tap(d.findViewById(R.id.tv_right));
        Intent topUp = nextStarted();
        assertEquals(VIPActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals("5", topUp.getStringExtra("balance"));
    }

    @Test public void withTheBalanceUnloadedAndAPhotoThatDoesNotDecodeThePayScreenLivesOnAndOffersTheTopUp() throws Exception {
        logIn();
        // Clearing the token forces a fresh fetch, and the wait below holds until the new one is
        // set.
        QiNiuYunUtil.upToken = null;
        QiNiuYunUtil.getInstance().fetchUpToken();
        waitFor("the upload token", () -> QiNiuYunUtil.upToken != null);
        boolean[] uploaded = new boolean[1];
        // The bytes are not an image, so when PayActivity downloads this key it gets a photo that
        // does not decode.
        QiNiuYunUtil.getManager().put("not a photo".getBytes(), "com.hjkj66.aizjz/broken.jpg", QiNiuYunUtil.upToken,
                (k, info, response) -> uploaded[0] = info.isOK(), null);
        waitFor("the upload", () -> uploaded[0]);
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions from any thread are collected instead of ending the run. The
        // previous handler is put back in finally, so other tests keep it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // With no active network the pay screen's balance stays unloaded, as the null balance
            // extra checked at the end confirms.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                    .putExtra("MD5Name", "com.hjkj66.aizjz/broken.jpg").putExtra("from_activity", 1).putExtra("pixSize", "295x413")
                    .putExtra("size", "25x35").putExtra("status", 1).putExtra("name", "一寸").putExtra("dpi", 300);
            PayActivity pay = launch(PayActivity.class, intent).get();
            // The wait ends on the first crash or after two seconds, whichever comes first; the
            // assertion after it then requires that no crash occurred.
            long end = System.currentTimeMillis() + 2000;
            waitFor("the photo's download", () -> !crashes.isEmpty() || System.currentTimeMillis() > end);
            assertTrue(String.valueOf(crashes), crashes.isEmpty());
            // Even with no balance known, the coin row still opens the top-up screen, and the
            // balance extra is null rather than a number.
            tap(pay.findViewById(R.id.ll_pzjpay));
            Intent topUp = nextStarted();
            assertEquals(VIPActivity.class.getName(), topUp.getComponent().getClassName());
            assertNull(topUp.getStringExtra("balance"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test public void payingByAlipayCreatesTheOrderCallsTheSdkAndLeavesThePhotoUnsaved() throws IOException {
        String user = logIn();
        PayActivity pay = openPay();
        assertTrue("Alipay is the default", ((RadioButton) pay.findViewById(R.id.checkbox)).isChecked());
        // rl_wechat is hidden when WeChat is not installed; the WeChat tests call installWeChat
        // before opening the pay screen.
        assertEquals("WeChat is not installed here", View.GONE, pay.findViewById(R.id.rl_wechat).getVisibility());
        tap(pay.findViewById(R.id.btn_toPay));
        waitFor("the order", () -> server.orders(user).size() == 1);
        Map<String, Object> order = server.orders(user).get(0);
        // pay_type "2" marks Alipay, while the WeChat test expects "1".
        assertEquals("2", order.get("pay_type"));
        assertTrue(String.valueOf(order.get("jinfo")).contains(pay.getIntent().getStringExtra("MD5Name")));
        // The SDK's answer arrives as a toast. Whatever it says, it must not be the success text,
        // so the order stays at status 1.
        waitFor("the payment SDK's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1L, ((Number) server.orders(user).get(0).get("status")).longValue());
        // An unpaid album row with status "1" is still written, but nothing goes to the gallery
        // and no success screen starts.
        waitFor("the unpaid album row", () -> album(user).size() == 1);
        assertEquals("1", album(user).get(0).getStatus());
        assertEquals(0, gallery().length);
        assertNull("no success screen", nextStarted());
    }

    @Test public void weChatPaySendsWeChatTheOrderAndItsAnswerReachesThePayScreenWhenItResumes() throws Exception {
        String user = logIn();
        installWeChat();
        PayActivity pay = openPay();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_wechat).getVisibility());
        tap(pay.findViewById(R.id.rl_wechat));
        tap(pay.findViewById(R.id.btn_toPay));
        waitFor("the order", () -> server.orders(user).size() == 1);
        assertEquals("1", server.orders(user).get(0).get("pay_type"));
        // The order is handed to WeChat as a started activity in the com.tencent.mm package, and
        // it carries the prepay id.
        waitFor("the request to WeChat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The prepay id passed on is expected to be wx followed by the server's order number.
        assertEquals("wx" + server.orders(user).get(0).get("no"), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // The answer is delivered while the pay screen is stopped, as it would be with WeChat in
        // front, and it takes effect only once the screen is resumed.
        payScreen.pause().stop();
        weChatAnswers(WXPayEntryActivity.class, failed);
        payScreen.restart().start().resume();
        // A failed answer shows 支付失败 and saves nothing, so the same screen can still receive the
        // paid answer next.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, gallery().length);

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The same path with ERR_OK: after resuming, the screen opens the success screen and saves
        // both the sheet and the photo.
        payScreen.pause().stop();
        weChatAnswers(WXPayEntryActivity.class, paid);
        payScreen.restart().start().resume();
        waitFor("the success screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(PaySuccessActivity.class);
        assertEquals("the 8-up sheet and the photo", 2, gallery().length);
    }

    @Test public void weChatsPaidAnswerReachingARecreatedPayScreenSavesThePhoto() throws Exception {
        logIn();
        installWeChat();
        PayActivity pay = openPay();
        tap(pay.findViewById(R.id.rl_wechat));
        tap(pay.findViewById(R.id.btn_toPay));
        waitFor("the request to WeChat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        payScreen.pause().stop();
        weChatAnswers(WXPayEntryActivity.class, paid);
        // recreate destroys and rebuilds the screen, so the paid answer has to reach a new
        // PayActivity instance rather than the paused one.
        payScreen.recreate();
        waitFor("the success screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(PaySuccessActivity.class);
        String photo = pay.getIntent().getStringExtra("MD5Name");
        boolean saved = false;
        // The saved file is matched by the last path segment of the MD5Name key; for example, a
        // key a/b.jpg needs a file whose name ends with b.jpg.
        for (File f : gallery()) saved |= f.getName().endsWith(photo.substring(photo.lastIndexOf('/') + 1));
        assertTrue("the photo", saved);
    }

    @Test public void anUnpaidOrderOpensForPaymentAgainFromTheOrderListOnlyWithinThirtyMinutes() throws IOException {
        String user = logIn();
        tap(openPay().findViewById(R.id.btn_toPay));
        waitFor("the Alipay order", () -> server.orders(user).size() == 1);
        Map<String, Object> order = server.orders(user).get(0);

        // A fresh MainActivity, so the order list loads after the order exists; rb_main_order
        // opens the orders tab and dzz its electronic-photo page.
        MainActivity main = launch(MainActivity.class, new Intent()).get();
        tap(main.findViewById(R.id.rb_main_order));
        tap(main.findViewById(R.id.dzz));
        idle(2000);
        RecyclerView list = orderPhotoList(main);
        waitFor("the order list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        idle(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String shown = texts(row);
        // The row shows the unpaid state, the order number, and the pixel size taken from jinfo
        // written as 295×413px.
        assertTrue(shown, shown.contains("待支付") && shown.contains((String) order.get("no")) && shown.contains("295×413px"));
        tap(row.findViewById(R.id.Cl));
        // Peeked first so the extras can be read, then consumed by next() to bring up the screen.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Reopening passes the existing order number, status 1 and the goods id 101 taken from
        // jinfo.
        assertEquals(order.get("no"), again.getStringExtra("no"));
        assertEquals(1, again.getIntExtra("status", 0));
        assertEquals("101", again.getStringExtra("gid"));
        PayActivity repay = next(PayActivity.class);
        assertEquals("保存电子照", ((TextView) repay.findViewById(R.id.tv_title)).getText().toString());
        waitFor("the balance", () -> ((TextView) repay.findViewById(R.id.tv_yems)).getText().length() > 0);
        tap(repay.findViewById(R.id.btn_toPay));
        // Paying again from the list places a second order instead of reusing the first, and both
        // stay unpaid at status 1.
        waitFor("the order placed again", () -> server.orders(user).size() == 2);
        for (Map<String, Object> o : server.orders(user)) assertEquals(1L, ((Number) o.get("status")).longValue());

        // 31 minutes later the row is closed and opens nothing (the server's order time, moved back)
        for (Map<String, Object> o : server.orders(user)) {
            // ctime is set 31 minutes back in the server's yyyy-MM-dd HH:mm:ss form, one minute
            // past the thirty-minute payment window.
            o.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 31 * 60 * 1000)));
        }
        MainActivity later = launch(MainActivity.class, new Intent()).get();
        tap(later.findViewById(R.id.rb_main_order));
        tap(later.findViewById(R.id.dzz));
        idle(2000);
        RecyclerView closed = orderPhotoList(later);
        waitFor("the order list", () -> closed.getAdapter() != null && closed.getAdapter().getItemCount() == 2);
        idle(100);
        View old = closed.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(old).contains("已关闭"));
        // Clears the intents queued by the earlier launches, so the null check below sees only
        // what this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(old.findViewById(R.id.Cl));
        assertEquals("订单超时未支付，已关闭订单", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    private static RecyclerView orderPhotoList(MainActivity main) {
        // Looks for the list inside the OrderPhotoFragment that OrderFragment holds as a child,
        // and fails the test when that page has not been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderFragment)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof OrderPhotoFragment) return page.getView().findViewById(R.id.rv_order);
            }
        }
        throw new AssertionError("no electronic-photo order page");
    }

    @Test public void buyingCoinsListsTheCoinCardsAndAfterTheAgreementCreatesAnUnpaidPrepaidOrder() {
        String user = logIn();
        VIPActivity vip = launch(VIPActivity.class, new Intent()).get();
        // The masked phone number appears once the logged-in user has loaded, so the goods list is
        // read only after that.
        waitFor("the user", () -> ((TextView) vip.findViewById(R.id.tv_login)).getText().toString().equals("138****8000"));
        RecyclerView goods = vip.findViewById(R.id.rv_gds);
        assertEquals(3, goods.getAdapter().getItemCount());
        // Each card shows a price, a coin count and a credited-coins line: 18 buys 20, 45 buys 50
        // and 88 buys 100.
        String[][] cards = {{"18", "20", "到账20金币"}, {"45", "50", "到账50金币"}, {"88", "100", "到账100金币"}};
        for (int i = 0; i < 3; i++) {
            String shown = texts(goods.findViewHolderForAdapterPosition(i).itemView);
            for (String s : cards[i]) assertTrue(s + " in " + shown, shown.contains(s));
        }

        // The middle card, 45 for 50 coins, whose goods id 202 is checked on the order.
        tap(goods.findViewHolderForAdapterPosition(1).itemView);
        Dialog agreement = showingDialog();
        assertNotNull(agreement);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("《购买金币服务协议》"));
        // Agreeing closes the dialog and only then creates the prepaid order.
        tap(agreement.findViewById(R.id.tv_agree));
        assertFalse(agreement.isShowing());
        waitFor("the prepaid order", () -> server.orders(user).size() == 1);
        Map<String, Object> order = server.orders(user).get(0);
        assertEquals("prepaid", order.get("kind"));
        assertEquals("202", order.get("goods_id"));
        waitFor("the payment SDK's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1L, ((Number) server.orders(user).get(0).get("status")).longValue());
        // The order stays unpaid, so the balance is still 0 and the screen stays open.
        assertEquals("0", String.valueOf(server.user(TEL).get("balance")));
        assertFalse("the screen stays for an unpaid order", vip.isFinishing());
    }

    @Test public void coinRecordsListTheServersRecords() {
        String user = logIn();
        // Two credits, 20 and then 50; the records list the newer one first, so row 0 is +50.
        server.creditCoins(user, 20);
        server.creditCoins(user, 50);
        VIPActivity vip = launch(VIPActivity.class, new Intent()).get();
        tap(vip.findViewById(R.id.tv_reaord));
        RecordActivity records = next(RecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record);
        waitFor("the records", () -> list.getAdapter().getItemCount() == 2);
        idle(100);
        // tv_empty is hidden once records exist.
        assertEquals(View.GONE, records.findViewById(R.id.tv_empty).getVisibility());
        String first = texts(list.findViewHolderForAdapterPosition(0).itemView);
        String second = texts(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(first, first.contains("预付费 购买金币") && first.contains("+50"));
        assertTrue(second, second.contains("预付费 购买金币") && second.contains("+20"));
    }

    /** Stores the user's album rows (order number, status, jinfo) as the app does after a save. */
    private static void storeAlbum(String[][] rows) {
        // Each row array is [order number, status, jinfo], and every row gets Utils.getUserId();
        // the tests that use this do not log in, and they read the rows back through album("").
        db(() -> {
            for (String[] row : rows) {
                AlbumBean bean = new AlbumBean();
                bean.setNo(row[0]);
                bean.setStatus(row[1]);
                bean.setJinfo(row[2]);
                bean.setUserId(Utils.getUserId());
                MyApplication.photoDataBase.getAlbumDao().onAdd(bean);
            }
            // db takes a block that returns a value, so this insert-only block returns null.
            return null;
        });
    }

    @Test public void myPhotosPreviewsASmallPhotoAndARowWithOnlyItsAddressAndAnUnpaidRowWithoutAPhotoOpensNothing() {
        String url = QiNiuYunUtil.URL + "/com.hjkj66.aizjz/none.jpg";
        // Three cases. NO-SMALL has a whole seven-entry jinfo with a 90x120 pixel size. NO-SHORT
        // has only the address. NO-EMPTY is unpaid with an empty jinfo.
        String[][] rows = {{"NO-SMALL", "2", GsonUtils.getStringFromBean(Arrays.asList(url, "90x120", "8x10", "小照", "false", "false", "101"))},
            {"NO-SHORT", "2", GsonUtils.getStringFromBean(Arrays.asList(url))}, {"NO-EMPTY", "1", ""}};
        storeAlbum(rows);

        MinePhotoActivity mine = launch(MinePhotoActivity.class, new Intent()).get();
        RecyclerView grid = mine.findViewById(R.id.recylerview);
        waitFor("the album", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 3);
        idle(100);
        // The DAO's order is used to tell which grid position holds which row, which relies on the
        // grid listing rows in that same order.
        List<AlbumBean> shown = album("");
        for (int i = 0; i < 3; i++) {
            // Every row opens the preview, whatever its jinfo holds.
            tap(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img));
            View preview = mine.findViewById(R.id.rl_img);
            assertEquals(shown.get(i).getNo(), View.VISIBLE, preview.getVisibility());
            // A photo 90 pixels wide is laid out wider than 90 in the preview.
            if ("NO-SMALL".equals(shown.get(i).getNo())) assertTrue("the small photo grows", preview.getLayoutParams().width > 90);
            if ("NO-EMPTY".equals(shown.get(i).getNo())) {
                // With no photo address, the save button starts no payment.
                tap(mine.findViewById(R.id.tv_photo));
                assertNull("no photo: no payment", nextStarted());
            }
            // Back closes the preview so that the next grid row can be tapped.
            tap(mine.findViewById(R.id.iv_back));
        }
    }

    @Test public void myPhotosShowsTheAlbumPreviewsSavesPaidAgainSendsUnpaidToPayAndDeletes() throws IOException {
        loadConfig();
        // The album keeps the full address, URL plus key, so the preview downloads the uploaded
        // photo.
        String url = QiNiuYunUtil.URL + "/" + upload(Color.rgb(60, 120, 200));
        String jinfo = GsonUtils.getStringFromBean(Arrays.asList(url, "295x413", "25x35", "一寸", "false", "false", "101"));
        storeAlbum(new String[][] {{"NO-PAID", "2", jinfo}, {"NO-UNPAID", "1", jinfo}});

        MinePhotoActivity mine = launch(MinePhotoActivity.class, new Intent()).get();
        RecyclerView grid = mine.findViewById(R.id.recylerview);
        waitFor("the album", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 2);
        idle(100);
        // The grid position of the paid row, taken from the DAO's order: 0 if it comes first,
        // otherwise 1.
        int paid = album("").get(0).getNo().equals("NO-PAID") ? 0 : 1;

        tap(grid.findViewHolderForAdapterPosition(paid).itemView.findViewById(R.id.img));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_img).getVisibility());
        ImageView preview = mine.findViewById(R.id.iv_photo);
        waitFor("the preview", () -> preview.getDrawable() instanceof BitmapDrawable);
        // A paid row saves straight to the gallery with 保存成功 and starts no payment.
        tap(mine.findViewById(R.id.tv_photo));
        waitFor("the photo saved again", () -> gallery().length == 1);
        waitFor("the message", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("paid: no payment", nextStarted());

        tap(mine.findViewById(R.id.iv_back));
        tap(grid.findViewHolderForAdapterPosition(1 - paid).itemView.findViewById(R.id.img));
        // An unpaid row starts PayActivity with the address as path, goods id 101 from jinfo, and
        // status 1.
        tap(mine.findViewById(R.id.tv_photo));
        Intent toPay = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(url, toPay.getStringExtra("path"));
        assertEquals("101", toPay.getStringExtra("gid"));
        assertEquals(1, toPay.getIntExtra("status", 0));
        PayActivity pay = next(PayActivity.class);
        assertEquals("保存电子照", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());

        // The preview is still open on the unpaid row, so confirming the delete removes that row
        // and leaves only NO-PAID in both the grid and the database.
        tap(mine.findViewById(R.id.tv_delete));
        Dialog confirm = showingDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除照片吗？"));
        tap(confirm.findViewById(R.id.tv_right));
        waitFor("the row deleted", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, album("").size());
        assertEquals("NO-PAID", album("").get(0).getNo());
    }
}
