/*
 * Binds PhotoWallActivity's RecyclerView to the view with the matching id in the source view and
 * clears that field on unbind.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class PhotoWallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoWallActivity target;

  public PhotoWallActivity_ViewBinding(PhotoWallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout lacks this id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_wall_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoWallActivity target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
