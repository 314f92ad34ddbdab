/*
 * Exercises the print and order flows through the UI: the print screen's price and quantity rules,
 * adding and choosing addresses, the print order detail, and both pages of the orders tab.
 * Addresses and orders are set up by posting to the API with the forms the app builds, and each
 * reply is awaited through answer(...), so every test starts with its server state in place. The
 * refresh layout animates, so waits go through settle, which lets the clock move on each poll, and
 * pull only starts a refresh once the previous one has ended. Results are checked against screen
 * texts and the server helper's order and address lists.
 */
package com.selnotix.erzjzps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selnotix.erzjzps.bean.ApliyBean;
import com.selnotix.erzjzps.bean.print.AddressInfoBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.SaveActivity;
import com.selnotix.erzjzps.ui.activity.pay.PayActivity;
import com.selnotix.erzjzps.ui.activity.print.AddressActivity;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;
import com.selnotix.erzjzps.ui.activity.print.PayWaitActivity;
import com.selnotix.erzjzps.ui.fragment.OrderPhotoFragment;
import com.selnotix.erzjzps.ui.fragment.OrderPrintFragment;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Prints, addresses and orders: the print screen, the address screen, the order detail and the orders tab. */
public class PrintTest extends AppTest {
    /** Adds an address with the same form as AddressActivity's save. */
    private static int addAddress(String province, String city, String district) {
        // Starts from MapUtils' common fields and adds the address fields; the reply's data holds
        // the new address id, which callers pass to printOrder.
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("name", "张三");
        map.put("tel", TEL);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("addr", "幸福路1号");
        Answer<DataResultBean<AddressInfoBean>> a = new Answer<DataResultBean<AddressInfoBean>>() { };
        HttpUtils.getInstance().post("https://api.example/app/other.zhengjianzhao.add_address", map, a);
        return answer("the new address", a).getData().getId();
    }

    /** Creates an unpaid print order as PayUtils does for Alipay. */
    private static String printOrder(int addrId, int count) {
        Answer<ApliyBean> a = new Answer<ApliyBean>() { };
        // Only addrId and count vary between callers; the photo is always p.jpg under the storage
        // URL.
        HttpUtils.getInstance().post("https://api.example/app/other.zhengjianzhao.od_printing",
                AppDataModel.getPrintOrder(105, 2, addrId, count, QiNiuYunUtil.URL + "/p.jpg", 1), a);
        // Returns the order number carried by the reply, which the detail test compares with the
        // screen.
        return answer("the print order", a).getOrder_no();
    }

    /** Creates an unpaid electronic order as PayUtils does for Alipay. */
    private static void photoOrder() {
        // The default jinfo is whole: address, pixel size, size, name, two "false" values and
        // goods id 101, seven entries in all.
        photoOrder("[\"" + QiNiuYunUtil.URL + "/e.jpg\",\"295x413\",\"25x35\",\"一寸照\",\"false\",\"false\",\"101\"]");
    }

    /** As photoOrder, with the given jinfo. */
    private static void photoOrder(String jinfo) {
        Answer<ApliyBean> a = new Answer<ApliyBean>() { };
        // Taking any jinfo lets tests store short or empty ones, such as [] or a single address.
        HttpUtils.getInstance().post("https://api.example/app/order.od", AppDataModel.getOrder(1, 101, 0.0f, 2, jinfo), a);
        answer("the photo order", a);
    }

    /** The print screen as the order lists' "再次冲印" opens it. */
    private static ActivityController<PayPrintActivity> printScreen() {
        // The extras give a photo address in path instead of an MD5Name key, with status 1 and
        // isRefined false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPrintActivity.class)
                .putExtra("path", QiNiuYunUtil.URL + "/p.jpg").putExtra("pixSize", "295x413").putExtra("size", "25x35")
                .putExtra("status", 1).putExtra("name", "一寸照").putExtra("isRefined", false);
        return launch(PayPrintActivity.class, intent);
    }

    /** Waits while the clock moves on, so the refresh layout's animations end. */
    private static void settle(String what, BooleanSupplier condition) {
        // Each poll idles 100 ms before testing the condition, so the layout's timed animations
        // advance between checks.
        waitFor(what, () -> {
            idle(100);
            return condition.getAsBoolean();
        });
    }

