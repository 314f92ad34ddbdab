/*
 * Robolectric tests that drive the photo editor through its controls and judge it by the pixels it
 * draws. Each test paints a synthetic 600x800 JPEG with photo() and opens the editor on it. Most
 * then wait in settle() until no spinner shows and three consecutive frames of rl_img match. Views
 * are then checked by sampling pixels with at() against assertColor's tolerance, or by counting
 * differing pixels with changed(). click() refuses views that are not shown and lets posted work
 * run afterwards, so each sequence of clicks must follow the order a user could take.
 */
package com.selnotix.erzjzps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selnotix.erzjzps.ui.activity.EditPhotoActivity;
import com.selnotix.erzjzps.ui.activity.MainActivity;
import com.selnotix.erzjzps.ui.activity.MakeIDPhotoActivity;
import com.selnotix.erzjzps.ui.activity.SaveActivity;
import com.selnotix.erzjzps.ui.view.stick.StickerView;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import com.selnotix.erzjzps.utils.meiyan.ResourceUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Getting a photo into the editor and editing it: cut-out, background, beauty, refined, dress-up, brush, leave, next. */
public class EditorTest extends AppTest {
    /**
     * Colours painted into the synthetic photo; the tests expect HEAD and BODY to survive the
     * cut-out, and WHITE to be the editor's ground before any swatch is chosen.
     */
    private static final int BACKGROUND = 0xffa8d0f0;
    private static final int HEAD = 0xffe0a080;
    private static final int BODY = 0xff806040;
    private static final int WHITE = 0xffffffff;
    /** The colours of the first and second dress-up placeholders at their bottom centre. */
    private static final int CLOTHES = 0xff1f2a44, CLOTHES2 = 0xff111111;

    /**
     * A ButterKnife click turns all such clicks off until a post to the main looper runs; a test
     * that ended before it ran (the looper is cleared between tests) would leave them off.
     */
    @After public void letPostsRun() {
        idle(100);
    }

    /** A 600x800 JPEG: a head with two eyes over a trapezoid body on a plain light-blue ground, or the ground alone. */
    private static File photo(String name, boolean person) throws IOException {
        // The body is drawn first, so the oval head, spanning y 120 to 380, covers the top of the
        // body at y 370; the eyes at y 245 lie inside the head.
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(BACKGROUND);
        if (person) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(BODY);
            Path body = new Path();
            body.moveTo(150, 370);
            body.lineTo(450, 370);
            body.lineTo(560, 800);
            body.lineTo(40, 800);
            body.close();
            c.drawPath(body, p);
            p.setColor(HEAD);
            c.drawOval(new RectF(200, 120, 400, 380), p);
            p.setColor(0xff202020);
            c.drawCircle(260, 245, 12, p);
            c.drawCircle(340, 245, 12, p);
        }
        // Written to the app's external cache directory as name + ".jpg", so two calls with the
        // same name overwrite the same file.
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG is lossy, so decoded colours can drift a few levels from the constants above;
            // assertColor allows up to 12 per channel.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /** The editor as the spec screen opens it for a one-inch photo. */
    private static EditPhotoActivity editor(File photo) {
        // The extras mirror those the spec screen sends (compare the first test); the "pix" value
        // 295x413 is the size the last test expects every uploaded image to have.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
            .putExtra("imagePath", photo.getAbsolutePath()).putExtra("size", "25x35").putExtra("pix", "295x413")
            .putExtra("name", "一寸").putExtra("dpi", 300).putExtra("min", 1).putExtra("max", 2048);
        return launch(EditPhotoActivity.class, i).get();
    }

    private static EditPhotoActivity editedPhoto() throws IOException {
        EditPhotoActivity e = editor(photo("figure", true));
        // Returns only after the cut-out has finished and the picture holds still, so callers can
        // sample pixels at once.
        settle(e);
        return e;
    }

