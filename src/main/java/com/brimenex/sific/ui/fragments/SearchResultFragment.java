package com.brimenex.sific.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.ui.adapters.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search results as a two-column grid when position is 2, otherwise as a single-column list.
 */
public class SearchResultFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.search_live_recycler)
    RecyclerView mSearchLiveRecycler;

    private int itemLayoutId;
    private int position;
    private SearchResultAdapter adapter;

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Missing keys default to -1. A position of -1 falls to the list branch, and itemLayoutId
        // goes to the adapter unchanged.
        itemLayoutId = bundle.getInt("itemLayoutID", -1);
        position = bundle.getInt("position", -1);
    }

    @Override
    protected void loadData() {
        // The adapter only exists once initEvents has run, so this must run after it. It replaces
        // any earlier data with seven identical entries.
        List<String> data = new ArrayList<>();
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        data.add("http://p0.so.qhimgs1.com/t0161e03f3b4f4d89fa.jpg");
        adapter.setNewData(data);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        initRecyclerView();
    }

    private void initRecyclerView() {

        // Only position 2 gets the grid. Spacing is given in dp and converted, so it scales with
        // screen density.
        if (position == 2) {
            mSearchLiveRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mSearchLiveRecycler.addItemDecoration(new DividerDecoration(DisplayUtils.dpToPxStatic(12F), DisplayUtils.dpToPxStatic(12F)));
        } else {
            mSearchLiveRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            mSearchLiveRecycler.addItemDecoration(new DividerDecoration(0, DisplayUtils.dpToPxStatic(7F)));
        }

        adapter = new SearchResultAdapter(itemLayoutId, position);
        mSearchLiveRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position parameter shadows the field. Here it is the clicked item's index, not the
        // fragment's argument.
        ToastUtils.showToast(getContext(), position + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }
}
