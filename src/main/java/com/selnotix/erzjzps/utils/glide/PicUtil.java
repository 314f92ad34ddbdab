/*
 * Draws any number of bitmaps onto one opaque white ARGB_8888 sheet in a grid of up to four
 * columns. Every cell takes the width of the widest input and the height of the tallest, so a
 * smaller bitmap sits in its cell's top-left corner.
 */
package com.selnotix.erzjzps.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class PicUtil {
    private static final int COLUMNS = 4;

    /**
     * Lays the bitmaps out on one white sheet, four to a row like the pay screen's preview, with
     * margin pixels around and between them. Each cell is as large as the largest bitmap.
     */
    public static Bitmap addBitmaps(int margin, Bitmap... bitmaps) {
        int cellWidth = 0;
        int cellHeight = 0;
        for (Bitmap bitmap : bitmaps) {
            cellWidth = Math.max(cellWidth, bitmap.getWidth());
            cellHeight = Math.max(cellHeight, bitmap.getHeight());
        }
        int columns = Math.min(COLUMNS, bitmaps.length);
        // Rows round up. Five 100×150 bitmaps with margin 10 give (5 + 3) / 4 = 2 rows and a sheet
        // of 4·100 + 5·10 = 450 by 2·150 + 3·10 = 330.
        int rows = (bitmaps.length + COLUMNS - 1) / COLUMNS;
        Bitmap sheet = Bitmap.createBitmap(columns * cellWidth + (columns + 1) * margin,
                rows * cellHeight + (rows + 1) * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < bitmaps.length; i++) {
            // The fifth bitmap (i = 4) lands in column 0, row 1, at left 10 and top 10 + 160 =
            // 170.
            int left = margin + (i % COLUMNS) * (cellWidth + margin);
            int top = margin + (i / COLUMNS) * (cellHeight + margin);
            canvas.drawBitmap(bitmaps[i], left, top, null);
        }
        return sheet;
    }
}
