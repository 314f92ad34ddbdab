/*
 * Robolectric tests drive the app's size-picking screens by clicking views and compare what they
 * show and start against the sizes held in memory. Expected lists come from storedSizes(), either
 * in stored order or sorted with the same collator the helpers use. Screen switches are checked by
 * peeking at the next started intent, asserting its extras, then taking the activity with
 * next(...). Several tests add to or replace the static AppDataModel.beanList, and each puts it
 * back before the test ends so later tests see the stored sizes again.
 */
package com.selnotix.erzjzps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.ClassifyActivity;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.MakeIDPhotoActivity;
import com.selnotix.erzjzps.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Choosing an ID-photo size: categories, home quick picks, search, custom size, the spec screen. */
public class SizesTest extends AppTest {

    /** The names of a category ("全部" for all) as the server lists them, sorted by the Chinese collator. */
    private static List<String> sortedNames(String cate) {
        // Filters storedSizes() rather than the on-screen list, so a list that dropped or added a
        // size fails the comparison.
        List<String> names = new ArrayList<>();
        for (PhotoDBBean b : storedSizes()) {
            // "全部" is matched before the category, so every size passes for it whatever its cate
            // holds.
            if (cate.equals("全部") || cate.equals(b.getCate())) names.add(b.getName());
        }
        // A Locale.CHINA Collator gives locale ordering for Chinese names rather than String's
        // code-unit order; the lists are compared in order, so the expected side must be sorted
        // the same way as the screen.
        names.sort(Collator.getInstance(Locale.CHINA));
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<PhotoDBBean> rows(RecyclerView rv) {
        // The cast is unchecked because the adapter's type arguments are erased; a RecyclerView
        // whose adapter is not a BaseQuickAdapter fails here with ClassCastException.
        return ((BaseQuickAdapter<PhotoDBBean, ?>) rv.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Names keep the adapter's order, so assertEquals against sortedNames also checks the
        // sort.
        for (PhotoDBBean b : rows(rv)) names.add(b.getName());
        return names;
    }

    private static PhotoDBBean size(String name) {
        // Returns the first stored size with that exact name; a name that is absent throws an
        // AssertionError carrying the name, so the test fails on it.
        for (PhotoDBBean b : storedSizes()) if (b.getName().equals(name)) return b;
        throw new AssertionError(name);
    }

    /** The spec screen that was started, checked against the size's name, px, mm and file size. */
    private static MakeIDPhotoActivity specOpened(String name, PhotoDBBean size, String fileSize) {
        // Pixel and print size come from the stored bean, while name and file size are passed
        // separately because a quick pick can show a label or file size that differs from the
        // bean.
        return specOpened(name, size.getPixel_size(), size.getPrint_size(), fileSize);
    }

    private static MakeIDPhotoActivity specOpened(String name, String pix, String mm, String fileSize) {
        // peekNextStartedActivity leaves the intent queued, so next(...) below can still start the
        // same screen after its extras are checked.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull("the spec screen opens", i);
        assertEquals(name, i.getStringExtra("name"));
        assertEquals(pix, i.getStringExtra("pixSize"));
        assertEquals(mm, i.getStringExtra("size"));
        assertEquals(fileSize, i.getStringExtra("fileSize"));
        return next(MakeIDPhotoActivity.class);
    }

    @Test public void classifyTabListsTheChosenCategorySortedAndATapOpensThatSize() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_classify).performClick();
        idle(100);
        RecyclerView list = main.findViewById(R.id.rv_classify);
        // The classify tab opens on "常用寸照" before any header row is tapped.
        assertEquals(sortedNames("常用寸照"), names(list));

        // Header rows 3 and 5 of the title picker select "签证相关" and "全部"; the same list view is
        // reused and refilled.
        tapRow(main.findViewById(R.id.tv_head_title), 3);
        assertEquals(sortedNames("签证相关"), names(list));
        tapRow(main.findViewById(R.id.tv_head_title), 5);
        assertEquals(sortedNames("全部"), names(list));

        // The row is read from the adapter before the tap, so the expected name and file size are
        // those of the sorted list's second entry.
        PhotoDBBean second = rows(list).get(1);
        tapRow(list, 1);
        specOpened(second.getName(), second, second.getFile_size());
    }

