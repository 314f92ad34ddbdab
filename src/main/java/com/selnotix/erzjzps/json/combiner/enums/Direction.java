package com.selnotix.erzjzps.json.combiner.enums;

/**
 * 进度条绘制方向
 *  LeftRight   :从左向右 由窄变宽
 *  RightLeft   :从右向左 由窄变宽
 *  CenterLeftRight:从中向两边 同时行进,由窄变宽
 */
public enum Direction {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    LeftRight,
    RightLeft,
    CenterLeftRight
}
