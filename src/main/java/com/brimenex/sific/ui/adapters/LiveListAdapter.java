/*
 * Binds product rows in one of two variants chosen by a list type fixed at construction. One
 * variant hides the play controls and shows the product name. The other shows the title, play
 * count and formatted start time. Both variants fill the lecturer and class name.
 */
package com.brimenex.sific.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.TimeUtils;

public class LiveListAdapter extends BaseRecyclerAdapter<ProductBean.ProductListBean, BaseViewHolder> {
    /**
     * Fixed for the adapter, so every row takes the same branch in bindItem.
     */
    private int listType;

    public LiveListAdapter(int layoutResId, int listType) {
        super(layoutResId);
        this.listType = listType;
    }

    protected void bindItem(BaseViewHolder holder, ProductBean.ProductListBean bean) {
        ImageView itemPic = holder.getView(R.id.item_live_pic);
        ImageLoader.loadImageCropped(mContext, bean.getAppImageUrl(), itemPic);
        // this list type hides the play controls and shows the product name
        if (listType == -65521) {
            // The controls get View.GONE through setVisible, and the product name replaces the
            // title.
            holder.setVisible(R.id.item_live_control, View.GONE);
            holder.setText(R.id.item_live_title, bean.getProductName());
        } else {
            holder.setText(R.id.item_live_title, bean.getTitle());
            holder.setText(R.id.item_live_count, String.valueOf(bean.getPlayCount()));
            // Converts the start date from yyyy-MM-dd HH:mm:ss by dropping the seconds, e.g. a
            // time of 14:30:00 becomes 14:30.
            holder.setText(R.id.item_live_time, TimeUtils.convertDateFormat(bean.getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        }
        // The lecturer and class name are set in both variants after the branch.
        holder.setText(R.id.item_live_lecturer, "讲师：" + bean.getExpertName());
        holder.setText(R.id.item_live_type, bean.getClassName());
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductBean.ProductListBean data) {
        bindItem(holder, data);
    }
}
