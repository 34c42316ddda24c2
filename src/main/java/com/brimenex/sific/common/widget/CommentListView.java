/*
 * Shows a list of podcast comments as one TextView per item. Each item shows the commenter name in
 * a highlight color, then a colon and a tab, then the comment text. setData replaces the list, and
 * refresh removes every child and builds them again, so changes made to the list returned by
 * getData appear only after refresh. A click or long-click on an item reports its index to the
 * listeners, but only while that item's ClickSpanMovement reports itself enabled.
 */
package com.brimenex.sific.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.common.support.ClickSpanMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频评论列表
 */
public class CommentListView extends LinearLayout {

    /**
     * Never null after setData. It holds the caller's own list, not a copy.
     */
    private List<PodCastBean.CommentListBean> data;
    private int nameColor;
    private int contentColor;
    private int clickableColor;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public CommentListView(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray typedArray = this.getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CommentListView, 0, 0);

        try {
            // The name and content colors both read comment_color, so when that attribute is set
            // they get the same value; only their defaults differ.
            nameColor = typedArray.getColor(R.styleable.CommentListView_comment_color, ContextCompat.getColor(context, R.color.color_598DC4));
            contentColor = typedArray.getColor(R.styleable.CommentListView_comment_color, ContextCompat.getColor(context, R.color.color_333333));
            clickableColor = typedArray.getColor(R.styleable.CommentListView_comment_link_color,
                                        ContextCompat.getColor(context, R.color.default_clickable_color));
        } finally {
            // Recycling in finally releases the TypedArray even when a color lookup throws.
            typedArray.recycle();
        }
    }

    public void setData(List<PodCastBean.CommentListBean> data) {
        this.data = data == null ? new ArrayList<PodCastBean.CommentListBean>() : data;
        refresh();
    }

    public List<PodCastBean.CommentListBean> getData() {
        return data;
    }

    public void refresh() {
        // All children are removed first, so an empty or null list leaves the view empty.
        this.removeAllViews();

        if (data == null || data.size() == 0) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each child is added at its list index, so child i shows data item i.
        for(int i = 0, size = data.size(); i < size; i++) {
            View itemView = this.createItemView(i);
            if(itemView == null)
                throw new NullPointerException("listview item layout is null, please check getView()...");
            this.addView(itemView, i, params);
        }
    }

    private View createItemView(final int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Each item is a new TextView inflated with no parent, so the layout's root must be a
        // TextView or the cast throws.
        final TextView contentView = (TextView) View.inflate(getContext(), R.layout.item_podcast_comment, null);

        // Each item gets its own movement, with clickableColor passed for both arguments. The
        // listeners below check its enabled state.
        final ClickSpanMovement movement = new ClickSpanMovement(clickableColor, clickableColor);

        PodCastBean.CommentListBean commentBean = data.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The name is followed by a colon and a tab. A null name or content is appended as the
        // text "null".
        String userName = commentBean.getFromName() + ":\t";
        String content = String.valueOf(commentBean.getContent());
        // For the name ab, the prefix is ab, a colon and a tab, which is 4 characters, so the name
        // color covers indices 0 to 4, separator included.
        builder.append(userName);
        builder.append(content);

        // 高亮用户名。
        builder.setSpan(
                new ForegroundColorSpan(nameColor),
                0, userName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(builder);
        contentView.setMovementMethod(movement);

        // position is fixed when the view is built, so it follows the list order as it was at the
        // last refresh.
        contentView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if(movement.isEnabled() && itemClickListener!= null)
                    itemClickListener.onItemClick(position);
            }
        });

        contentView.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                // When enabled, the long click is consumed even if no listener is set. Otherwise
                // it returns false, which lets the normal click handling go on.
                if(movement.isEnabled()) {
                    if(itemLongClickListener != null)
                        itemLongClickListener.onItemLongClick(position);
                    return true;
                }
                return false;
            }
        });

        return contentView;
    }

    public CommentListView.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(CommentListView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CommentListView.OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setOnItemLongClickListener(CommentListView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
