/*
 * Hosts a tab strip over a pager of product classes for one type. newInstance stores the type in
 * the arguments, initArgs reads it back, and loadData sets the toolbar, builds the pager adapter
 * and asks the presenter for the class list. resultProduct puts an "all" entry in front and hands
 * the list to the pager adapter.
 */
package com.brimenex.sific.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.widget.ViewPagerEx;
import com.brimenex.sific.contract.ProductContract;
import com.brimenex.sific.presenter.ProductPresenter;
import com.brimenex.sific.ui.adapters.LiveListPagerAdapter;

import java.util.List;

public class LiveFragment extends BasePresenterFragment implements ProductContract.View {

    private static final String TYPE = "TYPE";

    @BindView(R.id.live_tab)
    TabLayout mLiveTab;

    @BindView(R.id.live_viewpager)
    ViewPagerEx mLiveViewPager;

    private LiveListPagerAdapter pagerAdapter;

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    /**
     * The type travels in the arguments bundle, which the fragment keeps across recreation;
     * initArgs reads it back.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductContract.Presenter createPresenter() {
        // Reads the type field as it is at call time, so the presenter sees the argument value
        // only if initArgs has already run.
        return new ProductPresenter(type);
    }

    @Override
    protected View getLoadSirTarget() {
        return mLiveViewPager;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // Both a missing bundle and a missing key fall back to type 1.
        if (bundle == null) {
            type = 1;
        } else {
            type = bundle.getInt(TYPE, 1);
        }
    }

    @Override
    protected void loadData() {
        // Only type -65521 hides the toolbar; every other type shows the live title.
        if (type == -65521){
            setToolbarVisible(false);
        }else {
            setToolbarTitle(R.string.main_live);
        }
        setupViewPager();
        ((ProductContract.Presenter) presenter).loadProduct();
    }

    private void setupViewPager() {
        mLiveTab.setupWithViewPager(mLiveViewPager);
        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new LiveListPagerAdapter(getChildFragmentManager(),type);
        mLiveViewPager.setCurrentItem(0);
        mLiveViewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void resultProduct(ProductBean bean) {
        // The bean's own list is modified in place: an "all" entry with fid 0 goes first, so
        // classes [A, B] become pages [All, A, B].
        List<ProductBean.ClassListBean> list = bean.getClassListBeans();
        ProductBean.ClassListBean classListBean = new ProductBean.ClassListBean();
        classListBean.setClassName(getString(R.string.all));
        classListBean.setFid(0);
        list.add(0,classListBean);
        pagerAdapter.setNewData(list);
        // Tab padding is adjusted after the new data so it applies to the tabs just built.
        AppUtils.adjustTabPadding(mLiveTab);
    }

    @Override
    protected void onReload(View view) {
        ((ProductContract.Presenter) presenter).loadProduct();
    }

    @Override
    public void resultProducts(ProductBean bean) {

    }

    @Override
    public void resultMoreProducts(ProductBean bean) {

    }

    @Override
    public void resultLoadMoreComplete() {

    }

    @Override
    public void resultLoadMoreEnd() {

    }

    @Override
    public void resultLoadMoreFail() {

    }


}
