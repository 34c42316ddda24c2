/*
 * Binds the personal-centre menu rows from AccountBean items. Each row gets an icon, a title and a
 * divider line. A notice count stored in the adapter decides whether the second row shows its red
 * dot, and setUserNotice redraws only that row after changing the count.
 */
package com.brimenex.sific.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.DisplayUtils;

import java.util.List;

/**
 * 个人中心适配器
 */
public class PersonalAdapter extends BaseRecyclerAdapter<AccountBean, BaseViewHolder> {

    public PersonalAdapter(int layoutResId, List<AccountBean> data) {
        super(layoutResId, data);
    }

    private int userNotice;

    /**
     * The message row (position 1) shows its red dot while the notice count is above zero.
     */
    public void setUserNotice(int userNotice) {
        this.userNotice = userNotice;
        notifyItemChanged(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean item) {
        View view = helper.getView(R.id.item_personal_line);
        helper.setImageResource(R.id.item_personal_icon, item.getIcon());
        helper.setText(R.id.item_personal_name, item.getTitle());
        helper.setVisible(R.id.item_personal_red, helper.getLayoutPosition() == 1 && userNotice > 0);
        // The divider is 1sp tall by default. The last two rows get 5sp instead, so with six
        // items, positions 4 and 5 are thicker.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DisplayUtils.spToPx(mContext, 1.0F);
        if (helper.getLayoutPosition() == getItemCount() - 1 || helper.getLayoutPosition() == getItemCount() - 2) {
            params.height = DisplayUtils.spToPx(mContext, 5.0F);
        }
    }
}
