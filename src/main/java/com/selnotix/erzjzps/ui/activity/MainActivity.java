/*
 * Hosts four tab fragments in the fl_main container and switches among them as the rg_main radio
 * buttons change. The checked-change listener maps the checked button id to its index in TAB_IDS
 * and passes it to showTab. showTab hides the current fragment and then shows or creates the
 * chosen one, all in a single transaction. fragments and current are the only state, and other
 * code selects a tab through check.
 */
package com.selnotix.erzjzps.ui.activity;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.fragment.ClassifyFragment;
import com.selnotix.erzjzps.ui.fragment.MainFragment;
import com.selnotix.erzjzps.ui.fragment.OrderFragment;
import com.selnotix.erzjzps.ui.fragment.UserFragment;

/**
 * The main screen: four tabs (home, sizes, orders, me) over a bottom bar. A tab's fragment is
 * added the first time it is chosen, then only shown and hidden.
 */
public class MainActivity extends BaseActivity {
    /**
     * The order of these ids fixes the tab numbers used by check, showTab and newTab; fragments
     * has the same length, so each index names one slot.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_classify, R.id.rb_main_order, R.id.rb_main_user};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup rgMain;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        rgMain = findViewById(R.id.rg_main);
        // The listener is set before check(0) runs, so the first selection also goes through
        // showTab.
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        check(0);
    }

    /**
     * Selects tab tabIndex: 0 home, 1 sizes, 2 orders, 3 me.
     */
    public void check(int tabIndex) {
        rgMain.check(TAB_IDS[tabIndex]);
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // added is read before the slot is filled, so it tells whether this visit reuses an
        // existing fragment rather than creating one.
        boolean added = fragments[index] != null;
        if (added) {
            transaction.show(fragments[index]);
        } else {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_main, fragments[index]);
        }
        transaction.commit();
        current = index;
        // A new orders tab loads its lists when it starts; a shown one reloads them here.
        if (index == 2 && added) {
            ((OrderFragment) fragments[index]).autoRefresh();
        }
    }

    /**
     * Index 0, and any index outside 1 to 3, falls through to the home fragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new ClassifyFragment();
            case 2:
                return new OrderFragment();
            case 3:
                return new UserFragment();
            default:
                return new MainFragment();
        }
    }
}
