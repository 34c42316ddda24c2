/*
 * Lists the sessions of a schedule: room name, start time on a check box, and a nested list of
 * experts grouped by role. In edit mode, set by setEditable, the time check box is enabled and
 * shows a selector drawable; otherwise it is disabled and bare. Each ViewHolder owns one experts
 * RecyclerView and one ScheduleDetailExpertsAdapter, and bindSchedule only swaps the data inside
 * them. getCheckedIds reads each bean's checked flag, while toggling a check box writes the bean's
 * increaseType.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.TimeUtils;

import java.util.List;

/**
 * conventionId is handed to every nested experts adapter.
 */
public class ScheduleDetailAdapter extends BaseRecyclerAdapter<ScheduleDetailBean.ScheduleInfoBean, ScheduleDetailAdapter.ViewHolder> {

    private boolean editable;
    private int conventionId;

    public ScheduleDetailAdapter(int layoutResId,int conventionId) {
        super(layoutResId);
        this.conventionId = conventionId;
    }

    @Override
    protected void convert(ViewHolder holder, ScheduleDetailBean.ScheduleInfoBean data) {
        bindSchedule(holder, data);
    }

    protected void bindSchedule(ViewHolder holder, ScheduleDetailBean.ScheduleInfoBean bean) {
        holder.setText(R.id.item_schedule_room, bean.getScheduleName());
        // Only the HH:mm part of the start time is shown.
        String timeStr = TimeUtils.convertDateFormat(bean.getStartDate(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm");
        holder.timeCheckBox.setText(timeStr);
        // Both branches set the enabled state and the drawable, so a recycled row follows the
        // current mode.
        if (editable) {
            holder.timeCheckBox.setEnabled(true);
            holder.timeCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_schedule_checkbox, 0, 0, 0);
        } else {
            holder.timeCheckBox.setEnabled(false);
            holder.timeCheckBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The check state comes from the bean, so recycled rows show their own session's state.
        holder.timeCheckBox.setChecked(bean.isChecked());
        //设置专家
        holder.setExperts(bean.getExpertList());
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public String getCheckedIds() {
        StringBuilder builder = new StringBuilder();
        List<ScheduleDetailBean.ScheduleInfoBean> schedules = getData();
        for (int i = 0, s = schedules.size(); i < s; i++) {
            if (schedules.get(i).isChecked()) {
                builder.append(schedules.get(i).getFid());
                builder.append(",");
            }
        }
        //有选中项时以-1结尾
        if (TextUtils.isEmpty(builder)) {
            return builder.toString();
        } else {
            return builder.append(-1).toString();
        }
    }

    public final class ViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {

        private final CheckBox timeCheckBox = getView(R.id.item_schedule_time);
        private final ScheduleDetailExpertsAdapter expertsAdapter;
        private final RecyclerView expertsRecycler;

        private ViewHolder(View itemView) {
            super(itemView);
            timeCheckBox.setOnCheckedChangeListener(this);
            expertsRecycler = getView(R.id.item_schedule_experts_recycler);
            expertsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is turned off, so the inner experts list does not take part in
            // nested scrolling with the outer list.
            expertsRecycler.setNestedScrollingEnabled(false);
            // One experts adapter is created per holder and reused on every bind.
            expertsAdapter = new ScheduleDetailExpertsAdapter(R.layout.item_schedule_detail_experts,conventionId);
            expertsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            expertsRecycler.setAdapter(expertsAdapter);
        }

        private void setExperts(List<ScheduleDetailBean.ExpertBean> experts) {
            // Replaces the nested list's data with the session's expert groups.
            expertsAdapter.setNewData(experts);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking sets increaseType 1 and unchecking sets 0, on the bean at the row's current
            // position.
            getData().get(getLayoutPosition()).setIncreaseType(isChecked ? 1 : 0);
        }
    }
}
