/*
 * Wires the layout's views into PurchaseHistoryActivity's fields and routes clicks on the delete
 * button to onViewClicked, then undoes all of it in unbind. Lookups go through
 * findRequiredViewAsType, so a missing or wrongly typed view fails at bind time with the quoted
 * field name in the message.
 */
package com.brimenex.sific.ui.activists;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;

public class PurchaseHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PurchaseHistoryActivity target;

    /**
     * Kept so unbind can detach the click listener from the delete button.
     */
    private View deleteView;

    public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target, View sources) {
        super(target, sources);

        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(sources,
                R.id.purchase_history_swipe, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(sources, R.id.purchase_history_recycler,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mMenuLayout = Utils.findRequiredViewAsType(sources, R.id.purchase_history_delete_menu,
                "field 'mMenuLayout'", CardView.class);
        target.mMenuCheckAll = Utils.findRequiredViewAsType(sources, R.id.menu_check_all,
                "field 'mMenuCheckAll'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(sources, R.id.menu_delete, "method 'onViewClicked'");
        deleteView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so a double
        // tap opens the delete dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseHistoryActivity target = this.target;
        // unbind may run only once. A second call throws because target was set to null by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mMenuLayout = null;
        target.mMenuCheckAll = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        // Base bindings are released after this class's own fields.
        super.unbind();
    }
}
