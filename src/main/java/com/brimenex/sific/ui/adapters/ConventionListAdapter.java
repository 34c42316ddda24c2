/*
 * Binds convention list rows: a fixed colour on the divider view, a rounded picture, the
 * convention name, its digest, the start date, and the class name. Data is typed as
 * ConventionListBean, so no cast is needed in convert.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.TimeUtils;

public class ConventionListAdapter extends BaseRecyclerAdapter<ConventionBean.ConventionListBean, BaseViewHolder> {

    public ConventionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, ConventionBean.ConventionListBean bean) {
        // The divider colour is set on every bind, so each recycled row gets the same background.
        holder.getView(R.id.item_convention_line).setBackgroundResource(R.color.color_F7F6F6);
        ImageView itemPic = holder.getView(R.id.item_convention_pic);
        ImageLoader.loadRoundedImage(mContext, bean.getAppImageUrl(), itemPic);

        holder.setText(R.id.item_convention_title, bean.getConventionName());
        holder.setText(R.id.item_convention_content, bean.getDigest());
        // Keeps only the date part of the start time; a value in yyyy-MM-dd HH:mm:ss loses its
        // hours, minutes and seconds.
        holder.setText(R.id.item_convention_time, TimeUtils.convertDateFormat(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        holder.setText(R.id.item_convention_type, bean.getClassName());
    }

    @Override
    protected void convert(BaseViewHolder holder, ConventionBean.ConventionListBean data) {
        bindItem(holder, data);
    }
}
