/*
 * Lists a convention's live sessions in a paged, pull-to-refresh list and opens the live player
 * for a tapped entry. The presenter is built with the convention id and handles paging. Refresh
 * requests come from the swipe layout and loadMore requests come from the adapter. Results return
 * through resultList, and the load-more status callbacks report the outcome of each page. A
 * refreshing flag decides whether a result replaces the list or is appended to it.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionLiveBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.ConventionLiveContract;
import com.brimenex.sific.presenter.LivePresenter;
import com.brimenex.sific.ui.adapters.ConventionLiveAdapter;

import java.util.List;

public class ConventionLiveActivity extends BasePresenterActivity<ConventionLiveContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, ConventionLiveContract.View, BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.convention_live_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.convention_live_recycler)
    RecyclerView mRecyclerView;

    private int conventionId;
    private ConventionLiveAdapter adapter;
    /**
     * Set by a pull-to-refresh and cleared by the next result. While it is false, each result page
     * is appended, so the first load from bindViews is added to the empty adapter.
     */
    private boolean refreshing;

    public static void getInstance(Context context, int conventionId) {
        Intent intent = new Intent(context, ConventionLiveActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        context.startActivity(intent);
    }

    @Override
    public ConventionLiveContract.Presenter initPresenter() {
        return new LivePresenter(conventionId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_schedule_live_title);
        setupRecycler();
        presenter.refresh();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConventionLiveAdapter(R.layout.item_live);
        // Registers onLoadMore with the adapter. Passing the recycler ties the load-more trigger
        // to this list.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ConventionLiveBean bean = this.adapter.getData().get(position);
        // The position indexes the adapter's current data, and the player opens by that entry's
        // live id.
        LiveActivity.getInstance(this, bean.getLiveId());
    }

    @Override
    public void resultList(List<ConventionLiveBean> list) {
        if (refreshing) {
            adapter.setNewData(list);
            refreshing = false;
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        presenter.refresh();
        // Hides the swipe indicator right after the request, without waiting for resultList.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * This and the next two callbacks pass the presenter's page outcome to the adapter's load-more
     * state: the page finished, no more pages exist, or the page failed.
     */
    @Override
    public void resultLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void resultLoadMoreEnd() {
        adapter.loadMoreEnd();
    }


    @Override
    public void resultLoadMoreFail() {
        adapter.loadMoreFail();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_live;
    }
}
