/*
 * Shows product classes as tabs over a pager of product lists, and loads the class list through a
 * ProductPresenter. The type read from the arguments picks the presenter and the pager adapter,
 * and it decides whether the toolbar shows. loadData sets up the tabs and the pager before it asks
 * the presenter for products. resultProduct then fills the pager with the returned classes plus a
 * leading entry for all classes. The paging callbacks from the shared product contract do nothing
 * here.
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
import com.brimenex.sific.ui.adapters.TrainingListPagerAdapter;

import java.util.List;

public class TrainingFragment extends BasePresenterFragment implements ProductContract.View {
    /**
     * Product type from the arguments, 2 when absent. It is passed to the presenter and to the
     * pager adapter.
     */
    private int type;

    @BindView(R.id.training_tab)
    TabLayout mTrainingTab;

    @BindView(R.id.training_viewpager)
    ViewPagerEx mTrainingViewPager;

    private TrainingListPagerAdapter adapter;

    @Override
    public MvpContract.Presenter initPresenter() {
        // The presenter is built from type as it stands when this is called.
        return createPresenter();
    }

    /**
     * type is stored under "TYPE", the key that initArgs reads back.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        TrainingFragment fragment = new TrainingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ProductContract.Presenter createPresenter() {
        return new ProductPresenter(type);
    }

    @Override
    protected View getLoadSirTarget() {
        return mTrainingViewPager;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // A fragment created without newInstance may have no arguments. That case and a missing
        // key both fall back to 2.
        if (bundle == null) {
            type = 2;
        } else {
            type = bundle.getInt("TYPE", 2);
        }
    }

    @Override
    protected void loadData() {
        // Type -65522 hides the toolbar, and every other type shows it with the training title.
        if (type == -65522) {
            setToolbarVisible(false);
        } else {
            setToolbarTitle(R.string.main_training);
        }
        setupViewPager();
        ((ProductContract.Presenter) presenter).loadProduct();
    }

    private void setupViewPager() {
        mTrainingTab.setupWithViewPager(mTrainingViewPager);
        // The child fragment manager scopes the page fragments to this fragment.
        adapter = new TrainingListPagerAdapter(getChildFragmentManager(), type);
        mTrainingViewPager.setCurrentItem(0);
        mTrainingViewPager.setAdapter(adapter);
    }

    @Override
    public void resultProduct(ProductBean productBean) {

        // The class list is changed in place: an entry for all classes with fid 0 is inserted at
        // index 0, which moves every returned class one tab to the right. For example, classes [A,
        // B] become tabs [all, A, B].
        List<ProductBean.ClassListBean> classListBeans = productBean.getClassListBeans();
        ProductBean.ClassListBean classListBean = new ProductBean.ClassListBean();
        classListBean.setClassName(getString(R.string.all));
        classListBean.setFid(0);
        classListBeans.add(0, classListBean);
        adapter.setNewData(classListBeans);

        // This runs after the pager has been refilled with the new class list.
        AppUtils.adjustTabPadding(mTrainingTab);
    }

    @Override
    public void resultProducts(ProductBean productBean) {

    }

    @Override
    public void resultMoreProducts(ProductBean productBean) {

    }

    @Override
    protected void onReload(View view) {
        ((ProductContract.Presenter) presenter).loadProduct();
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training;
    }
}