    /** Runs the main looper by time (the kit answers a moment after each call) until the spinner is gone and the picture stays the same. */
    private static void settle(EditPhotoActivity e) {
        // A wall-clock deadline of 20 seconds; the assertion below fails the test instead of
        // looping forever when the picture never settles.
        long end = System.currentTimeMillis() + 20000;
        Bitmap last = null;
        int same = 0;
        // same counts consecutive frames that equal the previous one while no spinner shows; any
        // change or visible spinner resets it to 0, so the loop takes at least four shots.
        while (same < 3) {
            assertTrue("timed out waiting for the editor", System.currentTimeMillis() < end);
            idle(100);
            // The real-time sleep between looper runs gives work off the main thread time to post
            // its result.
            try { Thread.sleep(30); } catch (InterruptedException x) { throw new RuntimeException(x); }
            Bitmap now = shot(e.findViewById(R.id.rl_img));
            // On the first pass last is null, so same stays 0.
            same = spinner(e.getWindow().getDecorView()) != View.VISIBLE && last != null && now.sameAs(last) ? same + 1 : 0;
            last = now;
        }
    }

    private static int spinner(View v) {
        // Exact class match: subclasses of ProgressBar, such as the editor's SeekBars, are not
        // taken for spinners.
        if (v.getClass() == ProgressBar.class) return v.getVisibility();
        // Depth-first search that stops at the first visible spinner; an invisible or gone one
        // does not end it.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int s = spinner(((ViewGroup) v).getChildAt(i));
                if (s == View.VISIBLE) return s;
            }
        }
        // GONE here means no visible spinner anywhere under v, including when v holds none at all.
        return View.GONE;
    }

    /** What the view shows, drawn as on screen. */
    private static Bitmap shot(View v) {
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero width or
        // height, as a view not yet laid out would give.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The pixel at a fraction of the view's width and height. */
    private static int at(View v, double x, double y) {
        Bitmap b = shot(v);
        // Scaling by size minus one lets 1.0 land on the last pixel; e.g. 0.5 on a 295-wide
        // picture picks column (int) (0.5 * 294) = 147.
        return b.getPixel((int) (x * (b.getWidth() - 1)), (int) (y * (b.getHeight() - 1)));
    }

    private static void assertColor(String what, int expected, int actual) {
        // The largest difference over red, green and blue, alpha ignored; with the limit of 12, an
        // expected HEAD (red 0xe0) accepts reds from 0xd4 to 0xec.
        int d = Math.max(Math.abs(Color.red(expected) - Color.red(actual)),
            Math.max(Math.abs(Color.green(expected) - Color.green(actual)), Math.abs(Color.blue(expected) - Color.blue(actual))));
        assertTrue(what + ": expected " + Integer.toHexString(expected) + " got " + Integer.toHexString(actual), d <= 12);
    }

    /** How many pixels of two same-sized pictures differ by more than a few levels. */
    private static int changed(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                // Sums the three channel differences, so a pixel counts as changed once that sum
                // passes 6, e.g. shifts of 3, 2 and 2.
                if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q)) > 6) n++;
            }
        }
        return n;
    }

    private static void click(Activity a, int id) {
        // Fails with the resource name when the view is hidden, so a click on a control the screen
        // does not show cannot pass silently.
        assertTrue(a.getResources().getResourceEntryName(id) + " is shown", a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        idle(100);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; the last argument is a meta state of 0.
        MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(ev);
        // obtain hands out pooled events, so each one goes back to the pool after dispatch.
        ev.recycle();
    }

    /** A finger drawn across the view at height y, from x0 to x1 (fractions of its size). */
    private static void stroke(View v, double x0, double x1, double y) {
        // y stays fixed; with x0 0.3 and x1 0.7 the ten moves pass through 0.34, 0.38 and so on up
        // to 0.7 of the width.
        float h = (float) (y * v.getHeight());
        touch(v, MotionEvent.ACTION_DOWN, (float) (x0 * v.getWidth()), h);
        for (int i = 1; i <= 10; i++) {
            touch(v, MotionEvent.ACTION_MOVE, (float) ((x0 + (x1 - x0) * i / 10) * v.getWidth()), h);
        }
        touch(v, MotionEvent.ACTION_UP, (float) (x1 * v.getWidth()), h);
        idle(100);
    }

    /** Drags the slider's thumb to its end and lets go. */
    private static void slideToEnd(EditPhotoActivity e, int tab, int slider) {
        click(e, tab);
        SeekBar sb = e.findViewById(slider);
        assertTrue(sb.isShown());
        // Down at the middle, a move to 80% and release one pixel short of the right edge, which
        // still lies inside the bar; the assertion checks the drag reached the maximum.
        float y = sb.getHeight() / 2f;
        touch(sb, MotionEvent.ACTION_DOWN, sb.getWidth() / 2f, y);
        touch(sb, MotionEvent.ACTION_MOVE, sb.getWidth() * 0.8f, y);
        touch(sb, MotionEvent.ACTION_UP, sb.getWidth() - 1, y);
        assertEquals(sb.getMax(), sb.getProgress());
        settle(e);
    }

    @Test public void aPhotoPickedOnTheSpecScreenOpensTheEditorWithItAndTheChosenSize() throws IOException {
        File file = photo("picked", true);
        MainActivity main = startApp();
        main.findViewById(R.id.jianshi_ll).performClick();
        MakeIDPhotoActivity spec = next(MakeIDPhotoActivity.class);

        // Granted before the upload click, so the spec screen finds the storage permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        spec.findViewById(R.id.btn_upload).performClick();
        idle(100);
        ShadowActivity.IntentForResult picker;
        // Pops started-for-result intents until one asks for GET_CONTENT; other requests started
        // first are skipped, and running out fails the test.
        do {
            picker = shadowOf(spec).getNextStartedActivityForResult();
            assertNotNull("the picker opens", picker);
        } while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction()));
        // Answers the picker with the test file's Uri as a successful result.
        shadowOf(spec).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(100);

        // peekNextStartedActivity reads the next started intent without removing it from the
        // queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(file.getAbsolutePath(), started.getStringExtra("imagePath"));
        // These come from the size chosen on the spec screen, not from editor()'s 25x35 and
        // 295x413.
        assertEquals("260x378", started.getStringExtra("pix"));
        assertEquals("22x32", started.getStringExtra("size"));
        assertEquals("驾驶证", started.getStringExtra("name"));
        assertTrue("the spec screen closes", spec.isFinishing());
        EditPhotoActivity e = next(EditPhotoActivity.class);
        // Texts of the whole window, gathered from the root of rl_img.
        String shown = texts(e.findViewById(R.id.rl_img).getRootView());
        for (String s : new String[] {"22mm", "32mm", "260px", "378px", "编辑", "下一步"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        View img = e.findViewById(R.id.rl_img);
        // Holding tv_contrast down shows the original picture: a light-blue corner and the body in
        // the lower middle prove the editor loaded the picked file.
        touch(e.findViewById(R.id.tv_contrast), MotionEvent.ACTION_DOWN, 5, 5);
        idle(100);
        assertColor("the original is the picked photo", BACKGROUND, at(img, 0.02, 0.02));
        assertColor("the original is the picked photo", BODY, at(img, 0.5, 0.8));
    }

    @Test public void thePersonIsCutOutOntoWhiteAndAPhotoWithoutAPersonShowsTheNoFaceDialogWhichClosesTheEditor() throws IOException {
        EditPhotoActivity e = editedPhoto();
        View photo = e.findViewById(R.id.iv_photo);
        // After the cut-out the ground is white, while the body at (0.5, 0.8) and the head at
        // (0.5, 0.33) keep their colours.
        assertColor("the corner is the default white ground", WHITE, at(photo, 0.02, 0.02));
        assertColor("the body keeps its colour", BODY, at(photo, 0.5, 0.8));
        assertColor("the head keeps its colour", HEAD, at(photo, 0.5, 0.33));

        // A photo of the ground alone; a fixed idle(300) replaces settle before the dialog is
        // looked for.
        EditPhotoActivity empty = editor(photo("ground", false));
        idle(300);
        // The positive button of this dialog finishes the editor.
        Dialog d = showingDialog();
        assertTrue(d instanceof AlertDialog);
        assertTrue(texts(d.getWindow().getDecorView()).contains("未检测到人脸"));
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(empty.isFinishing());
    }

    @Test public void eachSwatchRepaintsTheGroundInTheColourItShows() throws IOException {
        EditPhotoActivity e = editedPhoto();
        View photo = e.findViewById(R.id.iv_photo);
        assertEquals("the rows are labelled: no tab bar re-colours them", View.GONE, e.findViewById(R.id.rg_color_title).getVisibility());
        // {swatch, ground}: from each of the three rows
        int[][] steps = {
            {R.id.view_jc2, 0xfffd0100}, {R.id.view_tg3, 0xfffef8c8}, {R.id.view_gj6, 0xffb6a092},
            {R.id.view_jc3, 0xff418ddb}, {R.id.view_tg2, 0xffffdddb}, {R.id.view_jc1, WHITE}};
        // Each swatch is clicked and settled; the corner must then show its ground while the body
        // keeps BODY, and the last step, view_jc1, returns the ground to WHITE.
        for (int[] step : steps) {
            click(e, step[0]);
            settle(e);
            String what = e.getResources().getResourceEntryName(step[0]);
            assertColor(what + " ground", step[1], at(photo, 0.02, 0.02));
            assertColor(what + " body", BODY, at(photo, 0.5, 0.8));
        }
    }

    @Test public void beautySlidersChangeThePictureCompareShowsTheOriginalAndOriginalResetsIt() throws IOException {
        EditPhotoActivity e = editedPhoto();
        View photo = e.findViewById(R.id.iv_photo);
        // Baseline taken before any beauty change, reused to prove both the edit and the later
        // reset.
        Bitmap plain = shot(photo);
        click(e, R.id.rb_my);
        settle(e);
        // Opening the beauty tab alone must leave every pixel as it was.
        assertEquals(0, changed(plain, shot(photo)));

        int[][] sliders = {{R.id.rb_buffing, R.id.sb_buffing}, {R.id.rb_white, R.id.sb_white},
            {R.id.rb_face, R.id.sb_face}, {R.id.rb_eye, R.id.sb_eye}, {R.id.rb_hair, R.id.sb_hair}};
        for (int[] s : sliders) {
            Bitmap before = shot(photo);
            slideToEnd(e, s[0], s[1]);
            // More than 20 changed pixels counts as a visible effect; tv_cross1 must read 100%
            // once each slider reaches its end.
            assertTrue(e.getResources().getResourceEntryName(s[1]) + " changes the picture", changed(before, shot(photo)) > 20);
            assertEquals("100%", ((TextView) e.findViewById(R.id.tv_cross1)).getText().toString());
        }
        // BODY's red is 0x80 = 128, so after whitening the lower middle must have a red above 153.
        assertTrue("whitened", Color.red(at(photo, 0.5, 0.8)) > Color.red(BODY) + 25);

        View img = e.findViewById(R.id.rl_img);
        View contrast = e.findViewById(R.id.tv_contrast);
        // While held, rl_img shows the picture from before the cut-out, so the corner is the
        // light-blue BACKGROUND rather than white.
        touch(contrast, MotionEvent.ACTION_DOWN, 5, 5);
        idle(100);
        assertColor("held: the original", BACKGROUND, at(img, 0.02, 0.02));
        touch(contrast, MotionEvent.ACTION_UP, 5, 5);
        // No idle after release: the edited picture must be back at once.
        assertColor("let go: the edited", WHITE, at(img, 0.02, 0.02));
        assertTrue(changed(plain, shot(photo)) > 20);

        // rb_original undoes the beauty edits: the whitening slider returns to 0 and every pixel
        // matches the baseline again.
        click(e, R.id.rb_original);
        settle(e);
        assertEquals(0, ((SeekBar) e.findViewById(R.id.sb_white)).getProgress());
        assertEquals("back to the original", 0, changed(plain, shot(photo)));
    }

    @Test public void refinedModeAppliesItsFixedRetouchAndEachDressUpGroupLaysOnClothesThatCanBeCleared() throws IOException {
        EditPhotoActivity e = editedPhoto();
        View photo = e.findViewById(R.id.iv_photo);
        View refined = e.findViewById(R.id.iv_photo_jinxiu);
        // rb_jx switches to refined mode, which shows a second picture in iv_photo_jinxiu while
        // iv_photo keeps the ordinary one.
        click(e, R.id.rb_jx);
        settle(e);
        assertEquals(View.VISIBLE, refined.getVisibility());
        assertEquals("no beauty tab in refined mode", View.GONE, e.findViewById(R.id.rb_my).getVisibility());
        assertColor("the ordinary picture", BODY, at(photo, 0.5, 0.8));
        // Refined mode must lift the body's red above 128 + 15 = 143 without any slider being
        // moved.
        assertTrue("refined is whitened", Color.red(at(refined, 0.5, 0.8)) > Color.red(BODY) + 15);
        assertColor("refined keeps the ground", WHITE, at(refined, 0.02, 0.02));
        // rb_pt returns to ordinary mode: the refined view turns INVISIBLE, not GONE, and the
        // beauty tab shows again.
        click(e, R.id.rb_pt);
        assertEquals(View.INVISIBLE, refined.getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.rb_my).getVisibility());

        View img = e.findViewById(R.id.rl_img);
        StickerView sticker = e.findViewById(R.id.sticker_View_layout);
        RecyclerView list = e.findViewById(R.id.rv_sticker);
        click(e, R.id.rb_hz);
        // Each row holds the group's button, the bottom title it must set and the icon array its
        // list must hold.
        Object[][] groups = {{R.id.tv_man_dressUp, "男装", ResourceUtil.man_icon}, {R.id.tv_woman_dressUp, "女装", ResourceUtil.woman_icon},
            {R.id.tc_child_dressUp, "童装", ResourceUtil.child_icon}};
        for (Object[] g : groups) {
            click(e, (Integer) g[0]);
            assertEquals(g[1], ((TextView) e.findViewById(R.id.tv_bottom_title)).getText().toString());
            @SuppressWarnings("unchecked")
            List<Integer> icons = ((com.chad.library.adapter.base.BaseQuickAdapter<Integer, ?>) list.getAdapter()).getData();
            // The adapter's data must equal the group's icon array element by element, in order.
            assertArrayEquals((Integer[]) g[2], icons.toArray(new Integer[0]));
            // (0.5, 0.97) is the bottom centre of rl_img, where the placeholders' colours are
            // sampled.
            assertColor(g[1] + ": no clothes yet", BODY, at(img, 0.5, 0.97));
            // findViewHolderForAdapterPosition returns null for an item not laid out, so this
            // relies on the first icon being on screen.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle(100);
            assertTrue(sticker.isHaveSticker());
            assertColor(g[1] + " laid on", CLOTHES, at(img, 0.5, 0.97));
            // tv_dressup_back removes the sticker, so every group starts without clothes.
            click(e, R.id.tv_dressup_back);
            assertFalse(sticker.isHaveSticker());
            assertColor(g[1] + " cleared", BODY, at(img, 0.5, 0.97));
        }
        // The list still holds the last group's icons; its second item lays on the second
        // placeholder.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertColor("the second laid on", CLOTHES2, at(img, 0.5, 0.97));
        // iv_close also clears the clothes laid on.
        click(e, R.id.iv_close);
        assertColor("closing clears it", BODY, at(img, 0.5, 0.97));
    }

    @Test public void brushPaintsTheGroundColourEraserRemovesItWithUndoRedoAndReset() throws IOException {
        EditPhotoActivity e = editedPhoto();
        // A ground other than white, so brush strokes, painted in the ground colour, stand out
        // against the body.
        click(e, R.id.view_tg2);
        settle(e);
        View img = e.findViewById(R.id.rl_img);
        int ground = 0xffffdddb;
        assertColor("the chosen ground", ground, at(img, 0.02, 0.02));
        click(e, R.id.rb_hz);
        click(e, R.id.tv_woman_dressUp);
        // btn_tumo is reached through a dress-up group; after it undo, redo and reset are shown,
        // with nothing yet to undo.
        click(e, R.id.btn_tumo);
        View undo = e.findViewById(R.id.iv_undo), redo = e.findViewById(R.id.iv_redo), reset = e.findViewById(R.id.iv_reduction);
        assertTrue(undo.isShown() && redo.isShown() && reset.isShown() && !undo.isEnabled());

        // The stroke crosses the body at 0.75 of the height from 0.3 to 0.7 of the width; 0.85 of
        // the height stays off it.
        stroke(img, 0.3, 0.7, 0.75);
        assertColor("the brush paints in the ground colour", ground, at(img, 0.5, 0.75));
        assertColor("off the stroke", BODY, at(img, 0.5, 0.85));
        // After one stroke, undo and reset are on and redo is off.
        assertTrue(undo.isEnabled() && !redo.isEnabled() && reset.isEnabled());
        click(e, R.id.iv_undo);
        assertColor("undone", BODY, at(img, 0.5, 0.75));
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        click(e, R.id.iv_redo);
        assertColor("redone", ground, at(img, 0.5, 0.75));

        // The eraser covers only 0.4 to 0.6, so the middle returns to BODY while 0.33, inside the
        // first stroke but left of the erased part, keeps the ground.
        click(e, R.id.rb_eraser);
        stroke(img, 0.4, 0.6, 0.75);
        assertColor("erased", BODY, at(img, 0.5, 0.75));
        assertColor("the rest of the stroke stays", ground, at(img, 0.33, 0.75));
        click(e, R.id.rb_paint);
        stroke(img, 0.3, 0.7, 0.85);
        assertColor("painted again", ground, at(img, 0.5, 0.85));

        // iv_reduction asks first and tv_left confirms; the reset removes both remaining strokes
        // and turns all three controls off.
        click(e, R.id.iv_reduction);
        Dialog d = showingDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定要重置当前操作吗？"));
        d.findViewById(R.id.tv_left).performClick();
        idle(100);
        assertColor("reset", BODY, at(img, 0.5, 0.85));
        assertColor("reset", BODY, at(img, 0.33, 0.75));
        assertTrue(!undo.isEnabled() && !redo.isEnabled() && !reset.isEnabled());
    }

    @Test public void leavingAsksFirstAndClosesOnlyWhenConfirmed() throws IOException {
        EditPhotoActivity e = editor(photo("figure", true));
        // Only a short looper run: the back dialog is expected without waiting for the editor's
        // work.
        idle(300);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = showingDialog();
        assertNotNull("back asks first", d);
        String asked = texts(d.getWindow().getDecorView());
        assertTrue(asked, asked.contains("确定退出编辑吗？") && asked.contains("确定退出") && asked.contains("继续编辑"));
        // tv_right is the choice to stay: the dialog closes and the editor keeps running.
        d.findViewById(R.id.tv_right).performClick();
        idle(100);
        assertFalse(d.isShowing());
        assertFalse("staying", e.isFinishing());

        click(e, R.id.iv_back);
        d = showingDialog();
        assertNotNull("the back arrow asks too", d);
        // tv_left confirms, and the editor is already finishing with no idle in between.
        d.findViewById(R.id.tv_left).performClick();
        assertTrue("confirmed: closed", e.isFinishing());
    }

    @Test public void nextUploadsTheNormalRefinedAndDressedUpImagesAndOpensTheSaveScreenWithTheirKeys() throws IOException {
        EditPhotoActivity e = editedPhoto();
        click(e, R.id.rb_hz);
        click(e, R.id.tv_man_dressUp);
        ((RecyclerView) e.findViewById(R.id.rv_sticker)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        // iv_true confirms the dress-up; the test then waits for QiNiuYunUtil.upToken to be set
        // before pressing tv_save.
        click(e, R.id.iv_true);
        waitFor("the upload token", () -> QiNiuYunUtil.upToken != null);

        click(e, R.id.tv_save);
        waitFor("the save screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), i.getComponent().getClassName());
        // isRefined defaults to true here, so only an extra explicitly set to false passes.
        assertTrue(i.getBooleanExtra("isDressUp", false));
        assertFalse(i.getBooleanExtra("isRefined", true));
        // The save screen receives the pixel size, size and name the editor was opened with.
        assertEquals("295x413", i.getStringExtra("pixSize"));
        assertEquals("25x35", i.getStringExtra("size"));
        assertEquals("一寸", i.getStringExtra("name"));
        List<String> keys = new ArrayList<>();
        for (String extra : new String[] {"MD5Name", "MD5Name2", "MD5Name3", "MD5Name4"}) {
            String key = i.getStringExtra(extra);
            // Each of the four keys must be present, share the fixed prefix, end in .jpg and
            // differ from those before it.
            assertTrue(extra + "=" + key, key != null && key.startsWith("com.hjkj66.aizjz/") && key.endsWith(".jpg") && !keys.contains(key));
            keys.add(key);
            byte[] data = server.uploaded(key);
            assertNotNull(extra + " uploaded", data);
            Bitmap up = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Every upload must match the 295x413 "pix" size and have a white corner.
            assertEquals(295, up.getWidth());
            assertEquals(413, up.getHeight());
            assertColor(extra + " ground", WHITE, up.getPixel(3, 3));
        }
        // MD5Name2 holds the dressed-up image: column 147 is the centre of a 295-wide picture and
        // row 405 lies near its bottom, where the clothes show.
        Bitmap dressed = BitmapFactory.decodeByteArray(server.uploaded(keys.get(1)), 0, server.uploaded(keys.get(1)).length);
        assertColor("the dressed-up image wears the clothes", CLOTHES, dressed.getPixel(147, 405));
        Bitmap normal = BitmapFactory.decodeByteArray(server.uploaded(keys.get(0)), 0, server.uploaded(keys.get(0)).length);
        assertColor("the normal image does not", BODY, normal.getPixel(147, 405));
        // The started intent must also open as a SaveActivity.
        next(SaveActivity.class);
    }
}
