/*
 * Drives the account screens the way a user would, against AppTest's in-process API server. Each
 * test starts from laterStart's state, which gives consent, sets a device id and loads the config
 * and an upload token. The tests tap through code login, WeChat sign-in, logout and deletion,
 * feedback tickets with an uploaded photo, the update check, copying the support number, and the
 * about and privacy pages. Screens and server meet through the main looper, which waitFor and tap
 * run, and settle drains late answers so they cannot reach the next test. Checks read both sides:
 * screen texts and toasts, and the server's stored users, codes, tickets and uploads.
 */
package com.selnotix.erzjzps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.activity.AboutActivity;
import com.selnotix.erzjzps.ui.activity.CodeLoginActivity;
import com.selnotix.erzjzps.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.selnotix.erzjzps.ui.activity.FeedDetailActivity;
import com.selnotix.erzjzps.ui.activity.FeedReplyActivity;
import com.selnotix.erzjzps.ui.activity.FeedbackListActivity;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.PrivacyActivity;
import com.selnotix.erzjzps.ui.dialog.GTDownloadApkDialog;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, logout and account deletion, feedback, update check, about and privacy pages. */
public class AccountTest extends AppTest {
    /**
     * Hides AppTest's TEL. The screens here log in with this number, while AppTest.logIn still
     * uses the other one.
     */
    private static final String TEL = "13812345678";

    /** A later start: consent given, a device id, and the config loaded through the SDK's own call. */
    @Before public void laterStart() {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SpUtils.getInstance().putString("geetol_device_id", "device-account");
        // Loads the config and registers with WeChat before any screen opens, so WX_APP_ID is
        // already set for the screens that follow.
        loadConfig();
        // The upload token, kept as the splash keeps it; none is held yet in a new process.
        QiNiuYunUtil.upToken = null;
        // The callback is left empty because readiness is judged by the ali_oss_param preference,
        // polled below, not by which callback fires.
        HttpsUtils.getAliOss(new BaseCallback<ResultBean>() {
            @Override public void onRequestBefore() { }
            @Override public void onFailure(Request request, Exception e) { }
            @Override public void onSuccess(Response response, ResultBean bean) { }
            @Override public void onError(Response response, int errorCode, Exception e) { }
        });
        // If that preference never fills, waitFor fails after its 15-second limit with a message
        // naming the upload token.
        waitFor("the upload token", () -> Utils.isNotEmpty(SpUtils.getInstance().getString("ali_oss_param")));
    }

