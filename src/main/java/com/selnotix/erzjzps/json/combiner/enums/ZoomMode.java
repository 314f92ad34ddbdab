package com.selnotix.erzjzps.json.combiner.enums;

/**
 * 合成过程中,当前文件(特指图片)的缩放模式:
 *  Origin  : 原始大小,不进行缩放,图像的文件(不影响节点数)
 *  Width   : 将图片宽度撑满,高度按比例缩放
 *  Height  : 将图片高度撑满,宽度按比例缩放
 *  WidthHeight   : 将图片高宽都拉伸到顶格大小,该操作会更改图片的原始宽高比.
 */
public enum ZoomMode {
    /**
     * These constants take no arguments, so the empty parentheses add nothing.
     */
    Origin(),Width(),Height(),WidthHeight();
}
