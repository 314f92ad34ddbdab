/*
 * Thin CenterDialog wrapper that adds helpers for reading an input and toggling a view by id.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

/**
 * A centred dialog over the given layout (account deletion steps): clicks on the listed ids go to
 * the listener; the steps read its inputs and update its code button.
 */
public class LogoutDialog extends CenterDialog {

    public LogoutDialog(Activity activity, int layoutResId, int[] listenedItems, boolean edit) {
        super(activity, layoutResId, listenedItems, edit);
    }

    /**
     * The trimmed text of the input with this id.
     */
    public String getEditText(int id) {
        // Throws if the id is missing from the layout or is not an EditText.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void setEnabled(int id, boolean enabled) {
        // Works on any view in the layout, not only inputs.
        findViewById(id).setEnabled(enabled);
    }
}
