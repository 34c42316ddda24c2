/*
 * Looks up the convention info screen's header image and menu list in the inflated layout and
 * assigns them to the activity's bound fields. unbind nulls them once and then lets the base
 * binding release its own views.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ConventionInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConventionInfoActivity target;

    public ConventionInfoActivity_ViewBinding(ConventionInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mConventionImage = Utils.findRequiredViewAsType(source, R.id.convention_icon, "field 'mConventionImage'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.convention_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConventionInfoActivity target = this.target;
        // Guards against a second unbind, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConventionImage = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