    /** Pulls a list to refresh once its last refresh has ended (an earlier pull is refused until then). */
    private static void pull(Fragment page) {
        SmartRefreshLayout layout = page.getView().findViewById(R.id.smart_refresh);
        // Waits for the None state because a pull made while refreshing or finishing is refused.
        settle("the list at rest", () -> layout.getState() == RefreshState.None);
        layout.autoRefresh();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<Map<String, Object>> ofKind(List<Map<String, Object>> orders, String kind) {
        // Removes non-matching entries from the given list itself and returns that same list.
        orders.removeIf(o -> !kind.equals(o.get("kind")));
        return orders;
    }

    @Test public void printScreenLoadsSpecsPostageAndAddressKeepsQuantityInRangeAndOrders() throws Exception {
        String user = logIn();
        addAddress("湖北省", "武汉市", "武昌区");
        // An uploaded blue photo, whose key must appear in the print order's jinfo.
        String key = upload(Color.BLUE);

        Intent save = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("MD5Name", key).putExtra("MD5Name2", "").putExtra("MD5Name3", key).putExtra("MD5Name4", "")
                .putExtra("from_activity", 1).putExtra("pixSize", "295x413").putExtra("size", "25x35")
                .putExtra("status", 1).putExtra("isDressUp", false).putExtra("isRefined", false)
                .putExtra("name", "一寸照").putExtra("dpi", 300).putExtra("min", 1).putExtra("max", 2048);
        SaveActivity saveScreen = launch(SaveActivity.class, save).get();
        // The save screen's print button finishes it and opens the print screen for the same
        // photo.
        tap(saveScreen.findViewById(R.id.tv_print));
        assertTrue(saveScreen.isFinishing());
        PayPrintActivity print = next(PayPrintActivity.class);

        // The address added above is shown as the default, and the spec reads 共8张 for one print.
        waitFor("the address", () -> text(print, R.id.tv_add_address).startsWith("湖北省武汉市武昌区"));
        waitFor("the spec", () -> text(print, R.id.number).contains("共8张"));
        // Postage 6 and a total of 25.9 for one print, so one print costs 19.9: 1 × 19.9 + 6 =
        // 25.9.
        assertEquals("6", text(print, R.id.tv_postage));
        assertEquals("25.9", text(print, R.id.tv_price));

        tap(print.findViewById(R.id.tv_add));
        tap(print.findViewById(R.id.tv_add));
        // Two taps from 1 give 3 prints, 3 × 8 = 24 photos, and 3 × 19.9 + 6 = 65.7.
        assertEquals("3", text(print, R.id.et_num));
        assertTrue(text(print, R.id.number).contains("共24张"));
        assertEquals("65.7", text(print, R.id.tv_price));
        // Four taps down from 3 stop at 1, the lower bound.
        for (int i = 0; i < 4; i++) tap(print.findViewById(R.id.tv_subtract));
        assertEquals("1", text(print, R.id.et_num));
        EditText num = print.findViewById(R.id.et_num);
        num.setText("99");
        // 99 is the upper bound, so adding leaves it at 99.
        tap(print.findViewById(R.id.tv_add));
        assertEquals("99", text(print, R.id.et_num));
        num.setText("150");
        // Typing 150 is out of range, so the total stays at 99 prints, 99 × 19.9 + 6 = 1976.1, and
        // both price views show it.
        assertEquals("the total follows the 99 sheets kept", "1976.1", text(print, R.id.tv_price));
        assertEquals("1976.1", text(print, R.id.tv_price1));
        tap(print.findViewById(R.id.tv_add));
        assertEquals("99", text(print, R.id.et_num));
        // 0 is below range, and subtracting from it snaps the count back to 1 and the total to
        // 25.9.
        num.setText("0");
        tap(print.findViewById(R.id.tv_subtract));
        assertEquals("1", text(print, R.id.et_num));
        assertEquals("25.9", text(print, R.id.tv_price));
        num.setText("2");
        // A valid typed count updates the total without a tap: 2 × 19.9 + 6 = 45.8.
        assertEquals("45.8", text(print, R.id.tv_price));

        tap(print.findViewById(R.id.btn_toPay));
        waitFor("the print order", () -> !ofKind(server.orders(user), "print").isEmpty());
        Map<String, Object> order = ofKind(server.orders(user), "print").get(0);
        assertEquals(1L, ((Number) order.get("status")).longValue());
        // The server gets the payable amount with two decimals: 45.80 for the 2 prints typed last.
        assertEquals("45.80", order.get("payable"));
        assertTrue(String.valueOf(order.get("jinfo")).contains(QiNiuYunUtil.URL + "/" + key));
    }

    /** Opens the address screen from the print screen and returns it. */
    private static AddressActivity addressScreen(PayPrintActivity print) {
        // The address line opens AddressActivity for a result; next() brings it up and the idle
        // lets it load.
        tap(print.findViewById(R.id.tv_add_address));
        AddressActivity screen = next(AddressActivity.class);
        idle(100);
        return screen;
    }

    /** Hands the address screen's answer back to the print screen, as the system does when it resumes. */
    private static void returnTo(ActivityController<PayPrintActivity> print, AddressActivity screen) {
        // The address screen must have finished with result code 99. Its result is handed to the
        // print screen between pause and resume, the order in which Android delivers activity
        // results.
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(99, shadow.getResultCode());
        // The request recorded when the print screen started the address screen for a result.
        Intent request = shadowOf(print.get()).getNextStartedActivityForResult().intent;
        print.pause();
        shadowOf(print.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        print.resume();
    }

    /** Picks a province row, then the first city and district, in the area dialog; first a city of each province in before. */
    private static void pickArea(AddressActivity screen, int province, String expected, int... before) {
        tap(screen.findViewById(R.id.tv_area));
        waitFor("the area picker", () -> showingDialog() != null);
        Dialog d = showingDialog();
        // Each province in before is followed down to its first city, so the dialog has city and
        // district lists that a later province choice must clear.
        for (int other : before) {
            tapRow(d.findViewById(R.id.rv_pro), other);
            waitFor("the cities", () -> ((RecyclerView) d.findViewById(R.id.rv_city)).getAdapter() != null);
            idle(100);
            tapRow(d.findViewById(R.id.rv_city), 0);
            waitFor("the districts", () -> ((RecyclerView) d.findViewById(R.id.rv_dis)).getAdapter() != null);
            idle(100);
        }
        tapRow(d.findViewById(R.id.rv_pro), province);
        // After an earlier choice, picking another province must clear the city text and drop the
        // district list.
        if (before.length > 0) {
            assertEquals("", ((TextView) d.findViewById(R.id.tv_city)).getText().toString());
            assertNull(((RecyclerView) d.findViewById(R.id.rv_dis)).getAdapter());
        }
        waitFor("the cities", () -> ((RecyclerView) d.findViewById(R.id.rv_city)).getAdapter() != null);
        idle(100);
        tapRow(d.findViewById(R.id.rv_city), 0);
        waitFor("the districts", () -> ((RecyclerView) d.findViewById(R.id.rv_dis)).getAdapter() != null);
        idle(100);
        // Picking a district closes the dialog and writes province, city and district into
        // tv_area, for example 湖北省武汉市江岸区.
        tapRow(d.findViewById(R.id.rv_dis), 0);
        assertFalse(d.isShowing());
        assertEquals(expected, text(screen, R.id.tv_area));
    }

    private static void fill(AddressActivity screen, String name, String tel, String addr) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) screen.findViewById(R.id.et_addr)).setText(addr);
        // The area is not set here, so save sees whatever pickArea chose, or nothing if it has not
        // been called.
        tap(screen.findViewById(R.id.btn_save));
    }

    @Test public void addressesAreAddedFromTheServersListsListedAndTheChosenOneIsOrdered() {
        String user = logIn();
        ActivityController<PayPrintActivity> print = printScreen();
        // With no address on the server the line reads 添加地址, and paying is refused with 请先添加地址.
        waitFor("the empty address list", () -> text(print.get(), R.id.tv_add_address).equals("添加地址"));
        tap(print.get().findViewById(R.id.btn_toPay));
        assertEquals("请先添加地址", toast());

        AddressActivity screen = addressScreen(print.get());
        // Save checks the name, then the area, then the detail address, each with its own toast;
        // the steps below hit them in that order.
        fill(screen, "", TEL, "幸福路1号");
        assertEquals("请输入收货人", toast());
        fill(screen, "李四", TEL, "幸福路1号");
        assertEquals("请选择所在地区", toast());
        pickArea(screen, 4, "湖北省武汉市江岸区");
        fill(screen, "李四", TEL, "");
        assertEquals("请输入详细地址", toast());
        fill(screen, "李四", TEL, "幸福路1号");
        waitFor("the saved address", screen::isFinishing);
        // The saved address is on the server by the time the screen finishes.
        assertEquals("湖北省", server.addresses(user).get(0).get("province"));
        returnTo(print, screen);
        waitFor("the new address", () -> text(print.get(), R.id.tv_add_address).equals("湖北省武汉市江岸区幸福路1号"));
        // A Hubei address costs 6 in postage.
        assertEquals("6", text(print.get(), R.id.tv_postage));

        screen = addressScreen(print.get());
        // Row 0 is picked after row 4 was chosen first, to check that switching province clears
        // the earlier city and districts.
        pickArea(screen, 0, "北京市北京市东城区", 4);
        fill(screen, "王五", "13900139000", "长安街2号");
        waitFor("the second address", screen::isFinishing);
        returnTo(print, screen);
        // A newly saved address replaces the one shown.
        waitFor("the newest address", () -> text(print.get(), R.id.tv_add_address).startsWith("北京市"));

        AddressActivity list = addressScreen(print.get());
        ListView rows = list.findViewById(R.id.lv_address);
        waitFor("the address list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The list shows the newest address first, so the first one, 李四's, is at position 1.
        assertTrue(String.valueOf(rows.getAdapter().getItem(1)).contains("李四"));
        // performItemClick with a null view selects the row as a tap would, and the screen
        // finishes with it as its result.
        rows.performItemClick(null, 1, 1);
        returnTo(print, list);
        idle(100);
        waitFor("the chosen address", () -> text(print.get(), R.id.tv_add_address).startsWith("湖北省"));
        assertEquals("6", text(print.get(), R.id.tv_postage));

        tap(print.get().findViewById(R.id.btn_toPay));
        waitFor("the print order", () -> !server.orders(user).isEmpty());
        String jinfo = String.valueOf(server.orders(user).get(0).get("jinfo"));
        // The order's jinfo carries the chosen receiver and the full address.
        assertTrue(jinfo, jinfo.contains("李四") && jinfo.contains("湖北省武汉市江岸区幸福路1号"));
    }

    private static MainActivity ordersTab() {
        // The tab's pages attach after the tap, hence the idle before callers search them.
        MainActivity main = launch(MainActivity.class, new Intent()).get();
        tap(main.findViewById(R.id.rb_main_order));
        idle(100);
        return main;
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only added fragments are searched, because asking an unattached fragment for its
            // child manager throws.
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList()) {
                if (cls.isInstance(c)) return cls.cast(c);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static RecyclerView rows(Fragment page) {
        return page.getView().findViewById(R.id.rv_order);
    }

    private static int count(Fragment page) {
        RecyclerView rv = rows(page);
        // A hidden list, or one with no adapter, counts as empty, so a wait on a count also waits
        // for the list to be shown.
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    private static View row(Fragment page, int position) {
        RecyclerView rv = rows(page);
        // Scrolls first so that rows beyond the screen get a view holder.
        rv.scrollToPosition(position);
        // After a change to the list, its holders are found only once it has been laid out again.
        settle("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test public void printOrderDetailShowsStateAddressCopiesItsNumberAndOffersPaymentWhenUnpaid() {
        String user = logIn();
        // Two prints with a Hubei address: 2 × 19.9 + 6 = 45.8, the amount on the pay button.
        String no = printOrder(addAddress("湖北省", "武汉市", "武昌区"), 2);
        OrderPrintFragment page = page(ordersTab(), OrderPrintFragment.class);
        settle("the print order", () -> count(page) == 1);
        tap(row(page, 0).findViewById(R.id.Cl));
        PayWaitActivity detail = next(PayWaitActivity.class);
        waitFor("the postage", () -> text(detail, R.id.tv_postage).equals("¥6"));
        assertEquals("待支付", text(detail, R.id.tv_order_type));
        assertEquals(no, text(detail, R.id.tv_order_num));
        assertEquals("湖北省武汉市武昌区幸福路1号", text(detail, R.id.tv_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_toPay).getVisibility());
        assertEquals("立即支付：¥45.8", text(detail, R.id.btn_toPay));

        tap(detail.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the clipboard and shows its own toast, which
        // the payment wait below looks past.
        assertEquals(no, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Paying needs the address id and the print spec id that the detail screen loads; both
        // stay -1 until they arrive.
        waitFor("the address and the print specs", () -> loaded(detail, "add_id") && loaded(detail, "photo_specs"));
        tap(detail.findViewById(R.id.btn_toPay));
        waitFor("the payment answer", () -> !toast().equals("订单号复制成功"));
        // Any of these answers from the payment path is accepted; the test needs only the repay
        // request to get through.
        assertTrue("the server's repay answer goes on to Alipay: " + toast(),
                Arrays.asList("重复请求", "已取消支付", "支付失败", "订单支付失败", "正在处理中", "网络连接出错").contains(toast()));

        // A paid mark on the server shows up only after a refresh, so the list is pulled.
        server.markPaid(no);
        pull(page);
        settle("the paid row", () -> texts(row(page, 0)).contains("已支付"));
        tap(row(page, 0).findViewById(R.id.Cl));
        PayWaitActivity paid = next(PayWaitActivity.class);
        waitFor("the paid detail", () -> text(paid, R.id.tv_order_type).equals("已支付"));
        // A paid order's detail hides the pay bar.
        assertEquals(View.GONE, paid.findViewById(R.id.ll_toPay).getVisibility());
    }

    @Test public void printOrderDetailToAProvinceWithoutPostageShowsNone() {
        logIn();
        printOrder(addAddress("河南省", "郑州市", "金水区"), 2);
        OrderPrintFragment page = page(ordersTab(), OrderPrintFragment.class);
        settle("the print order", () -> count(page) == 1);
        tap(row(page, 0).findViewById(R.id.Cl));
        PayWaitActivity detail = next(PayWaitActivity.class);
        waitFor("the postage", () -> text(detail, R.id.tv_postage).startsWith("¥"));
        // No postage is charged for Henan, so 2 prints cost 2 × 19.9 = 39.8.
        assertEquals("¥0", text(detail, R.id.tv_postage));
        assertEquals("立即支付：¥39.8", text(detail, R.id.btn_toPay));
    }

    @Test public void ordersTabListsRefreshesDeletesAndReprints() {
        String user = logIn();
        int addr = addAddress("湖北省", "武汉市", "武昌区");
        printOrder(addr, 1);
        photoOrder();
        MainActivity main = ordersTab();
        OrderPrintFragment prints = page(main, OrderPrintFragment.class);
        settle("the print list", () -> count(prints) == 1);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the tab's pager is the electronic-photo list, and switching to it lets it
        // load.
        idle(100);
        OrderPhotoFragment photos = page(main, OrderPhotoFragment.class);
        settle("the photo list", () -> count(photos) == 1);
        assertTrue(texts(row(photos, 0)).contains("待支付"));

        // New orders reach each list only after that list is pulled.
        printOrder(addr, 3);
        photoOrder();
        pull(photos);
        settle("the refreshed photo list", () -> count(photos) == 2);
        pull(prints);
        settle("the refreshed print list", () -> count(prints) == 2);

        String deleted = (String) ofKind(server.orders(user), "photo").get(0).get("no");
        // The order the server lists first is the one expected to go when the top row is deleted;
        // the check below confirms that a different one remains.
        tap(row(photos, 0).findViewById(R.id.iv_delete));
        // tv_left is the confirming button in the delete dialog.
        tap(showingDialog().findViewById(R.id.tv_left));
        settle("the photo order deleted", () -> count(photos) == 1);
        assertEquals(1, ofKind(server.orders(user), "photo").size());
        assertFalse(deleted.equals(ofKind(server.orders(user), "photo").get(0).get("no")));

        tap(row(prints, 0).findViewById(R.id.iv_delete));
        tap(showingDialog().findViewById(R.id.tv_left));
        settle("the print order deleted", () -> count(prints) == 1);
        assertEquals(1, ofKind(server.orders(user), "print").size());

        // Reprint opens the print screen filled in from the order, with its type name and its
        // address.
        tap(row(prints, 0).findViewById(R.id.tv_print));
        PayPrintActivity print = next(PayPrintActivity.class);
        assertEquals("一寸照", text(print, R.id.tv_type_name));
        waitFor("the reprint's address", () -> text(print, R.id.tv_add_address).startsWith("湖北省"));
    }

    @Test public void photoRowsWithShortJinfoShowTheirOwnValuesAndOpenPaymentOnlyWhenWhole() {
        logIn();
        // Six whole orders, four with the empty jinfo [] and one with only an address; the list is
        // newest first, so the one-entry order ends up at the top.
        for (int i = 0; i < 6; i++) photoOrder();
        for (int i = 0; i < 4; i++) photoOrder("[]");
        photoOrder("[\"" + QiNiuYunUtil.URL + "/s.jpg\"]");
        MainActivity main = ordersTab();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(100);
        OrderPhotoFragment photos = page(main, OrderPhotoFragment.class);
        settle("the photo list", () -> count(photos) == 11);
        // A jinfo without a pixel size shows 未知px.
        assertTrue(texts(row(photos, 0)).contains("未知px"));

        // The newest order takes the top row; the one-entry order below it shows its own values.
        photoOrder("[\"" + QiNiuYunUtil.URL + "/t.jpg\",\"295x413\",\"25x35\"]");
        pull(photos);
        settle("the refreshed photo list", () -> count(photos) == 12);
        // The one-entry row must not show the 295 that the newer three-entry row above it has.
        String single = texts(row(photos, 1));
        assertTrue(single, single.contains("未知px") && !single.contains("295"));
        // Rows scrolled in take the views that the empty orders hid, and show.
        for (int i = 0; i < 12; i++) {
            // Visible for rows 0 and 1 and for rows 6 to 11; rows 2 to 5 are the four [] orders.
            assertEquals("row " + i, i < 2 || i > 5 ? View.VISIBLE : View.GONE, row(photos, i).findViewById(R.id.Cl).getVisibility());
        }

        // A row without the name that the payment screen needs opens nothing; a whole one opens it.
        tap(row(photos, 0).findViewById(R.id.Cl));
        // Row 0 is the three-entry order, which has no name entry; row 6 is the newest of the six
        // whole orders.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(row(photos, 6).findViewById(R.id.Cl));
        assertEquals(PayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void answersThatLandAfterTheOrdersScreenIsClosedTouchNoView() throws ReflectiveOperationException, InterruptedException {
        String user = logIn();
        photoOrder();
        ActivityController<MainActivity> screen = launch(MainActivity.class, new Intent());
        MainActivity main = screen.get();
        tap(main.findViewById(R.id.rb_main_order));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(100);
        OrderPhotoFragment photos = page(main, OrderPhotoFragment.class);
        settle("the photo list", () -> count(photos) == 1);
        tap(row(photos, 0).findViewById(R.id.iv_delete));
        View confirm = showingDialog().findViewById(R.id.tv_left);
        // A refresh that the server answers with an error, and a delete, are on their way when the screen closes.
        String api = System.getProperty("api.server");
        System.setProperty("api.server", api + "/down");
        pull(photos);
        // The failing address is set only around the pull and is restored once the layout is
        // refreshing, so the delete sent next goes to the real API and reaches the server.
        SmartRefreshLayout layout = photos.getView().findViewById(R.id.smart_refresh);
        while (layout.getState() != RefreshState.Refreshing) shadowOf(getMainLooper()).runToNextTask();
        System.setProperty("api.server", api);
        // The confirm click is made directly, and the looper then runs until the progress view
        // shows, meaning the delete is underway.
        confirm.performClick();
        View progress = photos.getView().findViewById(R.id.ll_progress);
        while (progress.getVisibility() != View.VISIBLE) shadowOf(getMainLooper()).runOneTask();
        // The print list's refresh, answered with an error, is on its way too.
        System.setProperty("api.server", api + "/down");
        // getOrderList is private, so it is called through reflection.
        Method printList = OrderPrintFragment.class.getDeclaredMethod("getOrderList");
        printList.setAccessible(true);
        printList.invoke(page(main, OrderPrintFragment.class));
        System.setProperty("api.server", api);
        // The activity is destroyed while the refresh answers and the delete answer are still
        // outstanding.
        screen.pause().stop().destroy();
        waitFor("the delete", () -> ofKind(server.orders(user), "photo").isEmpty());
        // The sleep and the idle let late answers run on the main thread; the test fails if any of
        // them throws while touching a view of the destroyed screen.
        Thread.sleep(200);
        idle(100);
    }

    /** Whether the screen has its id from the server yet (it stays -1 until then). */
    private static boolean loaded(PayWaitActivity detail, String id) {
        // Reads the private field by name through field(...) and unboxes it as an int.
        return (int) field(detail, id) != -1;
    }
}
