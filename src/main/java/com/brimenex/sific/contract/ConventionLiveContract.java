/*
 * Declares the convention live list MVP pair: argument-free refresh and loadMore requests, a View
 * taking a list of ConventionLiveBean, plus LoadMoreView's paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ConventionLiveBean;

import java.util.List;

public interface ConventionLiveContract {

    interface Presenter extends MvpContract.Presenter<ConventionLiveContract.View> {

        void refresh();

        void loadMore();

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultList(List<ConventionLiveBean> data);

    }

}
