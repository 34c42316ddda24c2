/*
 * Loads an exam for a training and submits the chosen answers, each through ExamApi, and sends the
 * results to the view. uploadAnswers checks for an empty answer list first and shows a toast
 * instead of calling the server.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ExamBean;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.contract.ExamContract;
import com.brimenex.sific.api.ExamApi;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class ExamPresenter extends BasePresenter<ExamContract.View> implements ExamContract.Presenter {
    private final ExamApi examModel = new ExamApi();

    /**
     * 初始化
     *
     * @param trainingId
     * @param examId
     */
    @Override
    public void loadExam(int trainingId, final int examId) {
        examModel.loadExam(trainingId, examId, new RxSubscribe<ExamBean>(getView()) {
            @Override
            protected void onSuccess(ExamBean bean) {
                getView().resultExam(bean);
            }
        });
    }

    /**
     * 上传答案
     *
     * @param beanList
     * @param examId
     */
    @Override
    public void uploadAnswers(List<ExamBean> beanList, int examId) {
        // Sizes are never negative, so this matches only an empty list. A null beanList would
        // throw here before any request is made.
        if (beanList.size() <= 0) {
            ToastUtils.showToast(getContext(), "还未选择考试题哦!");
        } else {
            // The submit passes TYPE_DIALOG, and the view's resultUpload receives an
            // ExamResultBean rather than an ExamBean.
            examModel.submitExamResult(beanList, examId, new RxSubscribe<ExamBean.ExamResultBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(ExamBean.ExamResultBean bean) {
                    getView().resultUpload(bean);
                }
            });
        }
    }
}
