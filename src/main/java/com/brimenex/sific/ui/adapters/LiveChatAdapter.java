/*
 * Renders live chat messages as bubbles. Each message goes on the right or the left depending on
 * whether its creator id equals the current user id. That id is read from the account session
 * once, when the adapter is built. The holder caches the two portraits, the sender name and the
 * content view, and bindItem switches their visibility, colours, bubble drawable and gravity for
 * each message.
 */
package com.brimenex.sific.ui.adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.LiveBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.ImageLoader;

public class LiveChatAdapter extends BaseRecyclerAdapter<LiveBean.ChatListBean, LiveChatAdapter.ViewHolder> {
    /**
     * Parsed once at construction; Integer.valueOf throws NumberFormatException if the stored user
     * id is not numeric.
     */
    private final int currentUserId = Integer.valueOf(AccountSession.getUserId());

    public LiveChatAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(ViewHolder holder, LiveBean.ChatListBean bean) {
        // own messages are shown on the right, others on the left
        if (bean.getCreatorId() == currentUserId) {
            // INVISIBLE rather than GONE keeps the hidden portrait and name taking up their space,
            // so rows keep the same layout on both sides.
            holder.rightPortrait.setVisibility(View.VISIBLE);
            holder.leftPortrait.setVisibility(View.INVISIBLE);
            holder.leftName.setVisibility(View.INVISIBLE);
            ImageLoader.loadCircleImage(mContext, bean.getAppImageUrl(), holder.rightPortrait);
            if (!bean.getAppImageUrl().equals(holder.rightPortrait.getTag(R.id.item_chat_right_portrait))) {
                ImageLoader.loadCircleImage(mContext, bean.getAppImageUrl(), holder.rightPortrait);
                holder.rightPortrait.setTag(R.id.item_chat_right_portrait, bean.getAppImageUrl());
            }
            holder.content.setText(bean.getMessage());
            holder.content.setTextColor(Color.WHITE);
            // The dark bubble pairs with white text, and the layout params are then cast to
            // FrameLayout.LayoutParams to align the bubble to the end, which requires content's
            // parent to be a FrameLayout.
            holder.content.setBackgroundResource(R.drawable.icon_chat_black);
            ((FrameLayout.LayoutParams) holder.content.getLayoutParams()).gravity = Gravity.END;
        } else {
            // Other users' messages show the left portrait and name, and are set to black text on
            // a white bubble aligned to the start.
            holder.rightPortrait.setVisibility(View.INVISIBLE);
            holder.leftPortrait.setVisibility(View.VISIBLE);
            holder.leftName.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleImage(mContext, bean.getAppImageUrl(), holder.leftPortrait);
            if (!bean.getAppImageUrl().equals(holder.leftPortrait.getTag(R.id.item_chat_left_portrait))) {
                ImageLoader.loadCircleImage(mContext, bean.getAppImageUrl(), holder.leftPortrait);
                holder.leftPortrait.setTag(R.id.item_chat_left_portrait, bean.getAppImageUrl());
            }
            holder.leftName.setText(bean.getUserName());
            holder.content.setText(bean.getMessage());
            holder.content.setTextColor(Color.BLACK);
            holder.content.setBackgroundResource(R.drawable.icon_chat_white);
            ((FrameLayout.LayoutParams) holder.content.getLayoutParams()).gravity = Gravity.START;
        }
    }

    /**
     * Uses the position as the id, so an item's id shifts when items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(ViewHolder holder, LiveBean.ChatListBean data) {
        bindItem(holder, data);
    }

    /**
     * Looks up the four chat views once per holder, so bindItem can reach them without searching
     * again on each bind.
     */
    public final class ViewHolder extends BaseViewHolder {
        private final ImageView leftPortrait;
        private final TextView leftName;
        private final TextView content;
        private final ImageView rightPortrait;

        public ViewHolder(View view) {
            super(view);
            leftPortrait = getView(R.id.item_chat_left_portrait);
            leftName = getView(R.id.item_chat_left_name);
            content = getView(R.id.item_chat_content);
            rightPortrait = getView(R.id.item_chat_right_portrait);
        }
    }
}
