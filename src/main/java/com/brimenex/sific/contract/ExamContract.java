package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ExamBean;

import java.util.List;

/**
 * loadExam takes both a convention id and a training id. Answers are uploaded as a list together
 * with an exam id.
 */
public interface ExamContract {

    interface Presenter extends MvpContract.Presenter<ExamContract.View2> {

        void loadExam(int conventionId, int trainingId);

        void uploadAnswers(List<ExamBean> subjects, int examId);
    }

    interface View2 extends MvpContract.View2 {

        void resultExam(ExamBean exam);

        void resultUpload(ExamBean.ExamResultBean result);

    }

}
