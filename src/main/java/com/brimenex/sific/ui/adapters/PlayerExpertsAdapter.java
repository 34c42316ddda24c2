/*
 * Binds a training course's lecturers. Each row shows the expert's picture, loaded from
 * appImageUrl through ImageLoader's circle loader, and the expert's name. The adapter has no
 * listeners or state of its own.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

/**
 * 训练营讲师信息适配器
 */
public class PlayerExpertsAdapter extends BaseRecyclerAdapter<TrainingBean.ExpertBean, BaseViewHolder> {

    public PlayerExpertsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingBean.ExpertBean item) {
        ImageView imageView = helper.getView(R.id.player_experts_portrait);
        ImageLoader.loadCircleImage(mContext, item.getAppImageUrl(), imageView);
        helper.setText(R.id.player_experts_name, item.getExpertName());
    }
}
