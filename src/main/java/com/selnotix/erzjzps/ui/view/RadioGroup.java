/*
 * Every RadioButton found in a subtree added under this layout gets childListener, and checkedId
 * holds the one checked id. When a button becomes checked, childListener unchecks the previous one
 * with protectFromCheckedChange set, so that second callback is ignored, then stores and reports
 * the new id. check(id) takes the same path by checking the target. Only direct children are
 * reported on adding, so a button put into a nested layout after that layout joined is not
 * tracked.
 */
package com.selnotix.erzjzps.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A LinearLayout whose RadioButtons form one group even when they sit inside nested child layouts:
 * checking one unchecks the others and reports the newly checked id to the listener.
 */
public class RadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    /**
     * True only while uncheckCurrent unchecks a button itself.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = (buttonView, isChecked) -> {
        if (protectFromCheckedChange) {
            return;
        }
        // An uncheck from outside the group forgets the id if it was the current one; the listener
        // is not told.
        if (!isChecked) {
            if (buttonView.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
            return;
        }
        // Must run before checkedId changes, since uncheckCurrent finds the old button by that id.
        uncheckCurrent();
        checkedId = buttonView.getId();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    };

    public RadioGroup(Context context) {
        this(context, null);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts inflate a child's own children before adding it, so the whole subtree is seen.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                track(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * Hooks every RadioButton in the added subtree into the group.
     */
    private void track(View view) {
        if (view instanceof RadioButton) {
            // Tracking works by id, so a button without one gets a unique generated id.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // A button checked in XML becomes current without telling the listener; a later
            // checked one unchecks it.
            if (button.isChecked()) {
                uncheckCurrent();
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    private void uncheckCurrent() {
        if (checkedId == View.NO_ID) {
            return;
        }
        View current = findViewById(checkedId);
        if (current instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) current).setChecked(false);
            protectFromCheckedChange = false;
        }
    }

    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        View target = id == View.NO_ID ? null : findViewById(id);
        // setChecked(true) goes through childListener, which unchecks the old button, stores the
        // id and notifies; NO_ID, an unknown id or a view that is not a CompoundButton instead
        // clears the selection without a listener call.
        if (target instanceof CompoundButton) {
            ((CompoundButton) target).setChecked(true);
        } else {
            uncheckCurrent();
            checkedId = View.NO_ID;
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
