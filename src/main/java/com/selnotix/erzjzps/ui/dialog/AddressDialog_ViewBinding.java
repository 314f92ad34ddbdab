/*
 * Connects AddressDialog's six list and label fields to views found by id in a source view, and
 * clears them again on unbind. AddressDialog binds against its inflated content view, so the
 * two-argument constructor is the one used.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotix.erzjzps.R;

public class AddressDialog_ViewBinding implements Unbinder {
    private AddressDialog target;

    public AddressDialog_ViewBinding(AddressDialog target) {
        // The single-argument form searches the dialog window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddressDialog_ViewBinding(AddressDialog target, View source) {
        this.target = target;

        // Each lookup requires that the id exists and has the given type; the quoted string names
        // the field in the error.
        target.rvPro = Utils.findRequiredViewAsType(source, R.id.rv_pro, "field 'rvPro'", RecyclerView.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        target.rvDis = Utils.findRequiredViewAsType(source, R.id.rv_dis, "field 'rvDis'", RecyclerView.class);
        target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressDialog target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPro = null;
        target.rvCity = null;
        target.rvDis = null;
        target.tvPro = null;
        target.tvCity = null;
        target.tvDis = null;
    }
}
