/*
 * Binds ConventionScheduleFragment's recycler and refresh-layout fields to views under the given
 * root, after the base binding has set the inherited fields, and clears them again in unbind. Each
 * binding serves one unbind: the target reference is dropped first, so a second call throws.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class ConventionScheduleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConventionScheduleFragment target;

  public ConventionScheduleFragment_ViewBinding(ConventionScheduleFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.schedule_refreshLayout, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConventionScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
