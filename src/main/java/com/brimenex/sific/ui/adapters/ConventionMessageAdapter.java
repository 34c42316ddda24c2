/*
 * Shows a list of convention messages by their download title, with an optional notice icon on the
 * left of every row. The constructor argument decides whether the icon appears and stays fixed for
 * the adapter's lifetime.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionMessageBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;

public class ConventionMessageAdapter extends BaseRecyclerAdapter<ConventionMessageBean, BaseViewHolder> {
    /**
     * Set once in the constructor and applied the same way to every row.
     */
    private boolean showNoticeIcon;

    public ConventionMessageAdapter(int layoutResId, boolean showNoticeIcon) {
        super(layoutResId);
        this.showNoticeIcon = showNoticeIcon;
    }

    protected void bindItem(BaseViewHolder holder, ConventionMessageBean bean) {
        TextView textView = holder.getView(R.id.item_convention_message_name);
        // The drawables are set in both branches, so the icon is set explicitly on every bind.
        if (showNoticeIcon) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_convention_notice, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        textView.setText(bean.getDownloadTitle());
    }

    @Override
    protected void convert(BaseViewHolder holder, ConventionMessageBean data) {
        bindItem(holder, data);
    }
}
