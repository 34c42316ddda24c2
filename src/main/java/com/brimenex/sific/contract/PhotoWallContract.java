package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.PhotoWallBean;
import com.brimenex.sific.bean.PraiseBean;

/**
 * loadPhotoWall takes an explicit page number. The View has one praise callback, resultPraise,
 * which carries a PraiseBean.
 */
public interface PhotoWallContract {

    interface Presenter extends MvpContract.Presenter<PhotoWallContract.View> {

        void refresh();

        void loadPhotoWall(int page);

        void praise(int id);

        void unpraise(int id);
    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultPhotoWall(PhotoWallBean photoWall);

        void resultPraise(PraiseBean praise);

    }

}
