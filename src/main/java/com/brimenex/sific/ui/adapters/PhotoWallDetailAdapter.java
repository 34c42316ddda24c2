/*
 * Binds the photos of one photo wall, each with a rounded picture, a praise count and a liked or
 * unliked icon. Beside the base data it keeps filePaths, a parallel list of image paths kept in
 * step by the overridden setNewData and addData. Praise taps are caught in the custom ViewHolder
 * and reported with the row position and the photo's fid.
 */
package com.brimenex.sific.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 时光印痕适配器
 */
public class PhotoWallDetailAdapter extends BaseRecyclerAdapter<PhotoWallBean.PhotoListBean, PhotoWallDetailAdapter.ViewHolder> {

    private List<String> filePaths = new ArrayList<>();

    public PhotoWallDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(ViewHolder helper, PhotoWallBean.PhotoListBean item) {
        ImageView imageView = helper.getView(R.id.item_photo_detail_picture);
        ImageLoader.loadRoundedImage(mContext, item.getFilePath(), imageView);
        helper.praiseText.setText(String.valueOf(item.getPraise()));
        // A praiseType of 1 marks a photo the user already liked. Any other value shows the normal
        // icon above the count.
        if (item.getPraiseType() == 1) {
            helper.praiseText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_like_pressed, 0, 0);
        } else {
            helper.praiseText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_like_normal, 0, 0);
        }
    }

    private OnPraiseClickListener praiseListener;

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.praiseListener = listener;
    }

    public interface OnPraiseClickListener {
        void onPraiseClick(int position, int photoFid);
    }

    @Override
    public void setNewData(List<PhotoWallBean.PhotoListBean> data) {
        super.setNewData(data);
        if (data != null) {
            // The list is cleared only when data is non-null, then refilled so that index i holds
            // the path of the photo at position i.
            filePaths.clear();
            for (PhotoWallBean.PhotoListBean photo : data) {
                filePaths.add(photo.getFilePath());
            }
        }
    }

    @Override
    public void addData(Collection<? extends PhotoWallBean.PhotoListBean> newData) {
        super.addData(newData);
        for (PhotoWallBean.PhotoListBean photo : newData) {
            filePaths.add(photo.getFilePath());
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so later setNewData or addData calls change what
     * the caller holds.
     */
    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * The holder is an inner class so its click handler can reach praiseListener and getData. The
     * listener is attached once per holder, and the row is looked up when tapped.
     */
    public class ViewHolder extends BaseViewHolder {

        private final TextView praiseText;

        public ViewHolder(View view) {
            super(view);
            praiseText = getView(R.id.item_photo_detail_praise);
            praiseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praiseListener != null) {
                        PhotoWallBean.PhotoListBean item = getData().get(getLayoutPosition());
                        praiseListener.onPraiseClick(getLayoutPosition(), item.getFid());
                    }
                }
            });
        }
    }
}
