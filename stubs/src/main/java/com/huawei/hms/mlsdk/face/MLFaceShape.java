/*
 * Stand-in for Huawei ML Kit's MLFaceShape (com.huawei.hms.mlsdk.face, not served by any registry
 * here): one contour of a face as a list of points.
 */
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.List;

public class MLFaceShape {

    private final List<MLPosition> points;

    MLFaceShape(List<MLPosition> points) {
        this.points = points;
    }

    public List<MLPosition> getPoints() {
        return points;
    }
}
