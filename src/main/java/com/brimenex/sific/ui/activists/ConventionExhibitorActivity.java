/*
 * Lists the exhibitors of one convention with pull-to-refresh and paged loading, and opens a web
 * detail page for a tapped exhibitor. The convention id comes as an intent extra read in canStart.
 * It is handed to ExhibitorPresenter and used again to build the detail URL. The presenter answers
 * refresh with resultExhibitor, which replaces the list, and loadMore with resultMoreExhibitor,
 * which appends to it. The load-more state callbacks drive the adapter footer.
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
import com.brimenex.sific.bean.ConventionExhibitorBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.ConventionExhibitorContract;
import com.brimenex.sific.presenter.ExhibitorPresenter;
import com.brimenex.sific.ui.adapters.ConventionExhibitorAdapter;

import java.util.List;

/**
 * 参展商列表
 */
public class ConventionExhibitorActivity extends BasePresenterActivity<ConventionExhibitorContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener, ConventionExhibitorContract.View, BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.business_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.business_recycler)
    RecyclerView mRecyclerView;

    private ConventionExhibitorAdapter adapter;

    private int conventionId;

    /**
     * Callers start this screen through this helper, so the extra is stored under the key that
     * canStart reads.
     */
    public static void getInstance(Context from, int conventionId) {
        Intent intent = new Intent(from, ConventionExhibitorActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        from.startActivity(intent);
    }

    @Override
    public ConventionExhibitorContract.Presenter initPresenter() {
        // conventionId is assigned only in canStart and holds 0 before that, so the presenter gets
        // whatever value the field has when this runs.
        return new ExhibitorPresenter(conventionId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // A missing extra yields -1.
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_convention_exhibitor;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_exhibitor_title);
        setupRecycler();

        presenter.refresh();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // recycler设置
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConventionExhibitorAdapter(R.layout.item_convention_exhibitor);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        List<ConventionExhibitorBean.ExhibitorBean> data = this.adapter.getData();
        int orgId = data.get(position).getOrgId();
        // The detail URL carries both ids as query parameters. For conventionId 5 and orgId 12 it
        // is ip_czs?convention_id=5&org_id=12.
        String url = "ip_czs?" + "convention_id=" + conventionId + "&org_id=" + orgId;
        WebViewActivity.getInstance(this, getString(R.string.convention_exhibitor_detail_title), url);
    }

    @Override
    public void resultExhibitor(List<ConventionExhibitorBean.ExhibitorBean> result) {
        adapter.setNewData(result);
    }

    @Override
    public void resultMoreExhibitor(List<ConventionExhibitorBean.ExhibitorBean> result) {
        adapter.addData(result);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once instead of after the reload finishes.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onReload(View v) {
        // The reload action asks for the first page again.
        presenter.refresh();
    }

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
}
