/*
 * Starts the app from its launcher entry and reports what finally shows. launch() starts the API
 * server, resolves the launcher activity through the package manager and builds it. It then hands
 * the activity to follow(), which runs the main looper and swaps in each activity the app starts.
 * The last window is laid out at 480x800 and printed by dump(). A dialog still showing is dumped
 * too and drawn centred over the dimmed screen before the bitmap is written as a PNG.
 */
package com.selnotix.erzjzps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import apiserver.ApiServer;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the manifest's LAUNCHER activity under Robolectric as a user starts the app,
 * against the replacement API server (started in-process), follows the screens
 * that the app opens, prints the screen that shows (views, texts, a showing dialog's texts) and
 * writes target/screen.png. Not matched by surefire's default includes; run with:
 * mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test public void launch() throws Exception {
        System.out.println("replacement API server: " + ApiServer.startForTests().baseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> ris = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; with no launcher activity ris is empty and get(0) throws.
        String cls = ris.get(0).activityInfo.name;
        System.out.println("LAUNCHER activity: " + cls);
        Class<?> c = Class.forName(cls);
        // The cast is unchecked because the class comes from a name; setup() takes the activity
        // through create, start and resume with the launcher intent.
        @SuppressWarnings("unchecked")
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) c,
            main.setClassName(RuntimeEnvironment.getApplication(), cls)).setup().visible().get();
        a = follow(a);
        View root = a.getWindow().getDecorView();
        // Measured exactly at 480x800 and laid out so dump prints real bounds and draw fills the
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Screen: " + a.getClass().getName());
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        // Only the latest dialog is considered, and only while it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dialog = d.getWindow().getDecorView();
            // Width exact, height at most 800, so the dialog keeps its own height; e.g. a 300 px
            // dialog is moved down by (800 - 300) / 2 = 250 to sit centred.
            dialog.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                           View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, 480, dialog.getMeasuredHeight());
            System.out.println("Dialog showing:");
            dump(dialog, "  ");
            // Dims the screen already drawn before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            canvas.translate(0, (800 - dialog.getMeasuredHeight()) / 2f);
            dialog.draw(canvas);
        }
        // A relative path, resolved against the process's working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /** Runs the main looper while the app works, and follows each activity that it starts. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity a) throws Exception {
        // Always 40 rounds of 500 ms looper time plus a 50 ms real sleep, even after the app stops
        // opening screens.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            // One intent is taken per round, so a second activity started in the same round is
            // built in a later round; earlier activities are left as they are.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped.
            if (next != null && next.getComponent() != null) {
                a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().visible().get();
            }
        }
        return a;
    }

    private static void dump(View v, String indent) {
        // A view that is not visible is skipped together with everything inside it.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only positive ids are looked up by name.
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
            + " [" + v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        // Falls back to no name when the id has no resource entry, as with ids generated at run
        // time.
        try { return " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; }
    }
}
