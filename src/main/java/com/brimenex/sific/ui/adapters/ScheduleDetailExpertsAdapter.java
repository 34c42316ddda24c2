/*
 * Shows one row per expert role: the role name, a colon, then the experts under it in an
 * ExpertListView. Tapping an expert opens ConventionExpertsMeetingActivity through its getInstance
 * helper. It passes the stored conventionId and that expert's id, name and picture URL.
 */
package com.brimenex.sific.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ScheduleDetailBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.widget.ExpertListView;
import com.brimenex.sific.ui.activists.ConventionExpertsMeetingActivity;

import java.util.List;

public class ScheduleDetailExpertsAdapter extends BaseRecyclerAdapter<ScheduleDetailBean.ExpertBean, ScheduleDetailExpertsAdapter.ViewHolder> {
    private int conventionId;

    public ScheduleDetailExpertsAdapter(int layoutResId,int conventionId) {
        super(layoutResId);
        this.conventionId = conventionId;
    }

    @Override
    protected void convert(ViewHolder holder, ScheduleDetailBean.ExpertBean data) {
        bindExpert(holder, data);
    }

    protected void bindExpert(ViewHolder holder, ScheduleDetailBean.ExpertBean bean) {
        TextView roleTitle = holder.getView(R.id.item_schedule_expert_title);
        roleTitle.setText(bean.getRoleName());
        // A full-width colon is appended after the role name.
        roleTitle.append("：");

        holder.setExperts(bean.getExpertList());
    }

    public final class ViewHolder extends BaseViewHolder {

        private final ExpertListView expertList = getView(R.id.item_schedule_expert_list);

        private ViewHolder(View itemView) {
            super(itemView);
            // The click listener is set once per holder; each bind only changes the list data.
            expertList.setOnItemClickListener(new ExpertListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The expert is read from the list view's current data, which is the list last
                    // passed to setExperts.
                    ScheduleDetailBean.ExpertBean bean = expertList.getData().get(position);
                    // getExpertId is parsed with Integer.valueOf, so a non-numeric id throws
                    // NumberFormatException.
                    ConventionExpertsMeetingActivity.getInstance(mContext,conventionId, Integer.valueOf(bean.getExpertId()),
                            bean.getExpertName(), bean.getAppImageUrl());
                }
            });
        }

        private void setExperts(List<ScheduleDetailBean.ExpertBean> experts) {
            expertList.setData(experts);
        }
    }
}
