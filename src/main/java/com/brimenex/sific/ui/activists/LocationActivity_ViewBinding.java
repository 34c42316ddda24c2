/*
 * Binds the PhotoView with id icon_location into LocationActivity and clears it on unbind; the
 * lookup is required, so a layout without that id fails at binding time.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;

import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIconLocation = Utils.findRequiredViewAsType(source, R.id.icon_location, "field 'mIconLocation'", PhotoView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconLocation = null;

    super.unbind();
  }
}
