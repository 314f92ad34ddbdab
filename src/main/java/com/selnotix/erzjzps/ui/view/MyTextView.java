/*
 * A plain AppCompatTextView subclass whose two-argument constructor lets layouts inflate it
 * unchanged.
 */
package com.selnotix.erzjzps.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The agreement text of AgreementDialog.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
