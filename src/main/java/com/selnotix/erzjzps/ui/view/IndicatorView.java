/*
 * Draws count dots side by side with a 4dp gap, the one at selectPosition using the select
 * drawable. Builder copies its settings into a new view and sets the normal drawable's alpha.
 * onMeasure sizes the row from the drawables' intrinsic sizes, and onDraw places them left to
 * right, each centred vertically.
 */
package com.selnotix.erzjzps.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Row of page dots: the selected page is drawn with the select drawable, the others with the normal
 * drawable at the normal alpha. Built through {@link Builder}; changeIndicator moves the selection.
 */
public class IndicatorView extends View {
    private int count;
    private int selectPosition;
    private Drawable selectDrawable;
    private Drawable normalDrawable;
    private final int gap;

    private IndicatorView(Context context) {
        super(context);
        // 4dp rounded to pixels: at density 2.625 this is 10.5 + 0.5, giving 11.
        gap = (int) (getResources().getDisplayMetrics().density * 4 + 0.5f);
    }

    /**
     * Only redraws; the size is not measured again, and a position outside 0 to count - 1 leaves
     * every dot normal.
     */
    public void changeIndicator(int position) {
        selectPosition = position;
        invalidate();
    }

    private int dotWidth(Drawable d) {
        // Drawables without a size report -1, which counts as 0.
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    private int dotHeight(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < count; i++) {
            // Three 8 px dots with a 12 px gap give 8 + 20 + 20 = 48 px.
            width += dotWidth(i == selectPosition ? selectDrawable : normalDrawable) + (i > 0 ? gap : 0);
        }
        int height = Math.max(dotHeight(selectDrawable), dotHeight(normalDrawable));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            Drawable d = i == selectPosition ? selectDrawable : normalDrawable;
            // A missing drawable is skipped without moving x.
            if (d == null) {
                continue;
            }
            int w = dotWidth(d);
            int h = dotHeight(d);
            int top = (getHeight() - h) / 2;
            d.setBounds(x, top, x + w, top + h);
            d.draw(canvas);
            x += w + gap;
        }
    }

    public static class Builder {
        private Context context;
        private int indicatorCount;
        private int selectPosition;
        private Drawable selectColor;
        private Drawable normalColor;
        /**
         * 1 keeps normal dots fully opaque unless set.
         */
        private float normalAlpha = 1f;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIndicatorCount(int indicatorCount) {
            this.indicatorCount = indicatorCount;
            return this;
        }

        public Builder setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            return this;
        }

        public Builder setSelectColor(Drawable selectColor) {
            this.selectColor = selectColor;
            return this;
        }

        public Builder setNormalColor(Drawable normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setNormalAlpha(float normalAlpha) {
            this.normalAlpha = normalAlpha;
            return this;
        }

        public IndicatorView builder() {
            IndicatorView view = new IndicatorView(context);
            view.count = indicatorCount;
            view.selectPosition = selectPosition;
            // The select drawable is used as given, at its own alpha.
            view.selectDrawable = selectColor;
            if (normalColor != null) {
                // mutate gives this drawable its own state, so the alpha below leaves other users
                // of the same resource unchanged.
                view.normalDrawable = normalColor.mutate();
                // Maps the 0 to 1 alpha onto 0 to 255: 0.4 gives 102.
                view.normalDrawable.setAlpha((int) (normalAlpha * 255));
            }
            return view;
        }
    }
}
