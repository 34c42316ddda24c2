/*
 * Loads a training exam and submits the answers. The answers are turned into a JSON string with
 * Gson before upload, and the graded result comes back as an ExamResultBean.
 */
package com.brimenex.sific.api;

import com.google.gson.Gson;
import com.brimenex.sific.bean.ExamBean;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.List;

public class ExamApi {

    private final ApiService apiService;
    /**
     * One Gson instance is created in the constructor and reused for every submission.
     */
    private final Gson gson;

    public ExamApi() {
        apiService = RetrofitClient.getApiService();
        gson = new Gson();
    }

    public void loadExam(int trainingId, int examId, RxSubscribe<ExamBean> subscribe) {
        // Needs both the training id and the exam id.
        apiService.getTrainingExam(trainingId, examId)
                .compose(ResultTransformers.<ExamBean>resultTransformer())
                .subscribe(subscribe);
    }

    public void submitExamResult(List<ExamBean> answers, int examId,
                                 RxSubscribe<ExamBean.ExamResultBean> subscribe) {
        // Gson writes the whole list as a JSON array string, so an empty list is sent as "[]".
        String params = gson.toJson(answers);
        apiService.uploadTrainingExam(params, examId)
                .compose(ResultTransformers.<ExamBean.ExamResultBean>resultTransformer())
                .subscribe(subscribe);
    }

}
