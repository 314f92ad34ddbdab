/*
 * Stand-in for Huawei ML Kit's image segmentation analyzer (com.huawei.hms.mlsdk.imgseg, not
 * served by any registry here): body segmentation by the border-colour key of BorderKeyMask; the
 * figure keeps its pixels at alpha 255, the background becomes transparent.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import java.io.IOException;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.BorderKeyMask;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {

    /** Only body segmentation is done here, whatever the setting asks. */
    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return Task.call(() -> {
            BorderKeyMask mask = new BorderKeyMask(frame.getBitmap());
            int[] out = new int[mask.pixels.length];
            for (int i = 0; i < out.length; i++) {
                out[i] = mask.foreground[i] ? (mask.pixels[i] | 0xff000000) : 0;
            }
            Bitmap foreground = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888);
            foreground.setPixels(out, 0, mask.width, 0, 0, mask.width, mask.height);
            return new MLImageSegmentation(foreground);
        });
    }

    /**
     * Does nothing here, whereas ML Kit's stop releases the analyzer's resources.
     */
    public void stop() throws IOException {
    }
}
