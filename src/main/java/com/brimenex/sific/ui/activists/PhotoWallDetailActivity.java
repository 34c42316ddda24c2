/*
 * Shows one photo class's photos in a two-column grid, with paging, pull-to-refresh, full-screen
 * viewing and liking. The ids and title arrive as intent extras read in canStart, and bindViews
 * builds the grid, then loads the first page. firstLoad decides whether the next result replaces
 * or extends the list: it is true at start and after a refresh, and false after the first page
 * arrives. A like stores the row position, and resultPraise writes the new count and state into
 * that row. Load-more results call the adapter's matching complete, end or fail methods.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.imagewatcher.ImageWatcherLoader;
import com.brimenex.sific.common.imagewatcher.ImageWatcherHelper;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.widget.CustomSwipeRefreshLayout;
import com.brimenex.sific.contract.PhotoWallContract;
import com.brimenex.sific.presenter.PhotoWallPresenter;
import com.brimenex.sific.ui.adapters.PhotoWallDetailAdapter;

public class PhotoWallDetailActivity extends BasePresenterActivity<PhotoWallContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, PhotoWallContract.View, BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener, PhotoWallDetailAdapter.OnPraiseClickListener {

    @BindView(R.id.photo_wall_detail_refresh)
    CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.photo_wall_detail_recycler)
    RecyclerView mRecyclerView;

    private int conventionId;
    private int photoId;
    private String title;
    private PhotoWallDetailAdapter adapter;
    private ImageWatcherHelper imageWatcher;
    /**
     * Row of the last like tap; resultPraise updates this row, so a second tap before the first
     * reply retargets it.
     */
    private int praisePosition;
    /**
     * True until the first result after start or refresh arrives, so that result replaces the data
     * instead of appending.
     */
    private boolean firstLoad = true;

    public static void getInstance(Context context, int conventionId, int photoId, String title) {
        Intent intent = new Intent(context, PhotoWallDetailActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        intent.putExtra("PHOTO_ID", photoId);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public PhotoWallContract.Presenter initPresenter() {
        return new PhotoWallPresenter(conventionId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        photoId = bundle.getInt("PHOTO_ID", -1);
        // Falls back to a fixed default title when the extra is absent.
        title = bundle.getString("TITLE", "详情");
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_wall_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(title);
        setupRecycler();
        initImageWatcher();
        presenter.loadPhotoWall(photoId);
    }

    private void setupRecycler() {
        mRefreshLayout.setOnRefreshListener(this);
        // Two photos per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PhotoWallDetailAdapter(R.layout.item_photo_wall_detail);
        // Passing the RecyclerView lets the adapter call onLoadMore when the list scrolls near its
        // end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnPraiseClickListener(this);
        mRecyclerView.addItemDecoration(new DividerDecoration(
                DisplayUtils.dpToPxStatic(12F), DisplayUtils.dpToPxStatic(11F)));
        mRecyclerView.setAdapter(adapter);
    }

    private void initImageWatcher() {
        imageWatcher = ImageWatcherHelper.with(this, new ImageWatcherLoader())
                .setOffset(0);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Opens the viewer over every loaded photo path, starting at the tapped index.
        imageWatcher.show(this.adapter.getFilePaths(), position);
    }

    @Override
    public void onPraiseClick(int position, int id) {
        // Stored before the request because the reply only carries the new praise values, not the
        // row.
        this.praisePosition = position;
        presenter.praise(id);
    }

    @Override
    public void resultPhotoWall(PhotoWallBean photoWallBean) {
        // For example, after a refresh page one replaces the list, and pages from onLoadMore are
        // then added after it.
        if (firstLoad) {
            firstLoad = false;
            adapter.setNewData(photoWallBean.getPhotoListBeans());
        } else adapter.addData(photoWallBean.getPhotoListBeans());
    }

    @Override
    public void resultPraise(PraiseBean praiseBean) {
        PhotoWallBean.PhotoListBean photoListBean = adapter.getData().get(praisePosition);
        photoListBean.setPraise(praiseBean.getPraise());
        photoListBean.setPraiseType(praiseBean.getPraiseType());
        adapter.notifyItemChanged(praisePosition);
    }

    @Override
    public void onRefresh() {
        // Reset so the reloaded first page replaces the old data; the spinner is hidden at once
        // rather than when the reply arrives.
        firstLoad = true;
        mRefreshLayout.setRefreshing(false);
        presenter.loadPhotoWall(photoId);
    }


    @Override
    protected void onReload(View view) {
        // Reload keeps the current firstLoad value, so it replaces only if no page has loaded yet.
        presenter.loadPhotoWall(photoId);
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page for the same photo id; the presenter reports the outcome through
        // one of the three resultLoadMore callbacks.
        presenter.loadMorePhotos(photoId);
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
