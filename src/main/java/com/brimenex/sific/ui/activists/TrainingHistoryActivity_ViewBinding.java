/*
 * Binds TrainingHistoryActivity's annotated view fields to views in the inflated layout and routes
 * taps on the delete button to onViewClicked. The constructor fills the fields, and unbind clears
 * them and the click listener again before delegating to the base binding.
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

public class TrainingHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrainingHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener from the delete button.
   */
  private View menuDeleteView;

  public TrainingHistoryActivity_ViewBinding(final TrainingHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_training_swipe, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_training_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.my_training_delete_menu, "field 'mMenuLayout'", CardView.class);
    target.mMenuCheckAll = Utils.findRequiredViewAsType(source, R.id.menu_check_all, "field 'mMenuCheckAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onViewClicked'");
    menuDeleteView = view;
    // The debouncing listener filters out rapid repeat taps so they do not each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingHistoryActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mMenuLayout = null;
    target.mMenuCheckAll = null;

    menuDeleteView.setOnClickListener(null);
    menuDeleteView = null;

    super.unbind();
  }
}
