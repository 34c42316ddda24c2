/*
 * Butter Knife binding for ConventionFragment. The constructor fills the tab layout and pager
 * fields from the inflated view, and unbind clears them before the base binding unbinds.
 */
package com.brimenex.sific.ui.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class ConventionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConventionFragment target;

  public ConventionFragment_ViewBinding(ConventionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mConventionTab = Utils.findRequiredViewAsType(source, R.id.convention_tab, "field 'mConventionTab'", TabLayout.class);
    target.mConventionViewpager = Utils.findRequiredViewAsType(source, R.id.convention_viewpager, "field 'mConventionViewpager'", ViewPagerEx.class);
  }

  @Override
  public void unbind() {
    ConventionFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConventionTab = null;
    target.mConventionViewpager = null;

    super.unbind();
  }
}
