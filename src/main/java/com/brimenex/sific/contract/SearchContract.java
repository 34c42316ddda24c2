package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.HomeBean;

import java.util.List;

/**
 * search searches the home data for the keyword; resultSearch carries the lives,
 * conventions and courses whose names contain it.
 */
public interface SearchContract {

    interface Presenter extends MvpContract.Presenter<SearchContract.View> {

        void showHistory();

        void search(String keyword);

    }

    interface View extends MvpContract.View {

        void resultSearch(List<HomeBean.LiveBean> lives, List<HomeBean.ConventionBean> conventions, List<HomeBean.VideoBean> videos);

    }
}
