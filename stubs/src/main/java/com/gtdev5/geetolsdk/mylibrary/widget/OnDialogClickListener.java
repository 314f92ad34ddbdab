// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the OK / exit listener of a tip dialog.
package com.gtdev5.geetolsdk.mylibrary.widget;

public interface OnDialogClickListener {
    void OnDialogOK();

    void OnDialogExit();
}
