/*
 * Stand-in for Huawei ML Kit's MLPosition (com.huawei.hms.mlsdk.common, not served by any registry
 * here): a point in image pixels.
 */
package com.huawei.hms.mlsdk.common;

public class MLPosition {

    private final float x;
    private final float y;

    public MLPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
