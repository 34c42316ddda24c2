/*
 * Finds PodCastActivity's root FrameLayout, refresh layout and RecyclerView by id after the base
 * binding runs, and clears them again in unbind. Utils.findRequiredViewAsType fails when a view is
 * missing or has another type, and its message names the field.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class PodCastActivity_ViewBinding extends BaseActivity_ViewBinding {
    
    
    private PodCastActivity target;
    
    public PodCastActivity_ViewBinding(PodCastActivity target, View view) {
        super(target, view);
        this.target = target;
        
        target.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.pod_cast_root, "field 'mFrameLayout'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.pod_cast_refresh, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.pod_cast_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        // unbind can succeed once: after that, target is null, so a second call throws.
        PodCastActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;
        
        target.mFrameLayout = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        
        super.unbind();
    }
}
