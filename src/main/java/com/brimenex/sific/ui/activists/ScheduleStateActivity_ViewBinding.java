/*
 * Looks up three required views of the schedule-state screen and stores them in the activity's
 * fields, then clears those fields again on unbind. The superclass binding runs first when the
 * binding is built and last when it is torn down.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ScheduleStateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScheduleStateActivity activity;

  public ScheduleStateActivity_ViewBinding(ScheduleStateActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // Each lookup throws if the id is absent from source or the view is not the named class; the
    // quoted text only names the field in that error.
    activity.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.schedule_state_search, "field 'mLinearLayout'", LinearLayout.class);
    activity.mSearch = Utils.findRequiredViewAsType(source, R.id.convention_search, "field 'mSearch'", EditText.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_state_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleStateActivity target = activity;
    // The binding is single-use: after the first unbind the activity reference is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mLinearLayout = null;
    target.mSearch = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
