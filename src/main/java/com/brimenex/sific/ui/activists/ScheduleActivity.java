/*
 * Shows a paged list of conventions. The presenter delivers pages through resultSchedule, and the
 * adapter either replaces its data with them or appends them. Pull-to-refresh, scroll-to-end
 * loading and the reload view all call back into the presenter. The firstLoad flag decides whether
 * the next page replaces or appends, and tapping a row opens ConventionScheduleActivity for that
 * convention's fid.
 */
package com.brimenex.sific.ui.activists;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.ConventionScheduleListContract;
import com.brimenex.sific.presenter.ConventionScheduleListPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.ui.adapters.ConventionListAdapter;

import java.util.List;

//日程安排
public class ScheduleActivity extends BasePresenterActivity<ConventionScheduleListContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, ConventionScheduleListContract.View, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.schedule_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.schedule_swipe)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private ConventionListAdapter conventionAdapter;
    /**
     * True until the first page after a refresh is shown. It starts true because bindViews
     * requests the first page straight away.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public ConventionScheduleListContract.Presenter initPresenter() {
        return new ConventionScheduleListPresenter();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.schedule);
        setupRecycler();
        // Runs after setupRecycler, so the adapter exists before any result can reach
        // resultSchedule.
        presenter.refresh();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        conventionAdapter = new ConventionListAdapter(R.layout.item_convention);
        // Registers load-more against the recycler, so reaching the end of the list calls
        // onLoadMore.
        conventionAdapter.setOnLoadMoreListener(this, mRecyclerView);
        conventionAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(conventionAdapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data list, so it matches the row shown; 1 is
        // passed unchanged as the third argument.
        ConventionScheduleActivity.getInstance(this, conventionAdapter.getData().get(position).getFid(), 1);
    }

    @Override
    public void resultSchedule(List<ConventionBean.ConventionListBean> listBeans) {
        // Example: a refresh yields page A, which replaces the list; a later load-more yields page
        // B, giving A then B. Only onRefresh sets the flag back to true.
        if (firstLoad) {
            conventionAdapter.setNewData(listBeans);
            firstLoad = false;
        } else {
            conventionAdapter.addData(listBeans);
        }
    }

    @Override
    public void onRefresh() {
        firstLoad = true;
        // The spinner is hidden at once instead of waiting for the result.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onReload(View view) {
        presenter.refresh();
    }

    @Override
    public void resultLoadMoreComplete() {
        conventionAdapter.loadMoreComplete();
    }

    @Override
    public void resultLoadMoreEnd() {
        conventionAdapter.loadMoreEnd();
    }

    @Override
    public void resultLoadMoreFail() {
        conventionAdapter.loadMoreFail();
    }
}
