/*
 * Lists the photo classes of one convention and opens a class's detail screen on tap. getInstance
 * passes the convention id as an extra, canStart reads it, and initPresenter hands it to the
 * presenter. bindViews sets up the list and calls refresh, whose result replaces the adapter's
 * data. The praise and load-more callbacks from the shared contract are empty, since this screen
 * neither likes photos nor pages.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.contract.PhotoWallContract;
import com.brimenex.sific.presenter.PhotoWallPresenter;
import com.brimenex.sific.ui.adapters.PhotoWallAdapter;

public class PhotoWallActivity extends BasePresenterActivity<PhotoWallContract.Presenter>
        implements PhotoWallContract.View, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.photo_wall_recycler)
    RecyclerView mRecyclerView;

    /**
     * -1 when the extra is absent.
     */
    private int conventionId;
    private PhotoWallAdapter adapter;

    public static void getInstance(Context context, int conventionId) {
        Intent intent = new Intent(context, PhotoWallActivity.class);
        intent.putExtra("CONVENTION_ID", conventionId);
        context.startActivity(intent);
    }

    @Override
    public PhotoWallContract.Presenter initPresenter() {
        // Uses conventionId, so it relies on canStart having already read it from the bundle.
        return new PhotoWallPresenter(conventionId);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt("CONVENTION_ID", -1);
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_wall;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.convention_photo_wall_title);
        setupRecycler();
        presenter.refresh();
    }

    private void setupRecycler() {
        adapter = new PhotoWallAdapter(R.layout.item_photo_wall);

        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds no horizontal gap and a 10sp vertical gap, converted to pixels for this context.
        mRecyclerView.addItemDecoration(new DividerDecoration(0,
                DisplayUtils.spToPx(this, 10.0F)));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void resultPhotoWall(PhotoWallBean photoWallBean) {
        // Replaces the whole list on every result, so refresh and reload never append.
        adapter.setNewData(photoWallBean.getClassListBeans());
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The tapped class's fid and name become the detail screen's photo id and title.
        PhotoWallBean.ClassListBean classListBean = this.adapter.getData().get(position);
        PhotoWallDetailActivity.getInstance(this, conventionId, classListBean.getFid(),
                classListBean.getClassName());
    }

    @Override
    protected void onReload(View view) {
        // Retry from the base class's reload view runs the same refresh as the first load.
        presenter.refresh();
    }

    @Override
    public void resultPraise(PraiseBean praiseBean) {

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
