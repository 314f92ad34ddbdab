/*
 * Stand-in for Huawei ML Kit's MLFaceKeyPoint (com.huawei.hms.mlsdk.face, not served by any
 * registry here): one landmark of a face.
 */
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLPosition;

public class MLFaceKeyPoint {

    private final MLPosition point;

    MLFaceKeyPoint(MLPosition point) {
        this.point = point;
    }

    public MLPosition getPoint() {
        return point;
    }
}
