/*
 * Stand-in for Huawei ML Kit's MLFace (com.huawei.hms.mlsdk.face, not served by any registry
 * here): a face found in a box, with its landmarks and contours placed in proportion to the box.
 * "Left" is the person's left, which is the right side of the image.
 *
 * Shapes: 0 the face outline, 37 points clockwise (on screen) from the top of the forehead, so
 * 1-4 run down the image's right side, 18 is the chin and 33-36 come back up the left side;
 * 1 the left eye and 2 the right eye, 16 points each clockwise from the corner on the image's
 * left, 4 being the top of the lid and 12 the bottom.
 * Key points: 0 mouth centre, 1 right mouth corner, 2 left mouth corner, 3 right ear, 4 left eye,
 * 5 left ear, 6 nose tip, 7 right cheek, 8 left cheek, 9 chin, 10 right eye.
 */
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.ArrayList;
import java.util.List;

public class MLFace {

    /** Key points as fractions of the box: x from its left, y from its top. */
    private static final float[][] KEY_POINTS = {
            {0.50f, 0.80f}, {0.38f, 0.80f}, {0.62f, 0.80f}, {0.05f, 0.55f}, {0.70f, 0.50f},
            {0.95f, 0.55f}, {0.50f, 0.66f}, {0.25f, 0.68f}, {0.75f, 0.68f}, {0.50f, 0.98f},
            {0.30f, 0.50f}};

    private final List<MLFaceKeyPoint> keyPoints = new ArrayList<>();
    private final List<MLFaceShape> shapes = new ArrayList<>();

    /** A face in the box left, top, width, height (image pixels). */
    MLFace(float left, float top, float width, float height) {
        for (float[] k : KEY_POINTS) {
            keyPoints.add(new MLFaceKeyPoint(new MLPosition(left + k[0] * width, top + k[1] * height)));
        }
        // Outline: an oval from the hairline (20% down the box) to the chin.
        shapes.add(new MLFaceShape(oval(37, left + 0.5f * width, top + 0.6f * height,
                0.42f * width, 0.4f * height, true)));
        float eyeX = 0.08f * width, eyeY = 0.03f * height;
        shapes.add(new MLFaceShape(oval(16, left + 0.7f * width, top + 0.5f * height, eyeX, eyeY, false)));
        shapes.add(new MLFaceShape(oval(16, left + 0.3f * width, top + 0.5f * height, eyeX, eyeY, false)));
    }

    /** count points on an oval, clockwise on screen, from its top (fromTop) or its left end. */
    private static List<MLPosition> oval(int count, float cx, float cy, float rx, float ry, boolean fromTop) {
        List<MLPosition> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            double a = 2 * Math.PI * i / count;
            if (fromTop) {
                points.add(new MLPosition((float) (cx + rx * Math.sin(a)), (float) (cy - ry * Math.cos(a))));
            } else {
                points.add(new MLPosition((float) (cx - rx * Math.cos(a)), (float) (cy - ry * Math.sin(a))));
            }
        }
        return points;
    }

    public List<MLFaceKeyPoint> getFaceKeyPoints() {
        return keyPoints;
    }

    public List<MLFaceShape> getFaceShapeList() {
        return shapes;
    }
}
