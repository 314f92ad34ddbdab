/*
 * Stand-in for Huawei ML Kit's MLImageSegmentation (com.huawei.hms.mlsdk.imgseg, not served by any
 * registry here): the result of a body segmentation.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {

    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The image with the figure kept opaque and the background made transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
