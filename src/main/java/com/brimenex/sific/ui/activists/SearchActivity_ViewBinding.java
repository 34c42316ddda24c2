/*
 * Binds the search screen's seven views into the activity's fields with required lookups and
 * clears all of them again on unbind. The superclass binding runs first when the binding is built
 * and last when it is torn down.
 */
package com.brimenex.sific.ui.activists;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity_ViewBinding;
import com.brimenex.sific.common.widget.ViewPagerEx;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity activity;

  public SearchActivity_ViewBinding(SearchActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // Every lookup throws at construction if its id is absent from source or the view is not the
    // named class. The quoted text only names the field in that message.
    activity.mLoading = Utils.findRequiredViewAsType(source, R.id.search_loading, "field 'mLoading'", ConstraintLayout.class);
    activity.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'mToolbarSearch'", EditText.class);
    activity.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'mSearchRecycler'", RecyclerView.class);
    activity.mSearchGroupHistory = Utils.findRequiredViewAsType(source, R.id.search_group_history, "field 'mSearchGroupHistory'", Group.class);
    activity.mSearchTab = Utils.findRequiredViewAsType(source, R.id.search_tab, "field 'mSearchTab'", TabLayout.class);
    activity.mSearchViewpager = Utils.findRequiredViewAsType(source, R.id.search_viewpager, "field 'mSearchViewpager'", ViewPagerEx.class);
    activity.mSearchGroupResult = Utils.findRequiredViewAsType(source, R.id.search_group_result, "field 'mSearchGroupResult'", Group.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = activity;
    // The binding is single-use: a second unbind finds the activity reference null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the fields releases the activity's view references, and then the base binding's own
    // unbind runs last.
    target.mLoading = null;
    target.mToolbarSearch = null;
    target.mSearchRecycler = null;
    target.mSearchGroupHistory = null;
    target.mSearchTab = null;
    target.mSearchViewpager = null;
    target.mSearchGroupResult = null;

    super.unbind();
  }
}
