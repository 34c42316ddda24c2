/*
 * Assigns ConventionExpertsActivity's recycler, pinyin text view and side bar from the layout by
 * id, each looked up as a required view of the stated type. unbind sets them back to null.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.SideBar;

public class ConventionExpertsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConventionExpertsActivity activity;

  public ConventionExpertsActivity_ViewBinding(ConventionExpertsActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mExpertsRecycler = Utils.findRequiredViewAsType(view, R.id.experts_recycler, "field 'mExpertsRecycler'", RecyclerView.class);
    activity.mExpertsPinyin = Utils.findRequiredViewAsType(view, R.id.experts_pinyin, "field 'mExpertsPinyin'", TextView.class);
    activity.mSideBar = Utils.findRequiredViewAsType(view, R.id.experts_side_bar, "field 'mSideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    // The activity reference is read and cleared first, so a second unbind sees null and throws.
    ConventionExpertsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mExpertsRecycler = null;
    activity.mExpertsPinyin = null;
    activity.mSideBar = null;

    super.unbind();
  }
}
