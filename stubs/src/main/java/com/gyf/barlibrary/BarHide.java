/*
 * Replacement for ImmersionBar's BarHide (com.gyf.barlibrary, not served by any registry here):
 * which system bars ImmersionBar hides.
 */
package com.gyf.barlibrary;

public enum BarHide {
    /** Hide both the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
