/*
 * Drives the splash screen through first-launch consent, the agreed path, a later launch and a
 * start with an unreachable server, then checks the main screen's tabs. Consent, the last size
 * fetch and the size-list flag sit under SpUtils keys that the tests preset or read. Registration
 * is read back from the server object by the DeviceUtils device ID.
 */
package com.selnotix.erzjzps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.SplashActivity;
import com.selnotix.erzjzps.ui.fragment.ClassifyFragment;
import com.selnotix.erzjzps.ui.fragment.MainFragment;
import com.selnotix.erzjzps.ui.fragment.OrderFragment;
import com.selnotix.erzjzps.ui.fragment.UserFragment;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start-up, consent and the main screen. */
public class StartupTest extends AppTest {

    private SplashActivity launchSplash() {
        return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
    }

    @Test public void firstLaunchDecliningShowsTheSecondDialogWhichClosesTheAppOrGoesBack() {
        SplashActivity splash = launchSplash();
        Dialog first = showingDialog();
        assertNotNull("the agreement shows on first launch", first);
        assertTrue(texts(first.getWindow().getDecorView()).contains("《用户协议》"));

        // Declining must swap in a different dialog rather than close the app, and it must leave
        // consent unset.
        first.findViewById(R.id.tv_cancel).performClick();
        Dialog second = showingDialog();
        assertTrue(second != first);
        String secondTexts = texts(second.getWindow().getDecorView());
        assertTrue(secondTexts, secondTexts.contains("关闭应用") && secondTexts.contains("查看协议"));
        assertFalse(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));

        // On the second dialog tv_agree returns to the agreement, so the first dialog shows again
        // and no consent is given.
        second.findViewById(R.id.tv_agree).performClick();
        assertTrue("the other button brings the first dialog back", first.isShowing());
        // Declining again brings the second dialog back, and only its cancel button finishes the
        // splash.
        first.findViewById(R.id.tv_cancel).performClick();
        second.findViewById(R.id.tv_cancel).performClick();
        assertTrue("closing the app", splash.isFinishing());
        assertFalse("nothing is registered without consent", server.registered(DeviceUtils.getSpDeviceId()));
    }

    @Test public void agreeingRegistersLoadsConfigAndSizesAndOpensTheHomeTab() {
        launchSplash();
        showingDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));

        // The is_request flag turning true marks the size list as fetched, so registration and the
        // config are checked only after it. The idle(3000) call then lets storing finish before
        // the count is read.
        waitFor("the size list", () -> SpUtils.getInstance().getBoolean("is_request", false));
        assertTrue(server.registered(DeviceUtils.getSpDeviceId()));
        assertNotNull("the config is kept", DataSaveUtils.getInstance().getUpdate());
        idle(3000);
        assertEquals(42, storedSizes().size());

        MainActivity main = next(MainActivity.class);
        waitFor("the home tab", () -> visibleFragment(main) instanceof MainFragment);
    }

    @Test public void laterLaunchShowsNoDialogReloadsConfigAndFetchesSizesOnlyAfterSevenDays() {
        // Presets what a finished first launch leaves behind, so the splash takes the returning
        // path.
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SpUtils.getInstance().putBoolean("geetol_first_register", false);
        SpUtils.getInstance().putString("geetol_device_id", "device-later");
        SpUtils.getInstance().putBoolean("is_request", true);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // Six days and one hour: 6 × 86,400,000 + 3,600,000 = 522,000,000 ms, which is under the
        // seven-day limit, so the sizes stay unfetched.
        SpUtils.getInstance().putString("current_time", sdf.format(new Date(System.currentTimeMillis() - 6L * 24 * 3600 * 1000 - 3600 * 1000)));
        // Set on the server before launch, so the loop below can prove the config was requested
        // again on this launch.
        server.setSwitch("S5075245", 1);

        launchSplash();
        assertNull("no dialog on a later launch", showingDialog());
        waitFor("the config", () -> DataSaveUtils.getInstance().getUpdate() != null);
        boolean switchSeen = false;
        for (Swt swt : DataSaveUtils.getInstance().getSwt()) {
            switchSeen |= swt.getCode().equals("S5075245") && swt.getVal1() == 1;
        }
        assertTrue("the config is loaded again", switchSeen);
        idle(3000);
        assertTrue("6 days old: not fetched again", storedSizes().isEmpty());
        next(MainActivity.class);

        // Exactly 7 × 86,400,000 = 604,800,000 ms ago, the point at which the next launch must
        // fetch the sizes again.
        SpUtils.getInstance().putString("current_time", sdf.format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000)));
        launchSplash();
        waitFor("the size list", () -> !storedSizes().isEmpty());
    }

    @Test public void unreachableServerOnFirstLaunchShowsTheRestartDialogWhichClosesTheApp() {
        // Set before the splash starts. Loopback port 1 has nothing listening, so the first
        // launch's requests cannot connect.
        System.setProperty("api.server", "http://127.0.0.1:1");
        SplashActivity splash = launchSplash();
        showingDialog().findViewById(R.id.tv_agree).performClick();
        waitFor("the restart dialog", () -> showingDialog() != null && showingDialog().findViewById(R.id.dialog_bt_ok) != null);
        idle(3000);
        // Three idle seconds later no activity has been started, so the splash has stayed put.
        assertNull("the splash does not move on", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        showingDialog().findViewById(R.id.dialog_bt_ok).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test public void eachTabShowsItsFragment() {
        MainActivity main = launch(MainActivity.class, new Intent()).get();
        // The two arrays pair by index, so tab i must show fragment i; keep their orders matched.
        int[] tabs = {R.id.rb_main_home, R.id.rb_main_classify, R.id.rb_main_order, R.id.rb_main_user};
        Class<?>[] fragments = {MainFragment.class, ClassifyFragment.class, OrderFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(100);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(visibleFragment(main)));
        }
        // check takes a zero-based tab index, and 2 is the order tab, so OrderFragment replaces
        // UserFragment.
        main.check(2);
        idle(100);
        assertTrue(visibleFragment(main) instanceof OrderFragment);
    }

    /**
     * Returns the first fragment that is visible with a shown view, or null if there is none.
     * Hidden fragments the manager still holds are skipped, so only the current tab counts.
     */
    private static Fragment visibleFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) return f;
        }
        return null;
    }
}
