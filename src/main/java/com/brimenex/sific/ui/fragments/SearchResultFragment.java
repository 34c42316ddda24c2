/*
 * Shows one tab of search results from the hosting SearchActivity in a recycler, and opens the
 * matching screen when an item is tapped. initArgs reads the item layout and the tab position from
 * the arguments, and initEvents builds the recycler and its adapter. loadData then pulls that
 * tab's results from the activity, so the adapter must exist before loadData runs. The layout
 * manager and item spacing depend on the tab position, and a click is routed by the clicked item's
 * bean type.
 */
package com.brimenex.sific.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.ui.activists.ConventionInfoActivity;
import com.brimenex.sific.ui.activists.LiveActivity;
import com.brimenex.sific.ui.activists.PlayerActivity;
import com.brimenex.sific.ui.activists.SearchActivity;
import com.brimenex.sific.ui.adapters.SearchResultAdapter;

public class SearchResultFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.search_live_recycler)
    RecyclerView mSearchLiveRecycler;

    /**
     * Layout resource for each result row, passed to the adapter. It is -1 when the argument is
     * missing.
     */
    private int itemLayoutId;
    /**
     * Tab index given by the creator. It picks the layout manager and is also passed to the
     * adapter and to SearchActivity.getResults.
     */
    private int position;
    private SearchResultAdapter adapter;

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // bundle is read without a null check, so this fragment needs its arguments set.
        itemLayoutId = bundle.getInt("itemLayoutID", -1);
        position = bundle.getInt("position", -1);
    }

    @Override
    public void loadData() {
        // The adapter only exists once initEvents has run, so this must run after it. It replaces
        // any earlier data with this tab's matches of the activity's last search.
        adapter.setNewData(((SearchActivity) getActivity()).getResults(position));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        initRecyclerView();
    }

    private void initRecyclerView() {

        // Position 2 gets a two-column grid, and DividerDecoration is given 12dp for both of its
        // values. Every other position gets a single-column list with 0 and 7dp.
        if (position == 2) {
            mSearchLiveRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mSearchLiveRecycler.addItemDecoration(new DividerDecoration(DisplayUtils.dpToPxStatic(12F), DisplayUtils.dpToPxStatic(12F)));
        } else {
            mSearchLiveRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mSearchLiveRecycler.addItemDecoration(new DividerDecoration(0, DisplayUtils.dpToPxStatic(7F)));
        }

        adapter = new SearchResultAdapter(itemLayoutId, position);
        // The cast requires the recycler's parent to be a ViewGroup. The error layout is shown
        // while the adapter has no data.
        adapter.setEmptyView(R.layout.layout_error, (ViewGroup) mSearchLiveRecycler.getParent());
        mSearchLiveRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position parameter shadows the field. Here it is the clicked item's index, not the
        // fragment's argument. The item opens as the home feed opens it.
        Object item = adapter.getData().get(position);
        // Anything that is neither a live bean nor a convention bean is treated as a video bean,
        // and any other type would throw ClassCastException at the cast below.
        if (item instanceof HomeBean.LiveBean) {
            LiveActivity.getInstance(getContext(), ((HomeBean.LiveBean) item).getFid());
        } else if (item instanceof HomeBean.ConventionBean) {
            ConventionInfoActivity.getInstance(getContext(), ((HomeBean.ConventionBean) item).getFid());
        } else {
            PlayerActivity.getInstance(getContext(), ((HomeBean.VideoBean) item).getFid(), 2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }
}
