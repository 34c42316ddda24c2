/*
 * Binds the training fragment's tab layout and pager from the inflated layout, and releases them
 * on unbind. Each lookup throws if the id is missing or the view has the wrong type. unbind clears
 * both fields and then calls the base unbind, and it throws IllegalStateException if the binding
 * was already cleared.
 */
package com.brimenex.sific.ui.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class TrainingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TrainingFragment target;

  public TrainingFragment_ViewBinding(TrainingFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTrainingTab = Utils.findRequiredViewAsType(source, R.id.training_tab, "field 'mTrainingTab'", TabLayout.class);
    target.mTrainingViewPager = Utils.findRequiredViewAsType(source, R.id.training_viewpager, "field 'mTrainingViewPager'", ViewPagerEx.class);
  }

  @Override
  public void unbind() {
    TrainingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrainingTab = null;
    target.mTrainingViewPager = null;

    super.unbind();
  }
}
