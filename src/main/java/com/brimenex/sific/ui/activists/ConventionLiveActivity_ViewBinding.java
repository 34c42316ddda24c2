/*
 * Finds the live list screen's custom swipe-refresh layout and recycler in the inflated layout and
 * stores them in the activity's bound fields. It fails if either view is missing or has another
 * type. unbind clears them once and then defers to the base binding.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class ConventionLiveActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConventionLiveActivity target;

    public ConventionLiveActivity_ViewBinding(ConventionLiveActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.convention_live_refresh, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.convention_live_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConventionLiveActivity target = this.target;
        // A repeated unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
