/*
 * Binds the sign-up list screen's views to its fields by id and sends clicks on the delete button
 * to onViewClicked through a debouncing listener. unbind undoes all of this and may run only once
 * for each binding.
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

public class ConventionSignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ConventionSignUpActivity target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View deleteView;

    public ConventionSignUpActivity_ViewBinding(final ConventionSignUpActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // from the layout or the view has another type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.convention_sign_up_swipe, "field " +
                "'mSwipeRefreshLayout'", com.brimenex.sific.common.widget.CustomSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.convention_sign_up_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.convention_sign_up_delete_menu, "field " +
                "'mMenuLayout'", CardView.class);
        target.mMenuCheckAll = Utils.findRequiredViewAsType(source, R.id.menu_check_all, "field 'mMenuCheckAll'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConventionSignUpActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mMenuLayout = null;
        target.mMenuCheckAll = null;

        // Detaching the listener ends the anonymous class's reference to the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;

        // The superclass clears its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