    /** Lets answers still on their way land in this test, not in the next one's set-up. */
    @After public void settle() throws InterruptedException {
        // Ten rounds of a 30 ms sleep followed by a looper idle give about 300 ms for answers from
        // server threads to be posted and run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void toastSays(String text) {
        // Passes once any toast so far has shown this text, not only the latest one, so a later
        // toast cannot hide it.
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through the code login screen, as the user does. */
    private void logInOnScreen() {
        ActivityController<CodeLoginActivity> screen = launch(CodeLoginActivity.class, new Intent());
        CodeLoginActivity login = screen.get();
        type(login, R.id.et_tel, TEL);
        tap(login.findViewById(R.id.tl_agree));
        // The number's code from an earlier login is kept, so the wait below accepts only a code
        // sent by this tap.
        String before = server.lastSmsCode(TEL);
        tap(login.findViewById(R.id.tv_code));
        // The wait needs both the server's new code and the success toast, so the code field is
        // filled only after the screen has handled the answer.
        waitFor("the code", () -> server.lastSmsCode(TEL) != null && !server.lastSmsCode(TEL).equals(before)
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, server.lastSmsCode(TEL));
        tap(login.findViewById(R.id.tv_sjdl));
        waitFor("the login", login::isFinishing);
        // Destroys the finished screen so its countdown and listeners do not outlive this login.
        screen.pause().stop().destroy();
    }

    /** A photo larger than the 100 KB below which images are sent as they are. */
    private static File photo(Context context) {
        // Seeded noise. Random(1) gives the same pixels every run, and noise compresses so poorly
        // that an 800×800 JPEG at quality 100 stays above 100 KB, as the assertion below checks.
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 800; x++) {
                // The OR with 0xff000000 makes every pixel opaque, and nextInt(0xffffff) supplies
                // the red, green and blue bits.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        assertTrue(file.length() > 100 * 1024);
        return file;
    }

    private MainActivity mineTab() {
        // Each call builds a new MainActivity, so its mine tab loads the profile afresh from
        // whatever server address is set at that moment.
        MainActivity main = launch(MainActivity.class, new Intent()).get();
        tap(main.findViewById(R.id.rb_main_user));
        // Gives the tab 100 ms of looper time to switch before the caller reads its views.
        idle(100);
        return main;
    }

    @Test public void smsCodeLogsInAndTheMineTabShowsTheUserAndCoins() {
        ActivityController<CodeLoginActivity> screen = launch(CodeLoginActivity.class, new Intent());
        CodeLoginActivity login = screen.get();
        // The checks follow the screen's order. An empty number is refused before the agreement is
        // looked at, and neither attempt sends a code, as the null below shows.
        tap(login.findViewById(R.id.tv_code));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_tel, TEL);
        tap(login.findViewById(R.id.tv_code));
        assertEquals("the agreement must be checked", "请先同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode(TEL));

        tap(login.findViewById(R.id.tl_agree));
        tap(login.findViewById(R.id.tv_code));
        toastSays("验证码发送成功");
        String code = server.lastSmsCode(TEL);
        assertNotNull(code);
        // Picks a code sure to differ from the real one: if the server sent "000000", "111111" is
        // typed, otherwise "000000".
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.tv_sjdl));
        toastSays("验证码错误或已失效");
        // A wrong code stores no user id and leaves the screen open.
        assertTrue(Utils.isEmpty(Utils.getUserId()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_code, code);
        tap(login.findViewById(R.id.tv_sjdl));
        waitFor("the login", login::isFinishing);
        // The system destroys the finished screen, its code countdown still running.
        screen.pause().stop().destroy();
        // The server keys users by phone number, and the id it holds must match the one the app
        // stored.
        Map<String, Object> user = server.user(TEL);
        assertNotNull(user);
        assertEquals(user.get("user_id"), Utils.getUserId());

        // Coins are credited on the server before the tab opens, so the tab's profile load reads
        // 12.
        server.creditCoins(Utils.getUserId(), 12);
        MainActivity main = mineTab();
        // The number shows masked, keeping the first three and last four digits: 13812345678
        // becomes 138****5678.
        waitFor("the user", () -> text(main, R.id.tv_login).equals("138****5678"));
        waitFor("the coins", () -> text(main, R.id.tv_login_text).equals("金币余额：12"));
    }

