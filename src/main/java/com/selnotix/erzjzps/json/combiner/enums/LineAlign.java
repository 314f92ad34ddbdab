package com.selnotix.erzjzps.json.combiner.enums;

/**
 * 多行文字的对齐方式
 */
public enum LineAlign {
    /**
     * 左对齐
     */
    Left,
    /**
     * 居中对齐
     */
    Center,
    /**
     * 右对齐
     */
    Right
}
