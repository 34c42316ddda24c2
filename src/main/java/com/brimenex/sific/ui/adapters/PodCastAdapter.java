/*
 * Binds podcast posts to list rows and turns taps on a row into calls on a PodCastActionListener.
 * bindPodCast fills each row from one PodCastListBean: avatar, name, time, picture grid, praise
 * count and icon, text, delete button and comments. Each ViewHolder wires its buttons, comment
 * list and picture grid once, in its constructor. On a tap, the holder looks up the bean at its
 * current layout position. It packs the post id, the signed-in user's id, the post owner's id and
 * the position into a PodCastConfig for the listener.
 */
package com.brimenex.sific.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.common.adapter.BaseNineGridViewAdapter;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.adapter.NineGridView;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.TimeUtils;
import com.brimenex.sific.common.widget.CommentListView;

import java.util.List;

public class PodCastAdapter extends BaseRecyclerAdapter<PodCastBean.PodCastListBean, PodCastAdapter.ViewHolder> {
    /**
     * Holders read this field when a tap happens, so it can be set before or after rows exist.
     * While it is null, button and thumbnail taps do nothing.
     */
    private PodCastActionListener listener;

    public PodCastAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(PodCastActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, PodCastBean.PodCastListBean data) {
        bindPodCast(holder, data);
    }

    protected void bindPodCast(ViewHolder holder, PodCastBean.PodCastListBean podcast) {
        ImageView portraitView = holder.getView(R.id.item_pod_cast_portrait);
        ImageLoader.loadCircleImage(mContext, podcast.getAppImageUrl(), portraitView);
        holder.setText(R.id.item_pod_cast_username, podcast.getUserName());
        // The stored time comes as yyyy-MM-dd HH:mm:ss and is shown without the seconds.
        holder.setText(R.id.item_pod_cast_time, TimeUtils.convertDateFormat(podcast.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        holder.pictureGrid.setImagesData(podcast.getImageUrlList());
        //praiseType：1为已点赞
        holder.praiseView.setText(String.valueOf(podcast.getPraise()));
        // Both branches set the icon, so a recycled row never keeps the previous post's praised
        // icon.
        if (podcast.getPraiseType() == 1) {
            holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_pressed, 0, 0, 0);
        } else {
            holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_normal, 0, 0, 0);
        }
        //没有文字内容时隐藏文字
        if (TextUtils.isEmpty(podcast.getContent())) {
            // Visibility is reset in both branches because rows are recycled between posts.
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(podcast.getContent());
        }

        // The numeric owner id is turned into a string because the session keeps the user id as a
        // string. The delete button shows only when the two match.
        if (String.valueOf(podcast.getUserId()).equals(AccountSession.getUserId())) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // getCommentList must not return null. An empty list hides the comment view instead of
        // binding it.
        if (podcast.getCommentList().isEmpty()) {
            holder.commentList.setVisibility(View.GONE);
        } else {
            holder.commentList.setVisibility(View.VISIBLE);
            holder.commentList.setData(podcast.getCommentList());
        }
    }

    /**
     * Holds one row's views and passes its taps to the adapter's listener, with the row's bean and
     * position.
     */
    public class ViewHolder extends BaseViewHolder implements View.OnClickListener, CommentListView.OnItemClickListener {
        private final CommentListView commentList;
        /**
         * Field initializers run right after super(itemView), so getView can already find these
         * views in the row.
         */
        private final TextView contentView = getView(R.id.item_pod_cast_content);
        private final TextView praiseView = getView(R.id.item_pod_cast_praise);
        private final TextView deleteView = getView(R.id.item_pod_cast_delete);
        private final ImageView commentView = getView(R.id.item_pod_cast_comment);
        private final NineGridView<String> pictureGrid = getView(R.id.item_pod_cast_picture);

        /**
         * Each holder has its own grid adapter. Thumbnails load cropped, and a tap passes the
         * tapped view, all grid views and the URL list to the listener.
         */
        private BaseNineGridViewAdapter<String> imageAdapter = new BaseNineGridViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageLoader.loadImageCropped(context, url, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, SparseArray<ImageView> imagesView, List<String> images) {
                if (listener != null) {
                    listener.onThumbPictureClick(imageView, imagesView, images);
                }
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            // The grid adapter is attached once here; each bind only swaps the image list through
            // setImagesData.
            pictureGrid.setAdapter(imageAdapter);
            commentList = getView(R.id.item_pod_cast_comment_list);
            commentList.setOnItemClickListener(this);

            commentView.setOnClickListener(this);
            praiseView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time, so the config names the post the row shows
            // now, even after items have moved.
            if (listener != null) {
                PodCastBean.PodCastListBean bean = getData().get(getLayoutPosition());
                PodCastBean.PodCastConfig config = new PodCastBean.PodCastConfig();
                config.setPodCastId(bean.getFid());
                // The session id is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException.
                config.setFromId(Integer.valueOf(AccountSession.getUserId()));
                config.setToId(bean.getUserId());
                config.setPosition(getLayoutPosition());
                switch (v.getId()) {
                    case R.id.item_pod_cast_delete:
                        listener.onDeleteClick(config);
                        break;
                    case R.id.item_pod_cast_comment:

                        listener.onCommentClick(config);
                        break;
                    case R.id.item_pod_cast_praise:
                        listener.onPraiseClick(config);
                        break;
                }
            }
        }

        @Override
        public void onItemClick(int commentPosition) {
            // Builds the same config as onClick, then adds the tapped comment's id, its author id
            // and its index. The listener must be set before comments can be tapped.
            PodCastBean.PodCastListBean bean = getData().get(getLayoutPosition());
            List<PodCastBean.CommentListBean> comments = commentList.getData();
            PodCastBean.PodCastConfig config = new PodCastBean.PodCastConfig();
            config.setPodCastId(bean.getFid());
            config.setFromId(Integer.valueOf(AccountSession.getUserId()));
            config.setToId(bean.getUserId());
            config.setPosition(getLayoutPosition());

            // commentPosition indexes the list that bindPodCast last handed to commentList.
            config.setCommentId(comments.get(commentPosition).getFid());
            config.setCommentFromId(comments.get(commentPosition).getFromId());
            config.setCommentPosition(commentPosition);
            listener.onCommentRemoveClick(config);
        }
    }

    /**
     * Receives every action taken on a row. The position in the config lets the receiver update or
     * remove that item.
     */
    public interface PodCastActionListener {
        void onDeleteClick(PodCastBean.PodCastConfig config);

        void onCommentClick(PodCastBean.PodCastConfig config);

        void onCommentRemoveClick(PodCastBean.PodCastConfig config);

        void onPraiseClick(PodCastBean.PodCastConfig config);

        void onThumbPictureClick(ImageView picView, SparseArray<ImageView> pictureArray, List<String> pictureData);
    }
}
