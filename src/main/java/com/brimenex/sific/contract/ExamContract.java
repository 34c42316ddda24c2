package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ExamBean;

import java.util.List;

/**
 * loadExam takes both a training id and an exam id. Answers are uploaded as a list together
 * with an exam id.
 */
public interface ExamContract {

    interface Presenter extends MvpContract.Presenter<ExamContract.View> {

        void loadExam(int trainingId, int examId);

        void uploadAnswers(List<ExamBean> subjects, int examId);
    }

    interface View extends MvpContract.View {

        void resultExam(ExamBean exam);

        void resultUpload(ExamBean.ExamResultBean result);

    }

}
