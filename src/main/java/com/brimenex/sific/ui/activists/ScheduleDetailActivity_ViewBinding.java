/*
 * Binds the six display widgets of ScheduleDetailActivity by id, routes clicks on the position and
 * my-schedule views to its onViewClicked, and undoes all of this in unbind. The two clickable
 * views are kept here only so their listeners can be removed; they are not stored on the activity.
 * Base class setup runs before this class's own, and its teardown runs after.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;

public class ScheduleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScheduleDetailActivity target;

  private View viewPosition;

  private View viewMySchedule;

  public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScheduleDetailTime = Utils.findRequiredViewAsType(source, R.id.schedule_detail_time, "field 'mScheduleDetailTime'", TextView.class);
    target.mScheduleDetailLocation = Utils.findRequiredViewAsType(source, R.id.schedule_detail_location, "field 'mScheduleDetailLocation'", TextView.class);
    target.mScheduleDetailTitle = Utils.findRequiredViewAsType(source, R.id.schedule_detail_title, "field 'mScheduleDetailTitle'", CheckBox.class);
    target.mRecyclerExperts = Utils.findRequiredViewAsType(source, R.id.schedule_detail_experts, "field 'mRecyclerExperts'", RecyclerView.class);
    target.mAddSchedule = Utils.findRequiredViewAsType(source, R.id.schedule_detail_checkbox, "field 'mAddSchedule'", TextView.class);
    target.mRecyclerSchedule = Utils.findRequiredViewAsType(source, R.id.schedule_detail, "field 'mRecyclerSchedule'", RecyclerView.class);
    // The position view is looked up only for its click and has no activity field, so the lookup
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.schedule_detail_position, "method 'onViewClicked'");
    viewPosition = view;
    // Debounced, so a quick double tap sends one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Debouncing also matters here, since two clicks in quick succession could otherwise enter
    // edit mode and submit at once.
    view = Utils.findRequiredView(source, R.id.schedule_detail_my_schedule, "method 'onViewClicked'");
    viewMySchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScheduleDetailTime = null;
    target.mScheduleDetailLocation = null;
    target.mScheduleDetailTitle = null;
    target.mRecyclerExperts = null;
    target.mAddSchedule = null;
    target.mRecyclerSchedule = null;

    // Detaching the listeners drops the views' references back to the activity before the fields
    // are cleared.
    viewPosition.setOnClickListener(null);
    viewPosition = null;
    viewMySchedule.setOnClickListener(null);
    viewMySchedule = null;

    super.unbind();
  }
}
