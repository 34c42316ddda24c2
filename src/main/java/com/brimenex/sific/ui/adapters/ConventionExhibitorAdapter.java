/*
 * Shows exhibitor rows with a rounded logo loaded from the bean's image url, the organisation
 * name, and the booth number after a fixed label. The base adapter is used without type arguments,
 * so convert receives each item as Object and casts it to ExhibitorBean before bindItem fills the
 * views.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionExhibitorBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class ConventionExhibitorAdapter extends BaseRecyclerAdapter {

    public ConventionExhibitorAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, ConventionExhibitorBean.ExhibitorBean bean) {
        ImageView itemIcon = holder.getView(R.id.item_exhibitor_icon);
        ImageLoader.loadRoundedImage(mContext, bean.getImageUrl(), itemIcon);
        holder.setText(R.id.item_exhibitor_name, bean.getOrgName());
        holder.setText(R.id.item_exhibitor_booth, "展位：" + bean.getBooth());
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // The cast throws ClassCastException if the data list holds anything other than
        // ExhibitorBean.
        bindItem(holder, (ConventionExhibitorBean.ExhibitorBean) data);
    }
}
