/*
 * Drives a paged photo wall for one convention through PhotoWallApi. refresh loads the class list,
 * loadPhotoWall restarts a class at page 1, and loadMorePhotos fetches the next page while keeping
 * pageIndex in step with what the view has. An empty first result goes to showError with the
 * net_empty string. praise sends a like and returns the PraiseBean.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PraiseBean;
import com.brimenex.sific.contract.PhotoWallContract;
import com.brimenex.sific.api.PhotoWallApi;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class PhotoWallPresenter extends BasePresenter<PhotoWallContract.View> implements PhotoWallContract.Presenter {
    private final PhotoWallApi photoWallModel;
    /**
     * 1-based page for the list that loadPhotoWall and loadMorePhotos request. loadPhotoWall
     * resets it to 1 and loadMorePhotos advances it.
     */
    private int pageIndex;

    public PhotoWallPresenter(int conventionId) {
        super();
        photoWallModel = new PhotoWallApi(conventionId);
        pageIndex = 1;
    }

    /**
     * 刷新寄语类型
     */
    @Override
    public void refresh() {
        photoWallModel.loadPhotoWall(new RxSubscribe<PhotoWallBean>(getView()) {
            @Override
            protected void onSuccess(PhotoWallBean bean) {
                // refresh checks the class list, not the photo list, for emptiness, and it does
                // not touch pageIndex.
                if (bean.getClassListBeans().isEmpty()) {
                    getView().showError(getContext().getResources().getString(R.string.net_empty));
                } else {
                    getView().resultPhotoWall(bean);
                }
            }
        });
    }

    /**
     * 刷新相应寄语集合
     */
    @Override
    public void loadPhotoWall(int classId) {
        pageIndex = 1;
        // Loads page 1 of the photo list for classId. An empty first page shows the empty-state
        // error.
        photoWallModel.loadPhotoWallPage(pageIndex, classId, new RxSubscribe<PhotoWallBean>(getView()) {
            @Override
            protected void onSuccess(PhotoWallBean bean) {
                if (bean.getPhotoListBeans().isEmpty()) {
                    getView().showError(getContext().getResources().getString(R.string.net_empty));
                } else {
                    getView().resultPhotoWall(bean);
                }
            }
        });
    }

    /**
     * 加载更多寄语
     */
    @Override
    public void loadMorePhotos(int classId) {
        // Incremented before the request so the call asks for the next page. For example, after
        // page 1 the request uses 2.
        pageIndex++;
        photoWallModel.loadPhotoWallPage(pageIndex, classId, new RxSubscribe<PhotoWallBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(PhotoWallBean bean) {
                final List<PhotoWallBean.PhotoListBean> data = bean.getPhotoListBeans();
                // The page goes to the view even when it is empty, before the end check.
                getView().resultPhotoWall(bean);
                // Fewer than 20 items marks the last page. For example, 13 items end paging, while
                // 20 report complete, so one more request may follow even if it returns nothing.
                if (data.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment so a retry requests the same page again. For example, a
                // failure on page 3 leaves pageIndex at 2.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    /**
     * 寄语点赞
     */
    @Override
    public void praise(int photoId) {
        photoWallModel.praisePhoto(photoId, new RxSubscribe<PraiseBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(PraiseBean bean) {
                getView().resultPraise(bean);
            }
        });
    }
}
