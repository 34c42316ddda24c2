/*
 * Binds the list fragment's swipe-refresh layout and recycler from the inflated layout, and clears
 * both on unbind before the base class unbinds. Each lookup throws if an id is missing or the view
 * has another type, so the layout must contain both ids. Calling unbind twice throws
 * IllegalStateException because the target is nulled on the first call.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class TrainingListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TrainingListFragment target;

  public TrainingListFragment_ViewBinding(TrainingListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
