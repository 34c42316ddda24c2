/*
 * Declares the training history MVP pair: refresh, loadMore and deletion by string id, with a View
 * for the DataBean list, a payload-free delete result and paging callbacks.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.TrainingHistoryBean;

import java.util.List;

public interface TrainingHistoryContract {

    interface Presenter extends MvpContract.Presenter<TrainingHistoryContract.View> {

        void refresh();

        void loadMore();

        void deleteTraining(String id);
    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultMyTraining(List<TrainingHistoryBean.DataBean> training);

        void resultMyTrainingDelete();

    }

}
