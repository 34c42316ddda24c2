/*
 * Binds the VIP fragment's radio group, its two buttons and the pager from the inflated layout,
 * and releases them on unbind. Each findRequiredViewAsType call throws if the id is missing or the
 * view is not of the named class, so the layout must supply all four. unbind clears every field
 * before the base unbind runs.
 */
package com.brimenex.sific.ui.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class VipFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VipFragment target;

  public VipFragment_ViewBinding(VipFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.vip_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mVipLive = Utils.findRequiredViewAsType(source, R.id.vip_Live, "field 'mVipLive'", RadioButton.class);
    target.mVipTraining = Utils.findRequiredViewAsType(source, R.id.vip_training, "field 'mVipTraining'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vip_viewpager, "field 'mViewPager'", ViewPagerEx.class);
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRadioGroup = null;
    target.mVipLive = null;
    target.mVipTraining = null;
    target.mViewPager = null;

    super.unbind();
  }
}
