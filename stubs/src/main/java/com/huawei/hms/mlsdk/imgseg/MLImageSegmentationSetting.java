/*
 * Stand-in for Huawei ML Kit's MLImageSegmentationSetting (com.huawei.hms.mlsdk.imgseg, not served
 * by any registry here): what a segmentation analyzer is asked for.
 */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {

    /** Segment the body (person) from the background. */
    public static final int BODY_SEG = 0;

    private final int analyzerType;
    private final boolean exact;

    private MLImageSegmentationSetting(int analyzerType, boolean exact) {
        this.analyzerType = analyzerType;
        this.exact = exact;
    }

    public static class Factory {
        private int analyzerType = BODY_SEG;
        private boolean exact = true;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType, exact);
        }
    }
}
