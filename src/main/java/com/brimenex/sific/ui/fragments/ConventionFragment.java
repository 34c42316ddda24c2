/*
 * Shows convention categories as tabs over a pager. loadData sets the title, wires the tab layout
 * to the pager with a ConventionPagerAdapter, then asks the presenter for the convention data.
 * resultConvention prepends an "all" category with fid 0 and hands the list to the adapter.
 * onReload repeats the same request, and the load-more callbacks of the shared contract have empty
 * bodies here.
 */
package com.brimenex.sific.ui.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.widget.ViewPagerEx;
import com.brimenex.sific.contract.ConventionContract;
import com.brimenex.sific.presenter.ConventionPresenter;
import com.brimenex.sific.ui.adapters.ConventionPagerAdapter;

import java.util.List;

/**
 * 会议列表
 */
public class ConventionFragment extends BasePresenterFragment
        implements ConventionContract.View {

    @BindView(R.id.convention_tab)
    TabLayout mConventionTab;
    @BindView(R.id.convention_viewpager)
    ViewPagerEx mConventionViewpager;
    private ConventionPagerAdapter pagerAdapter;

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    public ConventionContract.Presenter createPresenter() {
        return new ConventionPresenter();
    }

    @Override
    protected View getLoadSirTarget() {
        return mConventionViewpager;
    }

    @Override
    protected void loadData() {
        // Setup runs before the request, so the adapter exists by the time resultConvention
        // arrives.
        setToolbarTitle(R.string.convention);
        setupViewPager();
        //请求数据
        ((ConventionContract.Presenter) presenter).loadConvention();
    }

    private void setupViewPager() {
        pagerAdapter = new ConventionPagerAdapter(getChildFragmentManager());
        //绑定viewPager和tabLayout,让配置成一对
        mConventionTab.setupWithViewPager(mConventionViewpager);
        //适配viewPager的数据
        mConventionViewpager.setCurrentItem(0);
        mConventionViewpager.setAdapter(pagerAdapter);
    }


    @Override
    public void resultConvention(ConventionBean conventionBean) {
        List<ConventionBean.ClassListBean> classListBeans = conventionBean.getClassListBeans();

        // The extra entry goes at index 0, so the "all" tab comes first, followed by the received
        // categories in their order. The list from the bean is changed in place.
        ConventionBean.ClassListBean classListBean = new ConventionBean.ClassListBean();
        classListBean.setClassName(getString(R.string.all));
        classListBean.setFid(0);
        classListBeans.add(0, classListBean);

        pagerAdapter.setNewData(classListBeans);
        // Tab padding is adjusted only after the new data is set, once the tabs exist.
        AppUtils.adjustTabPadding(mConventionTab);
    }

    @Override
    protected void onReload(View v) {
        ((ConventionContract.Presenter) presenter).loadConvention();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_convention;
    }

    @Override
    public void resultMoreConventions(ConventionBean conventionBean) {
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
