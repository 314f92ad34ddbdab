/*
 * Sets up and drives the app under Robolectric for every test class built on it. startServer runs
 * before each test; helpers then act on screens and wait on the main looper, which waitFor and
 * idle run while the server answers on its own threads. Static app state, such as the upload token
 * and the size list, outlives a test in the shared sandbox, so the helpers that depend on it clear
 * it first. The steps build on each other: logIn calls loadConfig, which sets WX_APP_ID before
 * weChatAnswers can use it, and startApp fills the database and memory through the splash screen.
 */
package com.selnotix.erzjzps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import apiserver.ApiServer;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.SplashActivity;
import com.selnotix.erzjzps.constants.AppConstans;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the app's tests: one Robolectric configuration for all (one sandbox), the replacement
 * API server in-process with a fresh state, and helpers that drive the screens as a person does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * Reset before each test, so each test sees only its own users, codes and uploads.
     */
    protected ApiServer server;

    @Before public void startServer() throws ReflectiveOperationException {
        server = ApiServer.startForTests();
        server.reset();
        // Every test starts with the real address, and tests that append "/down" put it back
        // themselves.
        System.setProperty("api.server", server.baseUrl());
        // ButterKnife takes one bound click per main-looper turn; one left pending by an earlier
        // test would keep every bound click shut.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so a null target sets it for the whole sandbox.
        enabled.setBoolean(null, true);
    }

    /** Lets the main looper run for the given time, as the app's own timers would. */
    protected static void idle(long millis) {
        // Advances the looper's clock by the given time and runs everything due in that span, so
        // countdowns and delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the server answers on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time because server answers come from real
        // threads. Each round runs due main-looper work, then sleeps 20 ms to let those threads
        // progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One more idle after the condition holds runs whatever its change posted, so callers see
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume, and visible() attaches its
        // window so clicks and dialogs behave as on a device.
        return Robolectric.buildActivity(cls, intent).setup().visible();
    }

    /** The next activity that the app started, launched as the system would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return nextScreen(expected).get();
    }

    /** As next, with the controller that pauses and resumes the screen as the system does. */
    protected static <T extends Activity> ActivityController<T> nextScreen(Class<T> expected) {
        // Consumes the next started intent, so two calls read two different starts; a mismatched
        // class fails with the component that was found.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        // The screen is launched with the app's own intent, so its extras reach it.
        return launch(expected, intent);
    }

    /** WeChat's part: WeChat installed, with the signature that the SDK checks and the pay entry that it reads. */
    protected static void installWeChat() throws ReflectiveOperationException {
        // The SDK's expected signature is read by reflection, so the installed package passes the
        // SDK's check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's part: sends the app's entry screen a response as WeChat sends it, and runs that screen. */
    protected static void weChatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        // The content names AppConstans.WX_APP_ID, so loadConfig must have set it before any
        // answer is sent.
        args.content = "weixin://sendresp?appid=" + AppConstans.WX_APP_ID;
        args.bundle = bundle;
        // send starts the entry activity as WeChat would. next then launches it, its onCreate
        // handles the intent and calls onResp, and 100 ms of idle lets the resulting posts run.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        next(entry);
        idle(100);
    }

    protected static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so a null result means no dialog is open.
        return d != null && d.isShowing() ? d : null;
    }

    /** All texts under a view, joined with newlines. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden and gone views are skipped along with their children, so only what a person could
        // see is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass, buttons and edit fields included, adds its text and a newline,
        // and a view group's children follow in order.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /**
     * Used by logIn; a subclass that declares its own TEL hides this one only within its own code.
     */
    protected static final String TEL = "13800138000";

    /** Keeps the answer of one request made through the app's HttpUtils. */
    protected abstract static class Answer<T> extends BaseCallback<T> {
        T bean;
        boolean done;

        @Override public void onRequestBefore() { }

        @Override public void onFailure(Request request, Exception e) { done = true; }

        @Override public void onSuccess(Response response, T t) { bean = t; done = true; }

        @Override public void onError(Response response, int errorCode, Exception e) { done = true; }
    }

    protected static <T> T answer(String what, Answer<T> a) {
        // Waits for any outcome, then fails with the label if the outcome brought no bean.
        waitFor(what, () -> a.done);
        assertNotNull(what, a.bean);
        return a.bean;
    }

    /** Loads the config as the splash does, with its WeChat registration. */
    protected static void loadConfig() {
        Answer<UpdateBean> config = new Answer<UpdateBean>() { };
        HttpUtils.getInstance().postUpdate(config);
        // A failed config request stops here before WX_APP_ID changes, and registration then runs
        // with the new id.
        AppConstans.WX_APP_ID = answer("the config", config).getConfig().getWxid();
        MyApplication.getInstance().registerToWX();
    }

    /** Loads the config, then logs in with the SMS code as CodeLoginActivity does; returns the user id. */
    protected String logIn() {
        loadConfig();
        Answer<ResultBean> code = new Answer<ResultBean>() { };
        // The SMS request answers with a key, and the login sends that key along with the code the
        // server recorded for the number.
        HttpUtils.getInstance().getVarCode(TEL, "STP_143624", "", code);
        String key = answer("the SMS code", code).getCode();
        Answer<LoginInfoBean> login = new Answer<LoginInfoBean>() { };
        HttpUtils.getInstance().userCodeLogin(TEL, server.lastSmsCode(TEL), key, login);
        assertTrue(answer("the login", login).isIssucc());
        // The logged-in number is kept under user_name.
        SpUtils.getInstance().putString("user_name", login.bean.getData().getTel());
        return Utils.getUserId();
    }

    /** A small JPEG of one colour made here, uploaded as the editor does; returns its key. */
    protected String upload(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file name comes from nanoTime, so each upload gets its own name and therefore its
        // own key.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clearing the token first makes the wait see a freshly fetched one rather than one left
        // from earlier.
        QiNiuYunUtil.upToken = null;
        QiNiuYunUtil.getInstance().fetchUpToken();
        waitFor("the upload token", () -> QiNiuYunUtil.upToken != null);
        // The key is the fixed prefix plus the MD5 of the file name, so distinct files give
        // distinct keys.
        String key = "com.hjkj66.aizjz/" + MD5Tools.MD5(file.getName()) + ".jpg";
        boolean[] ok = new boolean[1];
        // The callback records only whether the upload succeeded. On failure ok stays false and
        // the wait below times out after 15 seconds.
        QiNiuYunUtil.getManager().put(file.getAbsolutePath(), key, QiNiuYunUtil.upToken, (k, info, response) -> ok[0] = info.isOK(), null);
        waitFor("the upload", () -> ok[0]);
        assertNotNull(server.uploaded(key));
        return key;
    }
    /** A tap, then the main looper runs on (ButterKnife's bound listeners take one tap per turn). */
    protected static void tap(View v) {
        v.performClick();
        // The 50 ms idle after each tap lets a bound listener accept the next tap.
        idle(50);
    }

    /** Taps a list's row as a person does, once it is scrolled into view. */
    protected static void tapRow(RecyclerView rv, int position) {
        // Scroll and idle first, because a row outside the laid-out range has no view holder and
        // the lookup would return null.
        rv.scrollToPosition(position);
        idle(100);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A screen's own field, for state that it shows nowhere. */
    protected static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's runtime class, not its superclasses, and
            // a missing name fails as an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a database query off the main thread, as Room requires, and waits for it. */
    protected static <T> T db(Callable<T> query) {
        Object[] out = new Object[1];
        // Room refuses queries on the main thread, so the query runs on a new thread that is
        // joined before the result is read. The join also makes the write to out[0] visible here.
        Thread t = new Thread(() -> {
            try {
                out[0] = query.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked") T result = (T) out[0];
        return result;
    }

    protected static List<PhotoDBBean> storedSizes() {
        return db(() -> MyApplication.photoDataBase.getPhotoDao().getPhotos());
    }

    /** With consent given, the splash fetches the server's sizes into the database and memory, then opens home. */
    protected static MainActivity startApp() {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        // A fresh list, so entries left by an earlier test cannot satisfy the count below.
        AppDataModel.beanList = new ArrayList<>();
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The splash fills the database first, and after 3 seconds of looper time the same 42
        // sizes must be in memory before home opens.
        waitFor("the stored sizes", () -> storedSizes().size() == 42);
        idle(3000);
        waitFor("the sizes in memory", () -> AppDataModel.beanList.size() == 42);
        MainActivity main = next(MainActivity.class);
        // Intents left from start-up are cleared so a later next() reads only what the test itself
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }
}
