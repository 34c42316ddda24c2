/*
 * Binds live-session rows for a convention with a cropped picture, title, play count, lecturer,
 * start date and class name. Each field is copied straight from a ConventionLiveBean.
 */
package com.brimenex.sific.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionLiveBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class ConventionLiveAdapter extends BaseRecyclerAdapter<ConventionLiveBean, BaseViewHolder> {

    public ConventionLiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, ConventionLiveBean bean) {
        ImageView itemPic = holder.getView(R.id.item_live_pic);
        ImageLoader.loadImageCropped(mContext, bean.getAppImageUrl(), itemPic);
        // The type label gets View.GONE through setVisible, while its text is still set at the end
        // of this method.
        holder.setVisible(R.id.item_live_type, View.GONE);
        holder.setText(R.id.item_live_title, bean.getTitle());
        // String.valueOf turns the numeric play count into display text.
        holder.setText(R.id.item_live_count, String.valueOf(bean.getPlayCount()));
        // The lecturer name follows a fixed label prefix.
        holder.setText(R.id.item_live_lecturer, "讲师：" + bean.getExpertName());
        // The start date is shown as the raw string from the bean, without the reformatting other
        // lists apply.
        holder.setText(R.id.item_live_time, bean.getStartDate());
        holder.setText(R.id.item_live_type, bean.getClassName());
    }

    @Override
    protected void convert(BaseViewHolder holder, ConventionLiveBean data) {
        bindItem(holder, data);
    }
}
