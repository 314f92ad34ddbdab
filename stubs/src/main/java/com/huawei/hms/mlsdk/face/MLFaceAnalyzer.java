/*
 * Stand-in for Huawei ML Kit's face analyzer (com.huawei.hms.mlsdk.face, not served by any
 * registry here). The face is taken from the body mask (BorderKeyMask): its box runs from the top
 * of the figure down to 45% of the figure's height, or to where the shoulders start (a row more
 * than 1.4 times as wide as the widest one above it), and is as wide as the widest run of figure
 * pixels in those rows. No figure gives an empty list.
 */
package com.huawei.hms.mlsdk.face;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.BorderKeyMask;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MLFaceAnalyzer {

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        return Task.call(() -> analyse(new BorderKeyMask(frame.getBitmap())));
    }

    private static List<MLFace> analyse(BorderKeyMask mask) {
        List<MLFace> faces = new ArrayList<>();
        int top = -1, bottom = -1;
        for (int y = 0; y < mask.height; y++) {
            for (int x = 0; x < mask.width; x++) {
                if (mask.foreground[y * mask.width + x]) {
                    if (top < 0) {
                        top = y;
                    }
                    bottom = y;
                    break;
                }
            }
        }
        if (top < 0) {
            return faces;
        }
        int last = top + (int) ((bottom - top + 1) * 0.45f);
        int bestLeft = 0, bestWidth = 0;
        for (int y = top; y <= last; y++) {
            int rowLeft = 0, rowWidth = 0, run = 0;
            for (int x = 0; x <= mask.width; x++) {
                if (x < mask.width && mask.foreground[y * mask.width + x]) {
                    run++;
                } else {
                    if (run > rowWidth) {
                        rowWidth = run;
                        rowLeft = x - run;
                    }
                    run = 0;
                }
            }
            if (y > top + (bottom - top) / 10 && rowWidth > bestWidth * 1.4f) {
                last = y - 1;
                break;
            }
            if (rowWidth > bestWidth) {
                bestWidth = rowWidth;
                bestLeft = rowLeft;
            }
        }
        // Only one face is ever returned, however many people the image shows, whereas ML Kit
        // reports every face it detects.
        faces.add(new MLFace(bestLeft, top, bestWidth, last - top + 1));
        return faces;
    }

    /**
     * Does nothing here, whereas ML Kit's stop releases the analyzer's detection resources.
     */
    public void stop() throws IOException {
    }
}
