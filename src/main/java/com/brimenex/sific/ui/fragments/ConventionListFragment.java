/*
 * Lists the conventions of one class id with pull-to-refresh, load-more and item clicks.
 * newInstance stores the class id in the arguments, initArgs reads it back, initToolbar builds the
 * recycler and adapter, and loadData then asks the presenter for the first page. The presenter
 * answers through resultConvention, which replaces the list, and resultMoreConventions, which
 * appends to it. Three load-more callbacks set the adapter's footer state. A tap opens
 * ConventionInfoActivity with the tapped item's fid.
 */
package com.brimenex.sific.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.ConventionContract;
import com.brimenex.sific.presenter.ConventionPresenter;
import com.brimenex.sific.ui.activists.ConventionInfoActivity;
import com.brimenex.sific.ui.adapters.ConventionListAdapter;

/**
 * 会议列表
 */
public class ConventionListFragment extends BasePresenterFragment
        implements SwipeRefreshLayout.OnRefreshListener, ConventionContract.View,
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    private int classId;
    private ConventionListAdapter adapter;

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * The class id travels in the fragment arguments under "CLASS_ID", so it survives recreation
     * of the fragment. initArgs reads the same key.
     */
    public static Fragment newInstance(int classId) {
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_ID", classId);
        Fragment fragment = new ConventionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ConventionContract.Presenter createPresenter() {
        return new ConventionPresenter();
    }

    @Override
    protected void initArgs(Bundle bundle) {
        //初始化fragment参数
        super.initArgs(bundle);
        // A missing key gives 0.
        classId = bundle.getInt("CLASS_ID", 0);
    }

    /**
     * The result arrives in resultConvention and replaces the list. Load-more results arrive in
     * resultMoreConventions and are appended.
     */
    @Override
    protected void loadData() {
        //直接加载数据
        ((ConventionContract.Presenter) presenter).loadConventions(classId);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The adapter is created here, so the result callbacks depend on initToolbar having run
        // before any result arrives.
        setupRecycler();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void setupRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setBackgroundResource(R.color.white);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConventionListAdapter(R.layout.item_convention);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The fragment's own adapter field is used rather than the parameter that shadows it.
        // position indexes its current data.
        ConventionBean.ConventionListBean conventionListBean = this.adapter.getData().get(position);
        ConventionInfoActivity.getInstance(getContext(), conventionListBean.getFid());
    }


    @Override
    public void resultConvention(ConventionBean conventionBean) {
        adapter.setNewData(conventionBean.getConventionListBeans());
    }

    @Override
    public void resultMoreConventions(ConventionBean conventionBean) {
        adapter.addData(conventionBean.getConventionListBeans());
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, before the request, so it is not left spinning while the
        // reply is awaited.
        mRefreshLayout.setRefreshing(false);
        ((ConventionContract.Presenter) presenter).loadConventions(classId);
    }

    /**
     * The next page is requested for the same classId and appended in resultMoreConventions.
     */
    @Override
    public void onLoadMore() {
        ((ConventionContract.Presenter) presenter).loadMoreConventions(classId);
    }

    @Override
    protected void onReload(View v) {
        // Reload issues the same first-page request as the initial load.
        loadData();
    }

    @Override
    public void resultLoadMoreComplete() {
        // These three callbacks pass the presenter's load-more outcome to the adapter: the page
        // loaded, no more pages follow, or the page failed.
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
        return R.layout.fragment_swipe_recycler;
    }

}
