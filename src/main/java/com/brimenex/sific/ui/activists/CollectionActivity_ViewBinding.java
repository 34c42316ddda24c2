/*
 * Wires CollectionActivity's four view fields and its delete button to the inflated layout using
 * ButterKnife's helpers, and undoes that wiring on unbind. The constructor looks up each id as a
 * required view of the expected type and sends delete clicks to onViewClicked. unbind clears the
 * fields and the listener and then hands over to the base binding.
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

public class CollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CollectionActivity activity;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View deleteButton;

  public CollectionActivity_ViewBinding(CollectionActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.collection_swipe, "field 'mSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.collection_recycler, "field 'mRecyclerView'", RecyclerView.class);
    activity.mMenuLayout = Utils.findRequiredViewAsType(view, R.id.collection_delete_menu, "field 'mMenuLayout'", CardView.class);
    activity.mMenuCheckAll = Utils.findRequiredViewAsType(view, R.id.menu_check_all, "field 'mMenuCheckAll'", CheckBox.class);
    view = Utils.findRequiredView(view, R.id.menu_delete, "method 'onViewClicked'");
    deleteButton = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // starts the delete flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity activity = this.activity;
    // Once cleared, the binding throws on a second unbind instead of doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mSwipeRefreshLayout = null;
    activity.mRecyclerView = null;
    activity.mMenuLayout = null;
    activity.mMenuCheckAll = null;

    deleteButton.setOnClickListener(null);
    deleteButton = null;

    super.unbind();
  }
}
