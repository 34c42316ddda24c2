/*
 * Wires the four settings rows to SettingActivity.onViewClicked and keeps each row view so unbind
 * can detach its listener. No field of the activity is set.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity activity;

  /**
   * Kept only so unbind can remove this row's listener; the other three view fields serve the same
   * purpose.
   */
  private View feedbackView;

  private View updateView;

  private View contactView;

  private View exitView;

  public SettingActivity_ViewBinding(final SettingActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is absent; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.setting_feedback, "method 'onViewClicked'");
    feedbackView = view;
    // The debouncing listener ignores clicks that arrive before it resets, so a fast double tap on
    // a row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the activity reference is already null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // Removing each listener drops the anonymous class's hold on the activity, and then the view
    // field is cleared too.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    super.unbind();
  }
}
