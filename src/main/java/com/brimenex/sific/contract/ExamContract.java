package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ExamBean;

import java.util.List;

/**
 * loadExam takes both a convention id and a training id. Answers are uploaded as a list together
 * with an exam id.
 */
public interface ExamContract {

    interface Presenter extends MvpContract.Presenter<ExamContract.View> {

        void loadExam(int conventionId, int trainingId);

        void uploadAnswers(List<ExamBean> subjects, int examId);
    }

    interface View extends MvpContract.View {

        void resultExam(ExamBean exam);

        void resultUpload(ExamBean.ExamResultBean result);

    }

}
