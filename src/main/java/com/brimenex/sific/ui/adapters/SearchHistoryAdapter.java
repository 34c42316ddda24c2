/*
 * Shows saved search keywords, one text row each.
 */
package com.brimenex.sific.ui.adapters;

import com.brimenex.sific.R;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;

public class SearchHistoryAdapter extends BaseRecyclerAdapter {

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        bindHistory(holder, (String) data);
    }

    protected void bindHistory(BaseViewHolder holder, String keyword) {
        holder.setText(R.id.history_name, keyword);
    }

}
