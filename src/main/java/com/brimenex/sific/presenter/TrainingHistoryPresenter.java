/*
 * Drives a training history list with refresh, paged loadMore and deletion, all through
 * TrainingApi. Page numbers start at 1. refresh resets pageIndex, loadMore advances it before each
 * request, and a failed request restores it, so successive loadMore calls walk pages 2, 3 and so
 * on.
 */
package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.TrainingHistoryBean;
import com.brimenex.sific.api.TrainingApi;
import com.brimenex.sific.contract.TrainingHistoryContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class TrainingHistoryPresenter extends BasePresenter<TrainingHistoryContract.View> implements TrainingHistoryContract.Presenter {

    private final TrainingApi model;
    private int pageIndex;

    public TrainingHistoryPresenter() {
        model = new TrainingApi();
        pageIndex = 1;
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        // The first page is requested with RxSubscribe's constructor that takes no loading type,
        // while loadMore passes TYPE_NOTHING.
        model.loadTrainingHistory(1, new RxSubscribe<TrainingHistoryBean>(getView()) {
            @Override
            protected void onSuccess(TrainingHistoryBean trainingBeen) {
                // Only the inner DataBean list is passed on, and an empty one shows the net_empty
                // error.
                List<TrainingHistoryBean.DataBean> dataBeans = trainingBeen.getDataBeans();
                if (dataBeans.isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultMyTraining(dataBeans);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        pageIndex++;
        model.loadTrainingHistory(pageIndex, new RxSubscribe<TrainingHistoryBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(TrainingHistoryBean trainingBeen) {
                List<TrainingHistoryBean.DataBean> dataBeans = trainingBeen.getDataBeans();
                // Rows are delivered before the end check, so a short last page is still shown.
                getView().resultMyTraining(dataBeans);

                // A page of under 20 rows, for example 3, signals the end.
                if (dataBeans.size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Without this rollback a failure would skip a page: at page 4, a failed request
                // for 5 would make the next call ask for 6.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }

    @Override
    public void deleteTraining(String ids) {
        // Null or empty ids stop at a toast.
        if (TextUtils.isEmpty(ids)) {
            getView().showToast("您还未选择!");
        } else {
            model.deleteTrainingHistory(ids, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    getView().showToast(s);
                    // The view is told of the deletion after the server's message is shown.
                    getView().resultMyTrainingDelete();
                }
            });
        }
    }
}
