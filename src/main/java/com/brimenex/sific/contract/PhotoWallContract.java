package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PraiseBean;

/**
 * loadPhotoWall and loadMorePhotos take a photo class id, praise a photo id. The View has one
 * praise callback, resultPraise, which carries a PraiseBean.
 */
public interface PhotoWallContract {

    interface Presenter extends MvpContract.Presenter<PhotoWallContract.View> {

        void refresh();

        void praise(int photoId);

        void loadPhotoWall(int classId);

        void loadMorePhotos(int classId);
    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultPhotoWall(PhotoWallBean photoWall);

        void resultPraise(PraiseBean praise);

    }

}
