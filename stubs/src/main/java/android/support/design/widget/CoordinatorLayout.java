/*
 * Plain FrameLayout subclass here, while the library's CoordinatorLayout extends ViewGroup.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the design support library's CoordinatorLayout (not served by any registry here):
 * refresh-layout-kernel checks whether its content sits in one. The app uses none, so the check is
 * always false.
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
