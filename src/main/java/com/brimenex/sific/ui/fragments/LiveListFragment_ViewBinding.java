/*
 * Binds LiveListFragment's refresh-layout and recycler fields to views under the given root, after
 * the base binding has set the inherited fields. unbind nulls both before the base unbind. The
 * target reference is cleared first, so a repeated unbind throws instead of running twice.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class LiveListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LiveListFragment target;

  public LiveListFragment_ViewBinding(LiveListFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