    /** The texts of a size's card, once it is scrolled into view. */
    private static String card(RecyclerView list, PhotoDBBean size) {
        // indexOf relies on PhotoDBBean equality, so the bean must be the same one added to the
        // list.
        int position = rows(list).indexOf(size);
        // The row is scrolled to and idled first, since findViewHolderForAdapterPosition returns
        // null for a row that has no bound view yet.
        list.scrollToPosition(position);
        idle(100);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test public void huaweiClassifyTabShowsPixelAndPrintSizeCards() {
        // The channel meta-data is written before startApp, so the app sees it when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putString("APP_CHANNEL", "huawei");
        MainActivity main = startApp();
        // A size written with × in its pixel size must still render as "295×413px" beside
        // "25x35mm"; it goes into the shared static list and is removed at the end.
        PhotoDBBean written = new PhotoDBBean(99, "常用寸照", "自拍寸照", "25x35", "295×413", "无要求");
        AppDataModel.beanList.add(written);
        main.findViewById(R.id.rb_main_classify).performClick();
        idle(100);
        // Header row 0 selects the category the added size belongs to, which also refills the list
        // so it appears.
        tapRow(main.findViewById(R.id.tv_head_title), 0);
        String card = card(main.findViewById(R.id.rv_classify), written);
        assertTrue(card, card.contains("295×413px") && card.contains("25x35mm"));
        AppDataModel.beanList.remove(written);
    }

    @Test public void homeCategoryEntriesOpenTheirSortedListAndATapOpensThatSize() {
        MainActivity main = startApp();
        main.findViewById(R.id.zj_ll).performClick();
        // Unlike the tab, a home entry starts its own ClassifyActivity, here opening on "证件相关".
        ClassifyActivity classify = next(ClassifyActivity.class);
        RecyclerView list = classify.findViewById(R.id.rv_classify);
        assertEquals(sortedNames("证件相关"), names(list));
        tapRow(classify.findViewById(R.id.tv_head_title), 4);
        assertEquals(sortedNames("考试相关"), names(list));
        // Pulling the list re-reads the sizes in memory: one taken out of them leaves the list, and
        // one whose pixel size is written with × joins it with its card.
        PhotoDBBean taken = rows(list).get(0);
        AppDataModel.beanList.remove(taken);
        PhotoDBBean written = new PhotoDBBean(99, "考试相关", "自考报名", "25x35", "295×413", "无要求");
        AppDataModel.beanList.add(written);
        SmartRefreshLayout refresh = classify.findViewById(R.id.smart_refresh);
        refresh.autoRefresh();
        // A longer idle than elsewhere, so the refresh runs to its end before the list and
        // RefreshState are checked.
        idle(2000);
        assertFalse(rows(list).contains(taken));
        assertEquals("the refresh has ended", RefreshState.None, refresh.getState());
        String card = card(list, written);
        assertTrue(card, card.contains("自考报名") && card.contains("25x35mm"));
        // The removed size goes back into the static list and the added one comes out, so later
        // steps and tests see the stored sizes.
        AppDataModel.beanList.add(taken);
        AppDataModel.beanList.remove(written);

        PhotoDBBean first = rows(list).get(0);
        tapRow(list, 0);
        // The first row after the refresh is opened, checking that a tap uses the refreshed data.
        specOpened(first.getName(), first, first.getFile_size());

        main.findViewById(R.id.cz_ll).performClick();
        // Each home entry starts a fresh ClassifyActivity, taken by next(...) for its own list.
        assertEquals(sortedNames("常用寸照"), names(next(ClassifyActivity.class).findViewById(R.id.rv_classify)));
        main.findViewById(R.id.qb_ll).performClick();
        assertEquals(sortedNames("全部"), names(next(ClassifyActivity.class).findViewById(R.id.rv_classify)));
    }

    @Test public void homeQuickPicksOpenTheirSizes() {
        MainActivity main = startApp();
        main.findViewById(R.id.gongzuo_ll).performClick();
        // Quick picks pass "无" as file size instead of the bean's value.
        specOpened("工作卡", size("工作卡"), "无");
        main.findViewById(R.id.jianshi_ll).performClick();
        specOpened("驾驶证", size("驾驶证"), "无");
        main.findViewById(R.id.jianli_ll).performClick();
        // The label shown is "简历照" while px and mm come from the stored "简历照片" size.
        specOpened("简历照", size("简历照片"), "无");
    }

    @Test public void quickPickOfASizeNotInMemoryShowsTheMessage() {
        // Replacing the static list with an empty one makes every quick pick miss.
        AppDataModel.beanList = new ArrayList<>();
        MainActivity main = launch(MainActivity.class, new Intent()).get();
        main.findViewById(R.id.gongzuo_ll).performClick();
        idle(100);
        assertEquals("暂无数据,请重试", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the queue; null proves the failed pick started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test public void searchListsMatchingSizesKeepsTheHistoryAndShowsTheEmptyMessage() {
        // History is emptied first, so the history header starts hidden.
        com.selnotix.erzjzps.utils.SpUtils.getInstance().putSet("input_text", new HashSet<>());
        MainActivity main = startApp();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.tv_history).getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("寸");
        search.findViewById(R.id.tv_search).performClick();
        idle(100);
        RecyclerView results = search.findViewById(R.id.rv_result);
        List<String> expected = new ArrayList<>();
        // Expected keeps stored order, unsorted, so results must come out in that order.
        for (PhotoDBBean b : storedSizes()) if (b.getName().contains("寸")) expected.add(b.getName());
        assertEquals(expected, names(results));
        // Search rows show print size as "25mmx35mm", unlike the classify cards' "25x35mm".
        assertTrue(texts(results.findViewHolderForAdapterPosition(0).itemView).contains("25mmx35mm"));
        assertTrue(history().contains("寸"));

        PhotoDBBean fifth = size("五寸");
        // The row is tapped by its index in expected, which also holds in the adapter because the
        // lists were just found equal.
        tapRow(results, expected.indexOf("五寸"));
        String row = texts(results.findViewHolderForAdapterPosition(expected.indexOf("五寸")).itemView);
        assertTrue(row, row.contains("五寸") && row.contains("89mmx127mm"));
        specOpened("五寸", fifth, fifth.getFile_size());

        EditText box = search.findViewById(R.id.et_search);
        box.setText("签证");
        // The keyboard search action runs the same search as the button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
        // The count is that of stored names containing "签证".
        assertEquals(10, names(results).size());

        box.setText("不存在的规格");
        search.findViewById(R.id.tv_search).performClick();
        idle(100);
        // A search with no match shows ll_empty with its message.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(texts(search.findViewById(R.id.ll_empty)).contains("暂无相关规格"));

        search.findViewById(R.id.iv_delete).performClick();
        idle(100);
        // iv_delete empties the box and hides the empty message again.
        assertEquals("clearing the box leaves the empty message", View.GONE, search.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView history = search.findViewById(R.id.rv_historical_search);
        String kept = texts(history);
        // All three searches, the one with no results included, end up in the history.
        assertTrue(kept, kept.contains("寸") && kept.contains("签证") && kept.contains("不存在的规格"));
        search.findViewById(R.id.tv_delete_history).performClick();
        idle(100);
        // Deleting the history hides its list and empties the stored set.
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test public void hotChipsSearchAndChangeFillsFourteenSizeNames() {
        startApp().findViewById(R.id.ll_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        ViewGroup chips = search.findViewById(R.id.hot_search);
        // The first layout shows nine chips beginning with "一寸"; after tv_change there are
        // fourteen.
        assertEquals(9, chips.getChildCount());
        assertEquals("一寸", ((TextView) chips.getChildAt(0)).getText().toString());

        search.findViewById(R.id.tv_change).performClick();
        assertEquals(14, chips.getChildCount());
        List<String> all = sortedNames("全部");
        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            String chip = ((TextView) chips.getChildAt(i)).getText().toString();
            // Each chip must be a stored name, and seen.add returning false flags a repeated chip.
            assertTrue(chip, all.contains(chip) && seen.add(chip));
        }

        TextView chip = (TextView) chips.getChildAt(0);
        chip.performClick();
        idle(100);
        // A chip tap copies its text into the box, runs the search and records it in history.
        assertEquals(chip.getText().toString(), ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertTrue(names(search.findViewById(R.id.rv_result)).contains(chip.getText().toString()));
        assertTrue(history().contains(chip.getText().toString()));
    }

    private static java.util.Set<String> history() {
        // Named in full because another SpUtils class is imported; "input_text" is the key the
        // search history is read from.
        return com.selnotix.erzjzps.utils.SpUtils.getInstance().getSet("input_text");
    }

    private static String ok(Dialog d, String width, String height, String dpi, String min, String max) {
        ((EditText) d.findViewById(R.id.et_width)).setText(width);
        ((EditText) d.findViewById(R.id.et_height)).setText(height);
        ((EditText) d.findViewById(R.id.et_dpi)).setText(dpi);
        ((EditText) d.findViewById(R.id.et_min)).setText(min);
        ((EditText) d.findViewById(R.id.et_max)).setText(max);
        // All five fields are set before the single OK tap, so each check sees one complete set of
        // values.
        d.findViewById(R.id.iv_ok).performClick();
        idle(100);
        // Returns the latest toast shown, which is how each rule's message is read.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test public void customSizeChecksItsLimitsAndOpensTheSpecScreenWithTheSize() {
        MainActivity main = startApp();
        main.findViewById(R.id.zdy_rl).performClick();
        idle(100);
        Dialog d = showingDialog();
        assertNotNull(d);
        assertEquals("照片宽度不能小于70像素", ok(d, "50", "413", "", "", ""));
        assertEquals("照片高度不能大于2000像素", ok(d, "295", "2100", "", "", ""));
        // 200/413 ≈ 0.48 is refused as too narrow, while 295/413 ≈ 0.71 passes the ratio check.
        assertEquals("照片宽高比过小", ok(d, "200", "413", "", "", ""));
        assertEquals("分辨率不能大于600", ok(d, "295", "413", "700", "", ""));
        assertEquals("分辨率不能小于100", ok(d, "295", "413", "50", "", ""));
        assertEquals("文件大小不能大于2048kb", ok(d, "295", "413", "300", "1", "3000"));
        assertEquals("文件最大不能小于最小kb", ok(d, "295", "413", "300", "30", "10"));
        assertTrue(d.isShowing());
        // None of the refused inputs started a screen, and the dialog stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) d.findViewById(R.id.et_dpi)).setText("0");
        // With DPI 0 the unit swap is refused with the same DPI message and the unit stays PX.
        d.findViewById(R.id.iv_swap).performClick();
        idle(100);
        assertEquals("分辨率不能小于100", ShadowToast.getTextOfLatestToast());
        assertEquals("PX", ((TextView) d.findViewById(R.id.tv_size)).getText().toString());
        ((EditText) d.findViewById(R.id.et_dpi)).setText("300");
        d.findViewById(R.id.iv_swap).performClick();
        idle(100);
        assertEquals("MM", ((TextView) d.findViewById(R.id.tv_size)).getText().toString());
        // At 300 DPI, 295 px is 295/300×25.4 ≈ 24.98 mm and 413 px ≈ 34.97 mm, shown as 25 and 35.
        assertEquals("25", ((EditText) d.findViewById(R.id.et_width)).getText().toString());
        assertEquals("35", ((EditText) d.findViewById(R.id.et_height)).getText().toString());
        assertEquals("分辨率不能小于100", ok(d, "35", "45", "0", "", ""));
        assertTrue(d.isShowing());
        // 169 mm matches 2000 px at 300 DPI (2000/300×25.4 ≈ 169.3); 170 mm is over it.
        assertEquals("300DPI 照片宽度不能大于169毫米", ok(d, "170", "200", "300", "", ""));
        // Valid mm values close the dialog and start the spec screen.
        ok(d, "25", "35", "300", "10", "30");
        assertFalse(d.isShowing());

        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // DPI and the kb range travel as int extras next to the string extras checked by
        // specOpened.
        assertEquals(300, i.getIntExtra("dpi", 0));
        assertEquals(10, i.getIntExtra("min", 0));
        assertEquals(30, i.getIntExtra("max", 0));
        // The mm entry is sent as pixels too: 25x35 mm at 300 DPI comes back as "295x413".
        MakeIDPhotoActivity spec = specOpened("自定义规格", "295x413", "25x35", "无");
        String shown = texts(spec.getWindow().getDecorView());
        // The spec screen writes sizes with * and shows the kb range as min-max.
        assertTrue(shown, shown.contains("295*413px") && shown.contains("25*35mm") && shown.contains("10-30kb"));
    }

    /** The gallery picker that the screen started for a result, if any. */
    private static ShadowActivity.IntentForResult picker(MakeIDPhotoActivity spec) {
        ShadowActivity.IntentForResult started;
        // Each result started from the screen is taken off the queue until one has
        // ACTION_GET_CONTENT; others are discarded, and null means none was found.
        while ((started = shadowOf(spec).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) return started;
        }
        return null;
    }

    @Test public void specScreenShowsTheSizeWithItsBannerAndOpensThePickerOnceStorageIsGrantedAndTheCameraScreen() {
        MainActivity main = startApp();
        main.findViewById(R.id.jianshi_ll).performClick();
        MakeIDPhotoActivity spec = specOpened("驾驶证", size("驾驶证"), "无");
        String shown = texts(spec.getWindow().getDecorView());
        // Pixel and print size appear with * separators, alongside DPI and the requirement text.
        for (String s : new String[] {"拍前须知", "驾驶证", "260*378px", "22*32mm", "300 DPI", "无要求"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        Banner banner = spec.findViewById(R.id.banner);
        // The Banner's first child is taken as its ViewPager, whose adapter holds the three pages.
        assertEquals("banner_a..banner_c of the config", 3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        spec.findViewById(R.id.btn_upload).performClick();
        idle(100);
        // Without storage permission the upload button first shows a dialog and starts no picker.
        assertNotNull("the storage explanation shows first", showingDialog());
        assertNull(picker(spec));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both storage permissions are granted, picking a photo starts the picker directly.
        spec.findViewById(R.id.selete_photo).performClick();
        idle(100);
        ShadowActivity.IntentForResult picker = picker(spec);
        assertNotNull("the picker opens", picker);
        // The picker must use request code 101.
        assertEquals(101, picker.requestCode);

        spec.findViewById(R.id.selete_camera).performClick();
        idle(100);
        // Choosing the camera hides the scroll view and the info block.
        assertEquals("the camera screen replaces the spec", android.view.View.GONE, spec.findViewById(R.id.sv).getVisibility());
        assertEquals(android.view.View.GONE, spec.findViewById(R.id.ll_info).getVisibility());
    }

    @Test public void withTheCameraGrantedTheSpecScreenOpensAndItsShutterAnswersWithoutACameraDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startApp();
        main.findViewById(R.id.jianshi_ll).performClick();
        MakeIDPhotoActivity spec = specOpened("驾驶证", size("驾驶证"), "无");
        spec.findViewById(R.id.selete_camera).performClick();
        // No camera device here: the bind fails and is logged, and the capture reports its error.
        waitFor("the bind", () -> ShadowLog.getLogsForTag("123").stream().anyMatch(l -> l.msg.startsWith("用例绑定失败")));
        // The shutter is tapped only after the failed bind was logged, and the capture error must
        // arrive as a toast.
        spec.findViewById(R.id.btn_take_photo).performClick();
        waitFor("the capture error", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
            .startsWith("androidx.camera.core.ImageCaptureException"));
        // Neither failure may close the spec screen.
        assertFalse(spec.isFinishing());
    }
}
