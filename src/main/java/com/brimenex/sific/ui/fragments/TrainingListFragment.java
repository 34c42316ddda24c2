/*
 * Lists the products of one class in a two-column grid with pull-to-refresh and paging, and opens
 * a tapped product in the player. The class id and the type come from the arguments: the type
 * picks the presenter and is passed on to the player. First load, refresh and reload ask the
 * presenter for a fresh list that replaces the adapter's data, while paging asks for more and
 * appends it. The presenter then reports whether paging completed, ended or failed, and this is
 * forwarded to the adapter.
 */
package com.brimenex.sific.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.ProductContract;
import com.brimenex.sific.presenter.ProductPresenter;
import com.brimenex.sific.ui.activists.PlayerActivity;
import com.brimenex.sific.ui.adapters.TrainingListAdapter;

import java.util.List;

public class TrainingListFragment extends BasePresenterFragment implements SwipeRefreshLayout.OnRefreshListener, ProductContract.View, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    /**
     * Class whose products are listed, 0 when absent. 0 is also the fid that TrainingFragment
     * gives its entry for all classes.
     */
    private int classId;
    /**
     * -1 when the argument is absent.
     */
    private int type;
    private TrainingListAdapter adapter;

    @BindView(R.id.refreshLayout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * The keys match those read back by initArgs.
     */
    public static Fragment newInstance(int classId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_ID", classId);
        bundle.putInt("TYPE", type);
        TrainingListFragment fragment = new TrainingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductContract.Presenter createPresenter() {
        // The presenter uses the type field as it stands when this runs.
        return new ProductPresenter(this.type);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // There is no null check, so the arguments must be set, as newInstance does.
        classId = bundle.getInt("CLASS_ID", 0);
        type = bundle.getInt("TYPE", -1);
    }

    @Override
    protected void loadData() {
        ((ProductContract.Presenter) presenter).loadProducts(classId);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The adapter and listeners are created here, and loadData and the result callbacks all
        // use the adapter, so this must run before them.
        setupRecycler();
    }

    private void setupRecycler() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerDecoration(DisplayUtils.dpToPxStatic(12F), DisplayUtils.dpToPxStatic(5F)));
        adapter = new TrainingListAdapter(R.layout.item_training);
        adapter.setOnItemClickListener(this);
        // Paging is registered on this recycler, and the adapter calls onLoadMore when it wants
        // the next page.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        // position indexes the adapter's current data, which resultProducts replaces and
        // resultMoreProducts extends.
        List<ProductBean.ProductListBean> data = adapter.getData();
        // The type is passed as the player's third argument.
        PlayerActivity.getInstance(getActivity(), data.get(position).getFid(), type);
    }

    @Override
    public void resultProduct(ProductBean productBean) {

    }

    @Override
    public void resultProducts(ProductBean productBean) {
        // The list is replaced rather than extended, so later pages append to this fresh list.
        adapter.setNewData(productBean.getProductListBeans());
    }

    @Override
    public void resultMoreProducts(ProductBean productBean) {
        adapter.addData(productBean.getProductListBeans());
    }

    @Override
    public void onRefresh() {
        ((ProductContract.Presenter) presenter).loadProducts(classId);
        // The spinner is cleared as soon as the request is sent, not when its result arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Paging calls loadMoreProducts. First load, refresh and reload all call loadProducts.
     */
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_recycler;
    }
}
