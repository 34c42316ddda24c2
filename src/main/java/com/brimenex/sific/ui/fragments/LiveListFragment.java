/*
 * Lists the products of one class and type in a paged, refreshable list. newInstance puts the
 * class id and type in the arguments; initArgs reads them, and loadData, pull-to-refresh and
 * reload all request the first page for that class. resultProducts replaces the list. Scrolling to
 * the end calls loadMoreProducts, resultMoreProducts appends the next page, and the three
 * load-more results set the adapter's footer state. Tapping a row opens a player or a live screen
 * depending on the type.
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
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.ProductContract;
import com.brimenex.sific.presenter.ProductPresenter;
import com.brimenex.sific.ui.activists.LiveActivity;
import com.brimenex.sific.ui.activists.PlayerActivity;
import com.brimenex.sific.ui.adapters.LiveListAdapter;

import java.util.List;

public class LiveListFragment extends BasePresenterFragment implements SwipeRefreshLayout.OnRefreshListener, ProductContract.View, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    private static final String CLASS_ID = "CLASS_ID";
    private static final String TYPE = "TYPE";

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    private LiveListAdapter adapter;

    private int classId;

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_recycler;
    }

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    public static Fragment newInstance(int classId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(CLASS_ID, classId);
        bundle.putInt(TYPE, type);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductContract.Presenter createPresenter() {
        // Uses the type field as it stands when called, which holds the argument only after
        // initArgs.
        return new ProductPresenter(type);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Missing keys default to class id 0 and type -1; getInt is called directly, so this
        // expects a bundle.
        classId = bundle.getInt(CLASS_ID, 0);
        type = bundle.getInt(TYPE, -1);
    }

    @Override
    protected void loadData() {
        ((ProductContract.Presenter) presenter).loadProducts(classId);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Recycler setup runs from the toolbar hook, so the adapter exists only after that hook.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveListAdapter(R.layout.item_live, type);
        adapter.setOnItemClickListener(this);
        // Scrolling this recycler to the end triggers onLoadMore, and the resultLoadMore methods
        // below report back to the adapter's footer.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field, so data is read through this.adapter, indexed
        // by position. Type -65521 opens the player with the product fid and type; any other type
        // opens the live screen with the fid alone.
        if (type == -65521) {
            List<ProductBean.ProductListBean> beans = this.adapter.getData();
            PlayerActivity.getInstance(getActivity(), beans.get(position).getFid(), type);
        } else {
            LiveActivity.getInstance(getActivity(), this.adapter.getData().get(position).getFid());
        }
    }

    @Override
    public void resultProduct(ProductBean bean) {

    }

    @Override
    public void resultProducts(ProductBean bean) {
        // A first page replaces everything the adapter held; later pages come through
        // resultMoreProducts, which appends.
        adapter.setNewData(bean.getProductListBeans());
    }

    @Override
    public void resultMoreProducts(ProductBean bean) {
        adapter.addData(bean.getProductListBeans());
    }

    @Override
    public void onRefresh() {
        ((ProductContract.Presenter) presenter).loadProducts(classId);
        // The spinner is hidden right after the request is sent, not when the result arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        ((ProductContract.Presenter) presenter).loadMoreProducts(classId);
    }

    @Override
    protected void onReload(View view) {
        ((ProductContract.Presenter) presenter).loadProducts(classId);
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
