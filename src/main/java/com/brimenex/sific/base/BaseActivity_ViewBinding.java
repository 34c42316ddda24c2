/*
 * Fills BaseActivity's four toolbar fields from the given root view and clears them again on
 * unbind. Each lookup is optional, so a view missing from the layout leaves its field null instead
 * of throwing.
 */
package com.brimenex.sific.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimenex.sific.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolbarBack = Utils.findOptionalViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RadioButton.class);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarMenu = Utils.findOptionalViewAsType(source, R.id.toolbar_menu, "field 'mToolbarMenu'", TextView.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mToolbarMenu = null;
    target.mToolbar = null;
  }
}
