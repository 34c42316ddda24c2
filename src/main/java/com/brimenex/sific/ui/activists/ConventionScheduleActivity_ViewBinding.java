/*
 * Finds the schedule screen's tab strip and custom view pager in the inflated layout and stores
 * them in the activity's bound fields. It fails if either view is missing or has another type.
 * unbind clears both once, then lets the base binding release its own views.
 */
package com.brimenex.sific.ui.activists;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class ConventionScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConventionScheduleActivity target;

    public ConventionScheduleActivity_ViewBinding(ConventionScheduleActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mScheduleTab = Utils.findRequiredViewAsType(source, R.id.convention_schedule_tab, "field 'mScheduleTab'", TabLayout.class);
        target.mScheduleViewpager = Utils.findRequiredViewAsType(source, R.id.convention_schedule_viewpager, "field 'mScheduleViewpager'", ViewPagerEx.class);
    }

    @Override
    public void unbind() {
        ConventionScheduleActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScheduleTab = null;
        target.mScheduleViewpager = null;

        super.unbind();
    }
}
