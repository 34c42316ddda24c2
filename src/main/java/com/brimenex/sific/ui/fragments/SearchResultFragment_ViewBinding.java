/*
 * Looks up the search results recycler in the inflated layout, assigns it to the fragment's field
 * and clears that field again on unbind. findRequiredViewAsType throws if the view is missing or
 * is of another type. A second unbind throws IllegalStateException because target is nulled on the
 * first call.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment_ViewBinding;

public class SearchResultFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchResultFragment target;

  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mSearchLiveRecycler = Utils.findRequiredViewAsType(source, R.id.search_live_recycler, "field 'mSearchLiveRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLiveRecycler = null;

    super.unbind();
  }
}
