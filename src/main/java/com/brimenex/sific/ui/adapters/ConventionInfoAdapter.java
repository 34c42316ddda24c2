/*
 * Drives a list that mixes two item types: menu entries with a title resource and a left icon, and
 * message entries with a name and a top divider line. The constructor registers a layout for each
 * type, and bindItem switches on the holder's view type to fill the matching views. A message row
 * looks at the item before it, so the divider shows only on a message that directly follows a menu
 * entry.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ConventionInfoBean;
import com.brimenex.sific.common.adapter.BaseMultiItemAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;

public class ConventionInfoAdapter extends BaseMultiItemAdapter<ConventionInfoBean, BaseViewHolder> {

    public ConventionInfoAdapter() {
        // No initial data is passed, and a layout is registered for each of the two item types
        // before any row is created.
        super(null);
        addItemType(ConventionInfoBean.CONTENT_MENU, R.layout.item_convention_content_menu);
        addItemType(ConventionInfoBean.CONTENT_MESSAGE, R.layout.item_convention_content_message);
    }

    protected void bindItem(BaseViewHolder holder, ConventionInfoBean bean) {
        switch (holder.getItemViewType()) {
            case ConventionInfoBean.CONTENT_MENU:
                TextView name = holder.getView(R.id.item_convention_menu_name);
                // The title is a string resource id and the icon a drawable resource id, both
                // taken from the bean.
                name.setText(bean.getTitleRes());
                name.setCompoundDrawablesWithIntrinsicBounds(bean.getIcon(), 0, 0, 0);
                break;
            case ConventionInfoBean.CONTENT_MESSAGE:
                // The line is hidden first so that a recycled row which showed it does not keep
                // it.
                holder.setVisible(R.id.item_convention_message_top_line, false);
                holder.setText(R.id.item_convention_message_name, bean.getName());
                // show the top line when the previous item is a menu item
                int previous = holder.getLayoutPosition() - 1;
                // The previous >= 0 check covers the first row, which has no predecessor; using
                // the layout position means the check follows the current order of the list.
                if (previous >= 0 && getData().get(previous).getItemType() == ConventionInfoBean.CONTENT_MENU) {
                    holder.setVisible(R.id.item_convention_message_top_line, true);
                }
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ConventionInfoBean data) {
        bindItem(holder, data);
    }
}