    /** The sign-in request that the app has just sent WeChat. */
    private static void sentToWeChat(String when) {
        // Takes the next intent the app started and checks that it is WeChat's send-auth command.
        // Each call uses up one intent, so every tap on the WeChat button needs its own check.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no request to WeChat " + when, intent);
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, intent.getIntExtra("_wxapi_command_type", 0));
    }

    @Test public void weChatSignInLogsInAUserWhomDeletionRemovesThroughTheWeChatDialogs() throws Exception {
        // The switch is set on the server first, then the config is loaded again so the copy the
        // app holds includes it.
        server.setSwitch("M5075241", 1);
        loadConfig();
        // installWeChat makes the SDK see WeChat as installed, so the taps below can start a
        // request.
        installWeChat();
        ActivityController<CodeLoginActivity> screen = launch(CodeLoginActivity.class, new Intent());
        CodeLoginActivity login = screen.get();
        tap(login.findViewById(R.id.wx_agree));
        tap(login.findViewById(R.id.tv_wxdl));
        sentToWeChat("on the first tap");
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The cancel arrives through the real entry screen, so WXEntryActivity posts its failure
        // message to the login screen.
        weChatAnswers(WXEntryActivity.class, cancelled);
        tap(login.findViewById(R.id.tv_wxdl));
        sentToWeChat("after a cancel: the button is usable again at once");

        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.errCode = BaseResp.ErrCode.ERR_OK;
        signedIn.code = "wx-code-1";
        // WeChat answers while the device is offline: the login says so and leaves the screen usable.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back once the offline case is checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        weChatAnswers(WXEntryActivity.class, signedIn);
        // The message is a custom-view toast, found by its text in the tv_toast view.
        assertTrue(ShadowToast.showedCustomToast("网络连接失败，请先开启网络", R.id.tv_toast));
        assertNull("no loading dialog left", showingDialog());
        shadowOf(cm).setActiveNetworkInfo(online);
        Thread.sleep(1500); // the button's guard against a quick second tap
        tap(login.findViewById(R.id.tv_wxdl));
        sentToWeChat("after the offline answer");
        weChatAnswers(WXEntryActivity.class, signedIn);
        // With the network back, the same auth-code answer opens the loading dialog before the
        // server calls begin.
        Dialog loading = showingDialog();
        assertTrue(texts(loading.getWindow().getDecorView()).contains("登录中……"));
        // The login asks the server for WeChat's token, then the user's details, then the app login.
        waitFor("the login", login::isFinishing);
        // The system destroys the finished screen, so a later sign-in's answer goes to the new one alone.
        screen.pause().stop().destroy();
        assertFalse(Utils.isEmpty(Utils.getUserId()));
        // Wx_Login is stored as text, and the "false" default makes a missing value fail the
        // check.
        assertEquals("true", SpUtils.getInstance().getString("Wx_Login", "false"));
        // A WeChat user has no phone number.
        assertNotNull(server.user(""));
        // With the profile not loaded (the server out of reach as the tab opened), deletion fails at once.
        String api = System.getProperty("api.server");
        System.setProperty("api.server", api + "/down");
        MainActivity offline = mineTab();
        // The address is put back as soon as the tab has opened, so only that tab's profile load
        // misses the server and the dialogs that follow reach it.
        System.setProperty("api.server", api);
        // Three next taps walk the deletion dialogs to their last step.
        tap(offline.findViewById(R.id.tv_cancel));
        tap(showingDialog().findViewById(R.id.tv_next));
        tap(showingDialog().findViewById(R.id.tv_next));
        tap(showingDialog().findViewById(R.id.tv_next));
        toastSays("账号注销失败");
        assertNotNull(server.user(""));
        // A fresh tab, built while the server is reachable, loads the WeChat user's profile.
        MainActivity main = mineTab();
        waitFor("the user", () -> text(main, R.id.tv_login).startsWith("微信用户"));

        tap(main.findViewById(R.id.tv_cancel));
        tap(showingDialog().findViewById(R.id.tv_next));
        Dialog confirm = showingDialog();
        tap(confirm.findViewById(R.id.tv_next));
        Dialog last = showingDialog();
        // Each next tap replaces the dialog, so the final step is a different dialog from the
        // confirmation before it.
        assertTrue(last != confirm);
        tap(last.findViewById(R.id.tv_next));
        waitFor("the deletion", () -> server.user("") == null);
        waitFor("logged out", () -> text(main, R.id.tv_login).equals("未登录"));
        assertTrue(Utils.isEmpty(Utils.getUserId()));
        // Here the default is empty, so only a stored "false" passes.
        assertEquals("false", SpUtils.getInstance().getString("Wx_Login", ""));

        // Signed in again here, then on another device: the server refuses this device's deletion,
        // which closes its progress and says so.
        CodeLoginActivity again = launch(CodeLoginActivity.class, new Intent()).get();
        tap(again.findViewById(R.id.wx_agree));
        // Old started intents are cleared so sentToWeChat reads the request from this tap, not one
        // left from before.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(again.findViewById(R.id.tv_wxdl));
        sentToWeChat("signing in again");
        weChatAnswers(WXEntryActivity.class, signedIn);
        waitFor("the login again", again::isFinishing);
        MainActivity main2 = mineTab();
        waitFor("the user again", () -> text(main2, R.id.tv_login).startsWith("微信用户"));
        // A direct wechat_login call with the same openid signs the account in elsewhere. The
        // response is closed to free the connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/app/user.wechat_login")
                .post(new FormBody.Builder().add("openid", (String) server.user("").get("wx_openid")).build()).build()).execute().close();
        tap(main2.findViewById(R.id.tv_cancel));
        tap(showingDialog().findViewById(R.id.tv_next));
        tap(showingDialog().findViewById(R.id.tv_next));
        // The toast count is taken before the last tap, so the wait below sees only a toast that
        // the refusal causes.
        int toasts = ShadowToast.shownToastCount();
        tap(showingDialog().findViewById(R.id.tv_next));
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("账号注销失败", ShadowToast.getTextOfLatestToast());
        assertNull("the progress is closed", showingDialog());
        assertNotNull(server.user(""));
    }

    @Test public void logoutIsLocalAndDeletionByPhoneCodeRemovesTheUser() {
        logInOnScreen();
        MainActivity main = mineTab();
        waitFor("the user", () -> text(main, R.id.tv_login).equals("138****5678"));
        tap(main.findViewById(R.id.tv_exit));
        // The exit dialog's left button confirms, and the id and tab text are cleared without
        // waiting for the server.
        tap(showingDialog().findViewById(R.id.tv_left));
        assertTrue(Utils.isEmpty(Utils.getUserId()));
        assertEquals("未登录", text(main, R.id.tv_login));
        assertNotNull("logout keeps the account", server.user(TEL));

        logInOnScreen();
        // The second screen's controller is kept so the screen can be destroyed at the end while
        // the countdown runs.
        ActivityController<MainActivity> screen2 = launch(MainActivity.class, new Intent());
        MainActivity main2 = screen2.get();
        tap(main2.findViewById(R.id.rb_main_user));
        waitFor("the user", () -> text(main2, R.id.tv_login).equals("138****5678"));
        // Before deletion the server holds no registration for this device id; the same check is
        // repeated afterwards.
        assertFalse(server.registered("device-account"));
        tap(main2.findViewById(R.id.tv_cancel));
        tap(showingDialog().findViewById(R.id.tv_next));
        // The phone-code step is opened and a code requested, then the dialog is closed with its
        // countdown still running.
        Dialog cancelled = showingDialog();
        ((EditText) cancelled.findViewById(R.id.et_tel)).setText(TEL);
        tap(cancelled.findViewById(R.id.tv_code));
        waitFor("the first code", () -> !cancelled.findViewById(R.id.tv_code).isEnabled());
        tap(cancelled.findViewById(R.id.tv_cancel));
        // Opened again, the dialog's code button counts down and is usable again once it ends.
        tap(main2.findViewById(R.id.tv_cancel));
        tap(showingDialog().findViewById(R.id.tv_next));
        Dialog step2 = showingDialog();
        ((EditText) step2.findViewById(R.id.et_tel)).setText(TEL);
        // The code already held for the number is kept, so the wait accepts only the one this
        // dialog asks for.
        String loginCode = server.lastSmsCode(TEL);
        tap(step2.findViewById(R.id.tv_code));
        waitFor("the code", () -> !loginCode.equals(server.lastSmsCode(TEL))
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView codeButton = step2.findViewById(R.id.tv_code);
        waitFor("the code button off", () -> !codeButton.isEnabled());
        // Sixty seconds of looper time run the whole countdown without real waiting.
        idle(60000);
        assertTrue(codeButton.isEnabled());
        tap(codeButton);
        waitFor("a new code", () -> !codeButton.isEnabled());
        ((EditText) step2.findViewById(R.id.et_code)).setText(server.lastSmsCode(TEL));
        // The fresh code is typed and the next step opened, and that step must be a new dialog.
        tap(step2.findViewById(R.id.tv_next));
        Dialog step3 = showingDialog();
        assertTrue(step3 != step2);
        tap(step3.findViewById(R.id.tv_next));
        waitFor("the deletion", () -> server.user(TEL) == null);
        // After deletion the device is registered again, which the earlier check showed was
        // absent.
        waitFor("registered again", () -> server.registered("device-account"));
        waitFor("logged out", () -> text(main2, R.id.tv_login).equals("未登录"));
        assertTrue(Utils.isEmpty(Utils.getUserId()));
        // The screen closed while the code button counts down: the countdown stops with it.
        screen2.pause().stop().destroy();
        // Three seconds later the button shows its idle label, so the countdown no longer updates
        // it.
        idle(3000);
        assertEquals("发送验证码", codeButton.getText().toString());
    }

    @Test public void feedbackIsSentListedRepliedToAndClosed() {
        FeedbackListActivity list = launch(FeedbackListActivity.class, new Intent()).get();
        RecyclerView rv = list.findViewById(R.id.rv_feed);
        // The list starts with a single add tile at position 0, and tapping it shows the form.
        waitFor("the add tile", () -> rv.getAdapter().getItemCount() == 1);
        idle(100);
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_form).getVisibility());
        type(list, R.id.et_title, "无法保存");
        type(list, R.id.et_content, "保存照片时没有反应");
        tap(list.findViewById(R.id.tv_submit));
        toastSays("提交成功，我们会尽快回复您");
        // The server is queried with an empty key, since no user is logged in here.
        List<Map<String, Object>> tickets = server.feedback("");
        assertEquals(1, tickets.size());
        assertEquals("保存照片时没有反应", tickets.get(0).get("describe"));
        // Two items now: the add tile and the new ticket, which sits at position 1.
        waitFor("the ticket listed", () -> rv.getAdapter().getItemCount() == 2);
        idle(100);
        assertTrue(texts(rv).contains("无法保存"));

        tap(rv.findViewHolderForAdapterPosition(1).itemView);
        FeedDetailActivity detail = next(FeedDetailActivity.class);
        waitFor("the detail", () -> text(detail, R.id.tv_content).equals("保存照片时没有反应"));
        assertEquals("待回复", text(detail, R.id.tv_state));

        tap(detail.findViewById(R.id.tv_submit));
        // The reply screen is opened for a result and launched here with the intent the detail
        // screen built.
        Intent replyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        FeedReplyActivity reply = launch(FeedReplyActivity.class, replyIntent).get();
        type(reply, R.id.et_content, "补充：安卓手机");
        File photo = photo(reply);
        // Storage permissions are granted before the picker tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pics = reply.findViewById(R.id.recyclerView_pic);
        idle(100);
        tap(pics.findViewHolderForAdapterPosition(0).itemView);
        Intent pick = shadowOf(reply).getNextStartedActivityForResult().intent;
        // The picker's result is delivered by hand, carrying the file's uri as the chosen photo.
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(reply.findViewById(R.id.tv_submit));
        waitFor("the reply", reply::isFinishing);
        // Replies are stored as a list under the ticket, and the first is this one.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> replies = (List<Map<String, Object>>) server.feedback("").get(0).get("reply");
        assertEquals("补充：安卓手机", replies.get(0).get("describe"));
        // The image path carries a "qiniu/" prefix; stripping it gives the key the upload was
        // stored under.
        @SuppressWarnings("unchecked")
        String key = ((List<Map<String, Object>>) replies.get(0).get("img")).get(0).get("path").toString().replace("qiniu/", "");
        byte[] uploaded = server.uploaded(key);
        // The stored bytes are fewer than the photo on disk, so the app compressed the image
        // before uploading it.
        assertTrue("the compressed image is uploaded", uploaded != null && uploaded.length < photo.length());
        // Returning RESULT_OK to the detail screen is followed by the wait below, which sees the
        // reply listed.
        shadowOf(detail).receiveResult(replyIntent, Activity.RESULT_OK, null);
        RecyclerView replyList = detail.findViewById(R.id.reply_recyclerView);
        waitFor("the reply shown", () -> replyList.getAdapter().getItemCount() == 1);

        tap(detail.findViewById(R.id.tv_close));
        waitFor("closed", detail::isFinishing);
        // After closing, the ticket's status field on the server reads 99.
        assertEquals(99L, ((Number) server.feedback("").get(0).get("status")).longValue());
    }

    @Test public void updateCheckSaysLatestOrShowsTheDownloadDialog() {
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.tv_update));
        // With no newer version on the server, the check only shows a toast.
        toastSays("当前版本为最新版本,暂无更新");

        server.setNewVersion("99.0.0", server.baseUrl() + "/files/app.apk");
        // The screen closed before the answer comes: the answer is dropped.
        ActivityController<MainActivity> left = launch(MainActivity.class, new Intent());
        tap(left.get().findViewById(R.id.rb_main_user));
        // performClick without tap's idle leaves the request in flight when the screen is
        // destroyed.
        left.get().findViewById(R.id.tv_update).performClick();
        left.pause().stop().destroy();
        idle(50);
        tap(main.findViewById(R.id.tv_update));
        // The earlier screen's answer was dropped, so the dialog found here comes from this tap.
        waitFor("the download dialog", () -> showingDialog() instanceof GTDownloadApkDialog);
        assertTrue(texts(showingDialog().getWindow().getDecorView()).contains("发现新版本：99.0.0"));
    }

    @Test public void supportNumberIsCopiedAboutPagesLoadTheirAddressesAndConsentCanBeWithdrawn() {
        // Before the config has come (the server out of reach) there is no number, and the entry offers nothing.
        DataSaveUtils.getInstance().saveUpdate("");
        // The saved update is emptied and the server made unreachable, so the tab has no number to
        // offer.
        String api = System.getProperty("api.server");
        System.setProperty("api.server", api + "/down");
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.tv_copy));
        // No dialog shows while the number is missing.
        assertNull(showingDialog());
        System.setProperty("api.server", api);
        // With the server back, a fresh config supplies the number, and the copy dialog's right
        // button puts it on the clipboard.
        loadConfig();
        tap(main.findViewById(R.id.tv_copy));
        tap(showingDialog().findViewById(R.id.tv_right));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(main.findViewById(R.id.tv_me));
        AboutActivity about = next(AboutActivity.class);
        // Each entry loads a page built on this base. The first two pass the app name as a query
        // parameter, and the last two put it in the file name.
        String page = "http://docs.example/h5/help/detail-507-";
        int[] entries = {R.id.ll_yszc, R.id.ll_yhxy, R.id.grxx_list, R.id.sdk_list};
        String appName = about.getString(R.string.app_name);
        String[] urls = {page + "2469.html?appname=" + appName, page + "2470.html?appname=" + appName,
                page + "3807-" + appName + ".html", page + "3808-" + appName + ".html"};
        PrivacyActivity privacy = null;
        for (int i = 0; i < entries.length; i++) {
            tap(about.findViewById(entries[i]));
            PrivacyActivity opened = next(PrivacyActivity.class);
            assertEquals(urls[i], shadowOf((WebView) opened.findViewById(R.id.webView)).getLastLoadedUrl());
            // The first page opened is kept because its title bar holds the withdraw entry.
            if (i == 0) privacy = opened;
        }

        View withdraw = privacy.findViewById(R.id.title_right);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        tap(withdraw);
        AlertDialog ask = (AlertDialog) showingDialog();
        // Consent stays true until the dialog's positive button is tapped.
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        idle(100);
        // The default here is true, so false proves that false was written.
        assertFalse(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", true));
        assertTrue(privacy.isFinishing());

    }
}
