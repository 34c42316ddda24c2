/*
 * Fills BaseFragment's five toolbar fields, including the head image, from the fragment's inflated
 * view, and clears them on unbind. Each lookup is optional, so a layout missing a view leaves that
 * field null, and BaseFragment's helpers check for null before use.
 */
package com.brimenex.sific.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimenex.sific.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mToolbarHead = Utils.findOptionalViewAsType(source, R.id.toolbar_pic_head, "field 'mToolbarHead'", ImageView.class);
    target.mToolbarBack = Utils.findOptionalViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RadioButton.class);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarMenu = Utils.findOptionalViewAsType(source, R.id.toolbar_menu, "field 'mToolbarMenu'", TextView.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarHead = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mToolbarMenu = null;
    target.mToolbar = null;
  }
}
