package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class SearchResultAdapter extends BaseRecyclerAdapter {

    private int loadMode;

    public SearchResultAdapter(int layoutResId,int loadMode) {
        super(layoutResId);
        this.loadMode = loadMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindImage(holder ,(String) data);
    }

    protected void bindImage(BaseViewHolder holder, String url) {
        ImageView imageView = holder.getView(loadMode == 0 ? R.id.item_live_pic : R.id.item_training_pic);
        // A loadMode of 0 loads the plain image. Any other value loads it with rounded corners.
        if (loadMode==0){
            ImageLoader.loadImage(mContext, url, imageView);
        }else{
            ImageLoader.loadRoundedImage(mContext, url, imageView);
        }
    }

}
