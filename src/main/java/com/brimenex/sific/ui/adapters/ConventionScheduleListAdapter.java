/*
 * Shows schedule entries with the room, the schedule name and a time range. The caller chooses the
 * pattern for the start time, while the end time is always only a dash and the time. Items are
 * cast from Object to ScheduleFirstBean.
 */
package com.brimenex.sific.ui.adapters;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionScheduleBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.TimeUtils;

public class ConventionScheduleListAdapter extends BaseRecyclerAdapter {
    /**
     * Output pattern for the start time; the end time always uses "-HH:mm".
     */
    private String timeFormat;

    public ConventionScheduleListAdapter(int layoutResId, String timeFormat) {
        super(layoutResId);
        this.timeFormat = timeFormat;
    }

    protected void bindItem(BaseViewHolder holder, ConventionScheduleBean.ScheduleFirstBean bean) {
        holder.setText(R.id.item_schedule_room, bean.getRoomName());
        holder.setText(R.id.item_schedule_title, bean.getScheduleName());
        // With timeFormat "HH:mm", a start at 09:00 and an end at 10:30 give "09:00-10:30"; both
        // inputs must be in yyyy-MM-dd HH:mm:ss.
        holder.setText(R.id.item_schedule_time, TimeUtils.convertDateFormat(bean.getStartDate(), "yyyy-MM-dd HH:mm:ss", timeFormat)
                + TimeUtils.convertDateFormat(bean.getEndDate(), "yyyy-MM-dd HH:mm:ss", "-HH:mm"));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindItem(holder, (ConventionScheduleBean.ScheduleFirstBean) data);
    }
}
