/*
 * Binds mixed search results to rows: live streams, conventions or videos. The item's type picks
 * the title view and text, and loadMode picks the picture view and how the picture loads.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class SearchResultAdapter extends BaseRecyclerAdapter {

    /**
     * 0 selects the live picture view and plain loading; any other value selects the training
     * picture view with rounded corners.
     */
    private int loadMode;

    public SearchResultAdapter(int layoutResId,int loadMode) {
        super(layoutResId);
        this.loadMode = loadMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        // Picture and name, as the home feed's rows show them.
        if (data instanceof HomeBean.LiveBean) {
            bindImage(holder, ((HomeBean.LiveBean) data).getAppImageUrl());
            holder.setText(R.id.item_live_title, ((HomeBean.LiveBean) data).getTitle());
        } else if (data instanceof HomeBean.ConventionBean) {
            bindImage(holder, ((HomeBean.ConventionBean) data).getAppImageUrl());
            holder.setText(R.id.item_training_title, ((HomeBean.ConventionBean) data).getConventionName());
        } else {
            bindImage(holder, ((HomeBean.VideoBean) data).getAppImageUrl());
            holder.setText(R.id.item_training_title, ((HomeBean.VideoBean) data).getProductName());
        }
    }

    protected void bindImage(BaseViewHolder holder, String url) {
        ImageView imageView = holder.getView(loadMode == 0 ? R.id.item_live_pic : R.id.item_training_pic);
        if (loadMode==0){
            ImageLoader.loadImage(mContext, url, imageView);
        }else{
            ImageLoader.loadRoundedImage(mContext, url, imageView);
        }
    }

}
