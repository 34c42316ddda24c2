/*
 * Shows the pictures picked for a new post, up to nine, plus an add tile at the end while fewer
 * than nine are chosen. getItemCount and getItemViewType treat position mData.size() as the add
 * tile. bindPodCastEdit checks the view type and draws either the add icon or a picture with a
 * delete button. Binding a picture also decodes its compressed file and stores a Base64 copy in
 * the bean once the load finishes. Add and remove taps go to the PodCastEditListener.
 */
package com.brimenex.sific.ui.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brimenex.sific.R;
import com.brimenex.sific.bean.PodCastEditBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.BitmapCodec;
import com.brimenex.sific.common.util.ImageLoader;

public class PodCastEditAdapter extends BaseRecyclerAdapter<PodCastEditBean, BaseViewHolder> {
    /**
     * View type returned only for the add position.
     */
    private final int addType = 1;
    private PodCastEditListener listener;

    public PodCastEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(PodCastEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        //不足9张时末尾多一个添加项
        if (mData.size()<9){
          return mData.size() + 1;
        }
        else return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return addType;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * True only for the slot right after the last picture. With 9 pictures that slot lies beyond
     * getItemCount, so it never appears.
     */
    private boolean isAddPosition(int position) {
        return position == mData.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, PodCastEditBean data) {
        bindPodCastEdit(holder, data);
    }

    protected void bindPodCastEdit(BaseViewHolder holder, PodCastEditBean bean) {
        // The type comes from the holder's position, not from bean, because the add tile stands
        // for no picture.
        if (getItemViewType(holder.getLayoutPosition()) == addType) {
            ImageView addIcon = holder.getView(R.id.item_pod_cast_edit_image);
            addIcon.setImageResource(R.mipmap.icon_add_picture);
            // The delete icon is hidden, since a recycled picture row may have left it visible.
            holder.setVisible(R.id.item_pod_cast_edit_delete, false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddPicClick();
                    }
                }
            });
        } else {
            // Note: 注意item的复用，尽量重设所有变化状态
            //设置图片路径
            ImageView editIcon = holder.getView(R.id.item_pod_cast_edit_image);
            ImageLoader.loadRoundedImage(mContext, bean.getLocalMedia().getCompressPath(), editIcon);

            //把图片转成Base64保存到bean
            Glide.with(mContext).asBitmap().load(bean.getLocalMedia().getCompressPath()).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    encodeBitmap(resource, transition);
                }

                // Writes into the bean captured when this row was bound.
                public void encodeBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    bean.setBase64Image(BitmapCodec.encodeToBase64(resource));
                }

            });

            // Shown again, because a recycled add tile had it hidden.
            holder.setVisible(R.id.item_pod_cast_edit_delete, true);
            ImageView deleteIcon = holder.getView(R.id.item_pod_cast_edit_delete);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remove callback fires only when the listener is set and the tap is not a
                    // fast repeat of the last one.
                    if (listener != null && !AppUtils.isFastDoubleClick()) {
                        // The position is read at tap time, so it matches the list as it is now.
                        listener.onRemovePicClick(holder.getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the add tile and for removing the picture at a given adapter position.
     */
    public interface PodCastEditListener {

        void onRemovePicClick(int position);

        void onAddPicClick();

    }
}
