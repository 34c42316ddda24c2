/*
 * Binds training-camp comments: avatar, user name, time, text and a praise counter whose icon
 * shows whether the comment is praised. Taps on the counter go to an OnPraiseClickListener, which
 * receives only the row position, so the receiver finds the comment by that position.
 */
package com.brimenex.sific.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.CommentListBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.util.TimeUtils;

/**
 * 训练营评论适配器
 */
public class PlayerCommentsAdapter extends BaseRecyclerAdapter<CommentListBean, BaseViewHolder> {

    public PlayerCommentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        ImageView imageView = helper.getView(R.id.item_comments_portrait);
        ImageLoader.loadCircleImage(mContext, item.getAppImageUrl(), imageView);
        helper.setText(R.id.item_comments_name, item.getUserName());

        // Drops the seconds: a create time stored as yyyy-MM-dd HH:mm:ss is shown as yyyy-MM-dd
        // HH:mm.
        String time = TimeUtils.convertDateFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        helper.setText(R.id.item_comments_time, time);
        helper.setText(R.id.item_comments_content, item.getContent());
        TextView textView = helper.getView(R.id.item_comments_praise);
        // An isPraise of 1 shows the pressed icon to the left of the count. Any other value shows
        // the normal icon.
        if (item.getIsPraise() == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_pressed, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_normal, 0, 0, 0);
        }
        textView.setText(String.valueOf(item.getPraiseNum()));
        // A fresh listener is set on each bind. The position is read when tapped, and the tap does
        // nothing while no praise listener is registered.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseListener != null) {
                    praiseListener.onPraiseClick(helper.getLayoutPosition());
                }
            }
        });
    }

    private OnPraiseClickListener praiseListener;

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.praiseListener = listener;
    }

    public interface OnPraiseClickListener {
        void onPraiseClick(int position);
    }
}
