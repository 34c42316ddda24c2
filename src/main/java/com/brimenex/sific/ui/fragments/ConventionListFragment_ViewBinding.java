/*
 * Butter Knife binding for ConventionListFragment. The constructor fills the refresh layout and
 * recycler fields, and unbind clears them before letting the base binding unbind.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class ConventionListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConventionListFragment target;

  public ConventionListFragment_ViewBinding(ConventionListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConventionListFragment target = this.target;
    // Unbinding twice throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
