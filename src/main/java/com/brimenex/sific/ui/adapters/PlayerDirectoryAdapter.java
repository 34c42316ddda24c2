/*
 * Binds a training course's video directory as one multi-type list of section groups, video or
 * test entries beneath them, and live sessions. Group rows toggle their own expansion. Child rows
 * show completion or playing state and report taps through OnDirectoryClickListener, and live rows
 * open LiveActivity directly. setPlayingPosition stores the playing state as flags on the child
 * beans and then redraws the whole list.
 */
package com.brimenex.sific.ui.adapters;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.TrainingBean.VideoListBean;
import com.brimenex.sific.common.adapter.BaseMultiItemAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.adapter.entity.MultiItemEntity;
import com.brimenex.sific.common.util.TimeUtils;
import com.brimenex.sific.ui.activists.LiveActivity;

/**
 * 视频目录适配器
 */
public class PlayerDirectoryAdapter extends BaseMultiItemAdapter<MultiItemEntity, BaseViewHolder> {

    public PlayerDirectoryAdapter() {
        // The adapter starts with no data, and each item type is tied to its own row layout.
        // convert switches on the holder's view type to choose the matching branch.
        super(null);
        addItemType(VideoListBean.TYPE_GROUP, R.layout.item_player_directory_group);
        addItemType(VideoListBean.TYPE_CHILD, R.layout.item_player_directory_child);
        addItemType(VideoListBean.TYPE_LIVE, R.layout.item_player_directory_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case VideoListBean.TYPE_GROUP: // 分组
                final VideoListBean groupBean = (VideoListBean) item;
                TextView groupTitleView = helper.getView(R.id.item_player_directory_group_title);
                View groupLineView = helper.getView(R.id.item_player_directory_group_line);
                groupTitleView.setText(groupBean.getSectionName());
                // An expanded group shows an up arrow and hides its divider. A collapsed group
                // shows a down arrow and the divider.
                if (groupBean.isExpanded()) {
                    groupTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up, 0);
                    groupLineView.setVisibility(View.GONE);
                } else {
                    groupTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down, 0);
                    groupLineView.setVisibility(View.VISIBLE);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read at tap time, so the toggle acts on the
                        // group's current place even after rows above it have been added or
                        // removed.
                        int position = helper.getAdapterPosition();
                        if (groupBean.isExpanded()) {
                            collapse(position);
                        } else {
                            expand(position);
                        }
                    }
                });
                break;
            case VideoListBean.TYPE_CHILD: // 子项
                final VideoListBean.ChildrenBean childBean = (VideoListBean.ChildrenBean) item;
                // The parent group is fetched from the list so the child's divider can depend on
                // whether that group is expanded.
                int parentPosition = getParentPosition(childBean);
                final VideoListBean parentBean = (VideoListBean) getData().get(parentPosition);
                ImageView stateView = helper.getView(R.id.item_player_directory_child_state);
                TextView titleView = helper.getView(R.id.item_player_directory_child_title);
                ImageView commentView = helper.getView(R.id.item_player_directory_child_comment);
                View lineView = helper.getView(R.id.item_player_directory_child_line);
                titleView.setText(childBean.getName());
                if (parentBean.isExpanded() && childBean.isLine()) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }
                // 视频的完成状态
                String playFinish = childBean.getPlayFinish();
                // playFinish picks the state icon: empty means not started, "0" means in progress
                // and "1" means finished.
                if (TextUtils.isEmpty(playFinish)) {
                    stateView.setImageResource(R.drawable.shape_player_none);
                } else if ("0".equals(playFinish)) {
                    stateView.setImageResource(R.mipmap.icon_player_doing);
                } else if ("1".equals(playFinish)) {
                    stateView.setImageResource(R.mipmap.icon_player_done);
                }
                // 测试的完成状态
                if (childBean.getMainType() == 3) {
                    // For entries with mainType 3, the pass value applies the same empty, "0" and
                    // "1" rules and overrides the playFinish result.
                    String pass = childBean.getPass();
                    if (TextUtils.isEmpty(pass)) {
                        stateView.setImageResource(R.drawable.shape_player_none);
                    } else if ("0".equals(pass)) {
                        stateView.setImageResource(R.mipmap.icon_player_doing);
                    } else if ("1".equals(pass)) {
                        stateView.setImageResource(R.mipmap.icon_player_done);
                    }
                }
                // 是否播放中
                if (childBean.isPlaying()) {
                    // A playing entry overrides both results above. It uses the in-progress icon,
                    // runs the play animation at a steady linear rate, shows the comment button
                    // and colours the title with the primary colour.
                    stateView.setImageResource(R.mipmap.icon_player_doing);
                    Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_player_play);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    stateView.startAnimation(operatingAnim);
                    commentView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else {
                    // Non-playing rows clear any animation left on a recycled holder and hide the
                    // comment button.
                    stateView.clearAnimation();
                    commentView.setVisibility(View.GONE);
                    titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_979797));
                }
                commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCommentClick();
                        }
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The tap passes the layout position and the bean, but the adapter
                            // does not move the playing mark itself. The receiver calls
                            // setPlayingPosition if the highlight should follow.
                            listener.onChildClick(helper.getLayoutPosition(), childBean);
                        }
                    }
                });
                break;
            case VideoListBean.TYPE_LIVE: // 直播
                final VideoListBean bean = (VideoListBean) item;
                ImageView liveStateView = helper.getView(R.id.item_player_directory_live_state);
                TextView liveTitleView = helper.getView(R.id.item_player_directory_live_title);
                TextView timeView = helper.getView(R.id.item_player_directory_time);
                liveTitleView.setText(bean.getTitle());
                // Both times arrive as yyyy-MM-dd HH:mm:ss. The start is formatted as a full date
                // with hour and minute, the end only as "-HH:mm", so a session from 19:00 to 20:30
                // ends its label with "19:00-20:30".
                String start = TimeUtils.convertDateFormat(bean.getStartDate(),
                        "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm");
                String end = TimeUtils.convertDateFormat(bean.getEndDate(),
                        "yyyy-MM-dd HH:mm:ss", "-HH:mm");
                timeView.setText("直播时间：" + start + end);
                // Only a live session (status 3) uses the pressed icon. Pending and ended sessions
                // share the normal icon, and ended ones are greyed out.
                if (bean.getLiveStatus() == 1) {//待直播
                    liveStateView.setImageResource(R.mipmap.icon_live_normal);
                    liveTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555));
                } else if (bean.getLiveStatus() == 2) {//已结束
                    liveStateView.setImageResource(R.mipmap.icon_live_normal);
                    liveTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_979797));
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.color_979797));
                } else if (bean.getLiveStatus() == 3) {//直播中
                    liveStateView.setImageResource(R.mipmap.icon_live_pressed);
                    liveTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.color_555555));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Live rows open the live screen with the session's fid and bypass the
                        // directory listener.
                        LiveActivity.getInstance(mContext, bean.getFid());
                    }
                });
                break;
        }
    }

    /**
     * 设置正在播放的位置
     */
    public void setPlayingPosition(int position) {
        // Every item is walked, but only ChildrenBean entries are touched. The child at position
        // is set playing and all others are cleared, so at most one child plays; a position that
        // holds a group or live row clears every flag.
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            MultiItemEntity multiItemEntity = getData().get(i);
            if (multiItemEntity instanceof VideoListBean.ChildrenBean) {
                VideoListBean.ChildrenBean childrenBean = (VideoListBean.ChildrenBean) multiItemEntity;
                if (i == position) {
                    childrenBean.setPlaying(true);
                } else {
                    childrenBean.setPlaying(false);
                }
            }
        }
        // A full refresh is used because any row may have gained or lost the playing state.
        notifyDataSetChanged();
    }

    /**
     * Shared by every child row's comment and item click handlers. Taps are ignored while it is
     * null.
     */
    private OnDirectoryClickListener listener;

    public void setOnDirectoryClickListener(OnDirectoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnDirectoryClickListener {
        void onCommentClick();

        void onChildClick(int position, VideoListBean.ChildrenBean bean);
    }
}
