/*
 * Lists messages with their title and creation time. Items arrive as Object and are cast to
 * MessageBean.
 */
package com.brimenex.sific.ui.adapters;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.MessageBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.TimeUtils;

public class MessageAdapter extends BaseRecyclerAdapter {

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindItem(BaseViewHolder holder, MessageBean bean) {
        holder.setText(R.id.item_message_title, bean.getTitle());
        // The creation time is read as yyyy-MM-dd HH:mm:ss and shown with fixed year, month and
        // day characters, followed by hours and minutes without seconds.
        holder.setText(R.id.item_message_time, TimeUtils.convertDateFormat(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindItem(holder, (MessageBean) data);
    }
}
