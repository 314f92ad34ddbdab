/*
 * Each touch gesture becomes a Stroke with its own Paint, added to strokes as soon as the finger
 * goes down. Every change repaints all strokes, oldest first, into the transparent layer bitmap,
 * and onDraw copies that bitmap to the screen. Eraser strokes clear the pixels of earlier strokes
 * in that layer. Undo and redo move the newest stroke between strokes and removed, and the
 * callback hears of each such change.
 */
package com.selnotix.erzjzps.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A clear layer over the photo to paint on with the pen colour, or to erase painted strokes.
 * Strokes are kept in order, so they can be undone and redone.
 */
public class PaletteView extends View {

    public enum Mode {
        DRAW,
        ERASER
    }

    public interface Callback {
        void onUndoRedoStatusChanged();
    }

    /**
     * One finished or running stroke with the paint it was drawn with.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Drawing order matters: an eraser stroke clears only what the strokes before it painted.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Undone strokes, the last undone at the end, so redo brings them back in the reverse order of
     * undoing.
     */
    private final List<Stroke> removed = new ArrayList<>();
    private Stroke current;
    private Bitmap layer;
    private Canvas layerCanvas;
    private Mode mode = Mode.DRAW;
    /**
     * Read only when a stroke starts; each stroke keeps its own Paint, so later size or colour
     * changes leave drawn strokes as they are.
     */
    private int size = 10;
    /**
     * False until setMode enables painting, so a fresh view lets every touch through.
     */
    private boolean drawing;
    private int penColor = Color.WHITE;
    private float lastX, lastY;
    private Callback callback;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Chooses pen or eraser with its stroke width in pixels; touches paint only while enabled is
     * true, otherwise they pass to the views below.
     */
    public void setMode(Mode mode, int size, boolean enabled) {
        this.mode = mode;
        this.size = size;
        this.drawing = enabled;
    }

    /**
     * Pen colour as "#rrggbb", used for the strokes that follow.
     */
    public void setPenColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and the
        // colour stays as it was.
        penColor = Color.parseColor(color);
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !removed.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Example: strokes [A, B, C] after two undos are [A], with removed [C, B]; redo takes
            // B back first.
            removed.add(strokes.remove(strokes.size() - 1));
            redraw();
        }
    }

    public void redo() {
        if (!removed.isEmpty()) {
            strokes.add(removed.remove(removed.size() - 1));
            redraw();
        }
    }

    /**
     * Drops every stroke, including those that could be redone.
     */
    public void clear() {
        strokes.clear();
        removed.clear();
        redraw();
    }

    /**
     * The painting alone, the size of this view, clear where nothing is painted.
     */
    public Bitmap buildBitmap() {
        // Strokes are drawn afresh rather than copied from layer, so this works before layout too;
        // the minimum of one pixel keeps the size from being zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            redraw();
        }
    }

    private void paintLayer() {
        if (layerCanvas != null) {
            layer.eraseColor(Color.TRANSPARENT);
            for (Stroke stroke : strokes) {
                layerCanvas.drawPath(stroke.path, stroke.paint);
            }
        }
        invalidate();
    }

    /**
     * Repaints and tells the callback that undo or redo may have changed.
     */
    private void redraw() {
        // Moves call paintLayer alone, so the callback fires on stroke start, end, undo, redo and
        // clear, but not on every move.
        paintLayer();
        if (callback != null) {
            callback.onUndoRedoStatusChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);
        if (mode == Mode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(penColor);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            // Returning false for the down event means the rest of that gesture goes to the views
            // below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Unmasked action: events of a second finger fall to default, and moves follow only the
        // first pointer's coordinates.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(newPaint());
                current.path.moveTo(x, y);
                // A tap alone leaves a dot.
                current.path.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                // The stroke enters the list at once so it shows while being drawn, and starting
                // it ends any redo history.
                strokes.add(current);
                removed.clear();
                redraw();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // The previous point is the control point and the midpoint the end, which
                    // smooths corners. Example: from (0, 0) a move to (10, 4) curves to (5, 2);
                    // the next move or the lift adds the rest.
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    paintLayer();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(x, y);
                    current = null;
                    redraw();
                }
                return true;
            default:
                return true;
        }
    }
}
