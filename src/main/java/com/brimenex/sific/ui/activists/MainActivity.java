/*
 * Hosts the app's main screen, which has two parts: a five-page pager switched by a bottom
 * navigation bar, and a full-screen side drawer holding the personal fragment, which pushes the
 * main content aside as it opens. bindViews sets up the pager and the drawer after the base class
 * has bound the views. A navigation click changes the pager page, and onPageSelected then updates
 * the checked menu item and locks the drawer on every page but the first. An event-bus event can
 * also switch pages. Back closes an open drawer; otherwise a second press within two seconds is
 * needed to exit the app.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.base.BaseApplication;
import com.brimenex.sific.bean.ViewPagerBean;
import com.brimenex.sific.bean.eventbus.MainEvent;
import com.brimenex.sific.common.navigation.BottomNavigationHelper;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.support.AppHolder;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.widget.ViewPagerEx;
import com.brimenex.sific.ui.adapters.BeanPagerAdapter;
import com.brimenex.sific.ui.fragments.ConventionFragment;
import com.brimenex.sific.ui.fragments.HomeFragment;
import com.brimenex.sific.ui.fragments.LiveFragment;
import com.brimenex.sific.ui.fragments.PersonalFragment;
import com.brimenex.sific.ui.fragments.TrainingFragment;
import com.brimenex.sific.ui.fragments.VipFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.main_bottom)
    BottomNavigationView mBottomNavigationView;

    @BindView(R.id.main_root)
    RelativeLayout mRoot;

    @BindView(R.id.main_viewpager)
    ViewPagerEx mViewPager;

    @BindView(R.id.home_drawer)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.main_personal)
    FrameLayout mPersonal;

    /**
     * Menu item currently shown as checked; it is null until the first page change, and until then
     * the first item is taken to be the checked one.
     */
    private MenuItem selectedMenuItem;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long lastBackPressTime = 0;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void prepareComponents() {
        super.prepareComponents();
        // With no stored token, the user is sent through AppHolder's logout before the screen is
        // built.
        if (AccountSession.isTokenEmpty()) {
            AppHolder.getInstance().logout();
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        BottomNavigationHelper.configure(mBottomNavigationView);

        setupViewPager();
        setupContentContainer();
    }

    /**
     * Setup fragment container.
     */
    private void setupContentContainer() {
        // This one fragment instance is shared with the drawer listener below, which turns its
        // user-visible hint on and off as the drawer opens and closes.
        PersonalFragment fragment = new PersonalFragment();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = mPersonal.getLayoutParams();
        // The drawer container is sized to the whole screen, so an open drawer covers the full
        // width.
        layoutParams.height = screenHeight;
        layoutParams.width = screenWidth;
        mPersonal.setLayoutParams(layoutParams);

        // A transparent scrim keeps the content from being dimmed, because the content is slid
        // aside instead.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Places the content's left edge at the drawer's right edge. For example, a 1080
                // px wide drawer at x = -540 (half open) moves the content to x = 540.
                mRoot.setX(mPersonal.getWidth() + mPersonal.getX());
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                fragment.setUserVisibleHint(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                fragment.setUserVisibleHint(false);
            }
        });
        // The drawer starts closed, so the fragment also starts out not visible to the user.
        fragment.setUserVisibleHint(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_personal, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 打开个人中心
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Setup view pager pages.
     */
    private void setupViewPager() {
        BeanPagerAdapter mAdapter = new BeanPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setScrollable(false);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The order of this list fixes the page indexes that onNavigationItemSelected uses: 0
        // home, 1 convention, 2 vip, 3 live, 4 training.
        List<ViewPagerBean> list = new ArrayList<>();
        list.add(new ViewPagerBean(HomeFragment.class, null));
        list.add(new ViewPagerBean(ConventionFragment.class, null));
        list.add(new ViewPagerBean(VipFragment.class, null));
        list.add(new ViewPagerBean(LiveFragment.class, null));
        list.add(new ViewPagerBean(TrainingFragment.class, null));
        mAdapter.setBeans(list);
    }

    /**
     * get layout Id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the first page lets the drawer be opened; every other page locks it closed.
        if (position == 0){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Unchecks the previous item, or the first item when no page change has happened yet.
        if (selectedMenuItem != null) {
            selectedMenuItem.setChecked(false);
        } else {
            mBottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        // The page position is used directly as the menu index, so the menu's item order must
        // match the page order.
        selectedMenuItem = mBottomNavigationView.getMenu().getItem(position);
        selectedMenuItem.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The event is delivered on the thread that posted it, and that thread must be the main thread
     * because this changes a view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onShowPosition(MainEvent mainEvent) {
        mViewPager.setCurrentItem(mainEvent.getPosition());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        selectedMenuItem = item;
        switch (item.getItemId()) {
            case R.id.navigation_convention:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.navigation_live:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.navigation_vip:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.navigation_training:
                mViewPager.setCurrentItem(4);
                break;
            case R.id.navigation_home:
                mViewPager.setCurrentItem(0);
                break;
        }
        // Returning false leaves the checked state to onPageSelected, which checks the menu item
        // that matches the new page.
        return false;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so a press with the drawer open never counts
        // toward exiting.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)){
            closeDrawer();
        }else {
            exitOnDoubleBack();
        }
    }

    private void exitOnDoubleBack() {
        // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms is
        // 1500 ms later, within the 2000 ms window, so all activities are finished and the process
        // exits. A press at 12500 ms would show the hint again instead.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(getApplicationContext(), R.string.edit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            BaseApplication.getInstance().finishAll();
            System.exit(0);
        }
    }
}
