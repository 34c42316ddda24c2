/*
 * Looks up the swipe layout and recycler of ConventionExhibitorActivity as required views of the
 * expected types and assigns them to the activity's fields; unbind reverses this.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class ConventionExhibitorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConventionExhibitorActivity activity;

  public ConventionExhibitorActivity_ViewBinding(ConventionExhibitorActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.business_refresh, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.business_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConventionExhibitorActivity activity = this.activity;
    // A second unbind throws instead of clearing again. The fields are set to null before the base
    // binding is released.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mSwipeRefreshLayout = null;
    activity.mRecyclerView = null;

    super.unbind();
  }
}
