/*
 * Binds VersionUpdateActivity's fields to views in the inflated layout and connects the
 * version_check row to onViewClicked. The row is looked up once and used both as the mVersionCheck
 * field and as the click target. unbind clears every field and detaches that listener before
 * delegating to the base binding.
 */
package com.brimenex.sific.ui.activists;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class VersionUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VersionUpdateActivity target;

  private View versionCheckView;

  public VersionUpdateActivity_ViewBinding(final VersionUpdateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mVersionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'mVersionCode'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.mVersionPrompt = Utils.findRequiredViewAsType(source, R.id.version_prompt, "field 'mVersionPrompt'", TextView.class);
    target.mVersionPromptRed = Utils.findRequiredViewAsType(source, R.id.version_prompt_red, "field 'mVersionPromptRed'", ImageView.class);
    // One lookup serves both the field and the click method, so the message names both if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.version_check, "field 'mVersionCheck' and method 'onViewClicked'");
    // castView checks that the found view is a ConstraintLayout before assigning it.
    target.mVersionCheck = Utils.castView(view, R.id.version_check, "field 'mVersionCheck'", ConstraintLayout.class);
    versionCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VersionUpdateActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionCode = null;
    target.mVersionName = null;
    target.mVersionPrompt = null;
    target.mVersionPromptRed = null;
    target.mVersionCheck = null;

    // Removes the listener so the row no longer calls into the unbound activity.
    versionCheckView.setOnClickListener(null);
    versionCheckView = null;

    super.unbind();
  }
}
