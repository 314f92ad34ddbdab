package com.selnotix.erzjzps.json.combiner.enums;

/**
 * 渐变方向
 *  TopBottom    :从上到下
 *  LeftRight    :从左到右
 *  RightTopLeftBottom       :从右上到左下
 *  LeftTopRightBottom       :从左上到右下
 */
public enum GradientDirection {
    TopBottom,
    LeftRight,
    /**
     * The declared order differs from the list above, and ordinal() follows the declared order.
     */
    LeftTopRightBottom,
    RightTopLeftBottom

}
