package com.selnotix.erzjzps.json.combiner.enums;

/**
 * 多行文字的基线
 */
public enum  BaseLine {
    /**
     * 居上
     */
    Top,
    /**
     * 居中
     */
    Middle,
    /**
     * 居下
     */
    Bottom,
    /**
     * 文字在文字下边线
     */
    Base;
}
