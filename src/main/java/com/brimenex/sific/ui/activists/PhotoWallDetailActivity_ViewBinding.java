/*
 * Binds PhotoWallDetailActivity's refresh layout and RecyclerView to views with matching ids in
 * the source view, and on unbind clears both fields before the parent's unbind.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class PhotoWallDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoWallDetailActivity target;

  public PhotoWallDetailActivity_ViewBinding(PhotoWallDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.photo_wall_detail_refresh, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_wall_detail_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoWallDetailActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
