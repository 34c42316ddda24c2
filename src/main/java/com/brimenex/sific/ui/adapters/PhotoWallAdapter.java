/*
 * Binds photo-wall category tiles. Each ClassListBean's file path is loaded through ImageLoader's
 * rounded loader, and its class name goes into the tile's time text view. No state is kept beyond
 * the base class.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

/**
 * 时光印痕类别适配器
 */
public class PhotoWallAdapter extends BaseRecyclerAdapter<PhotoWallBean.ClassListBean, BaseViewHolder> {

    public PhotoWallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoWallBean.ClassListBean item) {
        ImageView imageView = helper.getView(R.id.item_photo_wall_icon);
        ImageLoader.loadRoundedImage(mContext, item.getFilePath(), imageView);
        helper.setText(R.id.item_photo_wall_time, item.getClassName());
    }
}
