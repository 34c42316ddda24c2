/*
 * Builds a new podcast post from text and the images picked on the list screen, then returns the
 * saved post to PodCastActivity. localMediaList, received in the start bundle, feeds the adapter:
 * buildEditBeans wraps each entry in a PodCastEditBean. Adding pictures reopens the gallery with
 * the current selection, and its result rebuilds the adapter. Publishing hands the text and the
 * adapter items to the presenter, and resultPodCast clears the picker cache and finishes with
 * RESULT_CODE so the caller can insert the post.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PodCastEditBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.decoration.DividerDecoration;
import com.brimenex.sific.common.imagewatcher.ImageWatcherLoader;
import com.brimenex.sific.common.imagewatcher.ImageWatcherHelper;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.contract.PodCastEditContract;
import com.brimenex.sific.presenter.PodCastEditPresenter;
import com.brimenex.sific.ui.adapters.PodCastEditAdapter;

import java.util.ArrayList;
import java.util.List;

public class PodCastEditActivity extends BasePresenterActivity<PodCastEditContract.Presenter>
        implements PodCastEditContract.View, BaseRecyclerAdapter.OnItemClickListener, PodCastEditAdapter.PodCastEditListener {
    
    
    /**
     * KEY
     */
    private static final String CONVENTION_ID = "CONVENTION_ID";
    private static final String LOCAL_MEDIA   = "LOCAL_MEDIA";
    
    @BindView(R.id.pod_cast_edit_content)
    EditText mContent;
    @BindView(R.id.pod_cast_edit_pictures)
    RecyclerView mRecyclerView;
    
    private PodCastEditAdapter adapter;
    
    private ImageWatcherHelper imageWatcher;
    
    private int conventionId;
    
    private List<LocalMedia> localMediaList;
    
    /**
     * Starts for result from the Activity behind context, using PodCastActivity.REQUEST_CODE so
     * the list screen recognises the reply. The media list is copied into an ArrayList because
     * putParcelableArrayList takes one.
     */
    public static void getInstance(Context context, int conventionId, List<LocalMedia> localMediaList) {
        Intent intent = new Intent(context, PodCastEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CONVENTION_ID, conventionId);
        bundle.putParcelableArrayList(LOCAL_MEDIA, new ArrayList<>(localMediaList));
        intent.putExtras(bundle);
        AppUtils.getActivity(context).startActivityForResult(intent, PodCastActivity.REQUEST_CODE);
    }
    
    @Override
    public PodCastEditContract.Presenter initPresenter() {
        return new PodCastEditPresenter(conventionId);
    }
    
    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_podcast_edit;
    }
    
    @Override
    protected boolean canStart(Bundle bundle) {
        conventionId = bundle.getInt(CONVENTION_ID, -1);
        // buildEditBeans reads this list's size, so it must be present in the bundle for
        // setupRecycler to fill the grid.
        localMediaList = bundle.getParcelableArrayList(LOCAL_MEDIA);
        return super.canStart(bundle);
    }
    
    @Override
    protected void bindViews() {
        super.bindViews();
        
        setMenuText(R.string.pod_cast_published);
        
        setupRecycler();
        
        setupImageWatcher();
    }
    
    /**
     * setup RecyclerView
     */
    private void setupRecycler() {
        
        adapter = new PodCastEditAdapter(R.layout.item_podcast_edit_image);
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.TRANSPARENT, DisplayUtils.spToPx(this, 3.0F)));
        mRecyclerView.setAdapter(adapter);
        
        // A grid of three columns, filled from the media passed in at start.
        adapter.setNewData(buildEditBeans());
    }
    
    /**
     * setup ImageWatcher
     */
    private void setupImageWatcher() {
        imageWatcher = ImageWatcherHelper.with(this, new ImageWatcherLoader()).setOffset(0);
    }
    
    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        String content = mContent.getText().toString();
        List<PodCastEditBean> data = adapter.getData();
        // Publishing needs either text or at least one picture; otherwise the field's hint is
        // shown as the toast message.
        if (TextUtils.isEmpty(content) && data.isEmpty()) {
            ToastUtils.showToast(this, mContent.getHint().toString());
            return;
        }
        presenter.savePodCast(content, adapter.getData());
    }
    
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The viewer gets each picture's compressed file path in adapter order and opens at the
        // tapped position.
        List<String> thumbs = new ArrayList<>();
        for (PodCastEditBean data : this.adapter.getData()) {
            thumbs.add(data.getLocalMedia().getCompressPath());
        }
        imageWatcher.show(thumbs, position);
    }
    
    @Override
    public void onAddPicClick() {
        // Passing localMediaList as the current selection lets the picker open with the existing
        // pictures selected, and its result replaces the whole list in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .selectionMedia(localMediaList)
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)
                .synOrAsy(true)//同步true或异步false compress 有效
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    
    @Override
    public void onRemovePicClick(int position) {
        // Adapter items and localMediaList share indexes, so the same position is removed from
        // both; the list is passed back as the selection the next time pictures are added.
        adapter.remove(position);
        localMediaList.remove(position);
    }
    
    @Override
    public void resultPodCast(PodCastBean.PodCastListBean podCastListBean) {
        // 清除图片缓存
        PictureFileUtils.deleteCacheDirFile(this);
        // 返回数据
        Intent intent = new Intent();
        // The post goes back under PodCastActivity's key and result code, which the list screen's
        // onActivityResult checks together.
        intent.putExtra(PodCastActivity.RESULT_DATA, podCastListBean);
        setResult(PodCastActivity.RESULT_CODE, intent);
        
        finish();
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The picker returns the full selection, so it replaces the list and the adapter is
            // rebuilt from it.
            localMediaList = PictureSelector.obtainMultipleResult(data);
            adapter.setNewData(buildEditBeans());
        }
    }
    
    private ArrayList<PodCastEditBean> buildEditBeans() {
        ArrayList<PodCastEditBean> podCastEditBeans = new ArrayList<>();
        for (int i = 0, length = localMediaList.size(); i < length; i++) {
            podCastEditBeans.add(new PodCastEditBean(localMediaList.get(i)));
        }
        return podCastEditBeans;
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer and leaves the screen only when the viewer did
        // not consume it.
        if (!imageWatcher.handleBackPressed())
            super.onBackPressed();
    }
}
