/*
 * Shows two pages in a pager kept in step with a pair of radio buttons. Checking a button moves
 * the pager, and swiping the pager checks the matching button. loadData builds the pager and its
 * two entries, then starts listening to the radio group. Each entry is a class bean built from a
 * fixed code and handed to the pager adapter.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseFragment;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.widget.ViewPagerEx;
import com.brimenex.sific.ui.adapters.LivePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.vip_rg)
    RadioGroup mRadioGroup;

    @BindView(R.id.vip_Live)
    RadioButton mVipLive;

    @BindView(R.id.vip_training)
    RadioButton mVipTraining;

    @BindView(R.id.vip_viewpager)
    ViewPagerEx mViewPager;

    @Override
    protected void loadData() {
        initViewPager();
        // The radio listener is attached only after the pager and its adapter are in place.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initViewPager() {
        // The child fragment manager ties the pages to this fragment's lifecycle.
        LivePagerAdapter pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages map to buttons by index: 0 is the live button and 1 is the training
                // button. Any other index changes nothing.
                if (position == 0) {
                    // Checking a button fires onCheckedChanged, which selects the page that is
                    // already current, so the two listeners do not loop.
                    mVipLive.setChecked(true);
                } else if (position == 1) {
                    mVipTraining.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Order matters here: the first entry becomes page 0 and the second becomes page 1, which
        // matches the radio mapping.
        List<ProductBean.ClassListBean> data = new ArrayList<>();
        data.add(new ProductBean.ClassListBean(-65521));
        data.add(new ProductBean.ClassListBean(-65522));

        pagerAdapter.setNewData(data);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.vip_Live:
                mViewPager.setCurrentItem(0);
                break;

            case R.id.vip_training:
                mViewPager.setCurrentItem(1);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

}
