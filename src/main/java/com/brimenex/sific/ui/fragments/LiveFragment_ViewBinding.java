/*
 * Binds LiveFragment's tab layout and pager fields to views under the given root, after the base
 * binding has set the inherited fields. unbind nulls them before the base unbind. The target is
 * dropped first, so calling unbind twice throws.
 */
package com.brimenex.sific.ui.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class LiveFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the id is absent or the view is not of the requested type.
    target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.live_tab, "field 'mLiveTab'", TabLayout.class);
    target.mLiveViewPager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'mLiveViewPager'", ViewPagerEx.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveTab = null;
    target.mLiveViewPager = null;

    super.unbind();
  }
}
