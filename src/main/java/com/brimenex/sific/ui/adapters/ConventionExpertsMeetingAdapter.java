/*
 * Shows an expert's meeting sessions with the schedule name, a start-to-end time range and the
 * room. Items arrive as Object from the base adapter without type arguments and are cast to
 * ExpertMeetingBean.
 */
package com.brimenex.sific.ui.adapters;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionExpertsBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.TimeUtils;

public class ConventionExpertsMeetingAdapter extends BaseRecyclerAdapter {

    public ConventionExpertsMeetingAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, ConventionExpertsBean.ExpertMeetingBean bean) {
        holder.setText(R.id.item_experts_meeting_title, bean.getScheduleName());
        // Builds the range from two conversions of yyyy-MM-dd HH:mm:ss strings: the start becomes
        // month, day and time with fixed characters, and the end becomes only a dash and time, so
        // a session from 09:00 to 10:30 ends in "09:00-10:30".
        holder.setText(R.id.item_experts_meeting_time, TimeUtils.convertDateFormat(bean.getStartDate(),
                "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm") + TimeUtils.convertDateFormat(bean.getEndDate(), "yyyy-MM-dd HH:mm:ss", "-HH:mm"));
        holder.setText(R.id.item_experts_meeting_room, bean.getRoomName());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindItem(holder, (ConventionExpertsBean.ExpertMeetingBean) data);
    }
}
