/*
 * The sticker is drawn through one Matrix: place sets the starting fit once the view has a size,
 * and gestures then post moves and scales onto the same matrix, so edits persist across redraws.
 * Placement happens in addSticker, onSizeChanged or onDraw, whichever first finds both a sticker
 * and a size; placed keeps it from running again and undoing the user's moves.
 */
package com.selnotix.erzjzps.ui.view.stick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lays one dress-up image over the photo. It starts as wide as the view, resting on its bottom
 * edge; while pressing is allowed, one finger moves it and two fingers scale it. A frame marks it
 * while it is being edited.
 */
public class StickerView extends View {
    private Bitmap sticker;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean placed;
    private boolean showFrame;
    /**
     * False by default, so touches pass through until setPress(true).
     */
    private boolean press;
    private float lastX, lastY;
    /**
     * Finger spacing at the last pinch step; each step scales by the ratio to it.
     */
    private float lastDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.parseColor("#1E7BFF"));
    }

    /**
     * Replaces the current sticker with the image resource resId.
     */
    public void addSticker(Integer resId) {
        sticker = BitmapFactory.decodeResource(getResources(), resId);
        // Reset first so a new sticker drops the old one's moves; with no size yet, place returns
        // and a later size change or draw fits it.
        placed = false;
        showFrame = true;
        place();
        invalidate();
    }

    public void clearSticker() {
        sticker = null;
        showFrame = false;
        invalidate();
    }

    /**
     * Hides the edit frame, so the drawing cache holds the sticker alone.
     */
    public void hideFrame() {
        showFrame = false;
        invalidate();
    }

    public boolean isHaveSticker() {
        return sticker != null;
    }

    /**
     * Whether touches move and scale the sticker; when false they pass to the views below.
     */
    public void setPress(boolean press) {
        this.press = press;
    }

    private void place() {
        if (sticker == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // setScale replaces the old matrix, and the shift is added after scaling so it is in view
        // pixels. Example: view 1080 × 1920, sticker 540 × 600: scale 2, scaled height 1200, shift
        // 720, so it covers y 720 to 1920.
        float scale = (float) getWidth() / sticker.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, getHeight() - sticker.getHeight() * scale);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            place();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sticker == null) {
            return;
        }
        if (!placed) {
            place();
        }
        canvas.drawBitmap(sticker, matrix, paint);
        if (showFrame) {
            // Only scale and translate reach the matrix, so the mapped bounds box fits the drawn
            // image exactly.
            RectF rect = new RectF(0, 0, sticker.getWidth(), sticker.getHeight());
            matrix.mapRect(rect);
            canvas.drawRect(rect, framePaint);
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!press || sticker == null) {
            // Returning false for the down event sends the rest of the gesture to the views below.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch shows the frame again after hideFrame.
                showFrame = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // Skips a zero spacing to avoid dividing by it. Example: spacing 200 then 250
                    // scales by 1.25 around the fingers' midpoint, which stays in place.
                    if (lastDistance > 0 && d > 0) {
                        float scale = d / lastDistance;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = d;
                } else {
                    // One finger moves the sticker by the change since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on moving with the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
