/*
 * Lists the experts of a live session with a circular portrait, name and introduction. Items
 * arrive as Object and are cast to ExpertBean before binding.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.LiveBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class LiveExpertsAdapter extends BaseRecyclerAdapter {

    public LiveExpertsAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, LiveBean.ExpertBean bean) {
        ImageView itemPic = holder.getView(R.id.item_experts_portrait);
        ImageLoader.loadCircleImage(mContext, bean.getAppImageUrl(), itemPic);
        holder.setText(R.id.item_experts_name, bean.getExpertName());
        holder.setText(R.id.item_experts_introduction, bean.getIntroduction());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // The cast throws ClassCastException if the list holds anything other than ExpertBean.
        bindItem(holder, (LiveBean.ExpertBean) data);
    }
}
