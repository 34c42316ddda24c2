/*
 * Shows the home feed as a two-column grid of banner, category titles, conventions, training
 * videos and live entries, each drawn by its own view binder. The presenter's loadItems runs on
 * first load, pull-to-refresh and reload, and answers through resultItems, which replaces the
 * shared items list and passes it to the adapter. The toolbar shows the app title, a search entry
 * and a round avatar. Tapping the avatar opens MainActivity's drawer, and the avatar is reloaded
 * whenever a UserInfoEvent arrives.
 */
package com.brimenex.sific.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterFragment;
import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.bean.eventbus.UserInfoEvent;
import com.brimenex.sific.common.adapter.multi.Items;
import com.brimenex.sific.common.adapter.multi.MultiTypeAdapter;
import com.brimenex.sific.common.decoration.GridSpacingDecoration;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ImageLoader;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.MultiItemContract;
import com.brimenex.sific.presenter.HomePresenter;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.SearchActivity;
import com.brimenex.sific.ui.adapters.viewbinder.BannerViewBinder;
import com.brimenex.sific.ui.adapters.viewbinder.CategoryTitleViewBinder;
import com.brimenex.sific.ui.adapters.viewbinder.ConventionViewBinder;
import com.brimenex.sific.ui.adapters.viewbinder.LiveViewBinder;
import com.brimenex.sific.ui.adapters.viewbinder.TrainingViewBinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeFragment extends BasePresenterFragment implements SwipeRefreshLayout.OnRefreshListener, MultiItemContract.View {
    @BindView(R.id.home_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.home_refreshLayout)
    CustomSwipeRefreshLayout mRefreshLayout;

    private GridLayoutManager gridLayoutManager;

    private MultiTypeAdapter adapter;

    /**
     * Read by the span-size lookup; it starts empty and is replaced as a whole by resultItems,
     * never edited in place.
     */
    private Items items = new Items();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected View getLoadSirTarget() {
        return mRefreshLayout;
    }

    public MultiItemContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public MvpContract.Presenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void loadData() {
        ((MultiItemContract.Presenter) presenter).loadItems();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarHeadVisible(true);
        setToolbarTitle(R.string.app_name);
        // The menu opens the search.
        setToolbarMenuVisible(true);
        getMenuView().setText(R.string.search);
        // The avatar starts from the cached session image and is replaced later by onUserInfo.
        if (getToolbarHead() != null) {
            ImageLoader.loadCircleImage(getContext(), AccountSession.getUserImg(),getToolbarHead());
            getToolbarHead().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.openDrawer();
                    }
                }
            });
        }
        // Recycler setup runs from this toolbar hook, so adapter and gridLayoutManager stay null
        // until it has run; resultItems dereferences both.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter();
        // Items are matched to binders by their class, so each bean type here gets its own row
        // layout.
        adapter.register(HomeBean.class, new BannerViewBinder());
        adapter.register(HomeBean.Category.class, new CategoryTitleViewBinder());
        adapter.register(HomeBean.ConventionBean.class, new ConventionViewBinder());
        adapter.register(HomeBean.VideoBean.class, new TrainingViewBinder());
        adapter.register(HomeBean.LiveBean.class, new LiveViewBinder());
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only training videos take one of the two spans, so they pair up side by side
                // while every other item fills the row; for [banner, title, video, video, video]
                // the rows are banner, title, two videos, then one half-width video.
                return items.get(position) instanceof HomeBean.VideoBean ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int margin = getResources().getDimensionPixelOffset(R.dimen.viewMargin);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(margin, DisplayUtils.dpToPxStatic(5f)));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void resultItems(Items items) {
        // The field is swapped before setItems so the span lookup and the adapter read the same
        // list on the next layout.
        this.items = items;
        // If the grid already has children, the first one's holder is cast to the banner holder
        // and asked to reload before the new list is bound.
        View v = gridLayoutManager.getChildAt(0);
        if (v != null) {
            BannerViewBinder.ViewHolder holder = (BannerViewBinder.ViewHolder) mRecyclerView.getChildViewHolder(v);
            holder.requestReload();
        }
        adapter.setItems(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(UserInfoEvent event) {
        // The event is posted by PersonalFragment.resultAccount; main-thread delivery lets the
        // image view be touched directly.
        if (getToolbarHead() != null) {
            ImageLoader.loadCircleImage(getContext(), event.getUserInfoBean().getAppImageUrl(), getToolbarHead());
        }
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        SearchActivity.getInstance(getContext());
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once, not when the new items arrive.
        mRefreshLayout.setRefreshing(false);
        ((MultiItemContract.Presenter) presenter).loadItems();
    }

    @Override
    protected void onReload(View view) {
        ((MultiItemContract.Presenter) presenter).loadItems();
    }

}
