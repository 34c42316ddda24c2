/*
 * Runs an exam. It loads the exam for the ids passed in the intent, shows its title, a pass-score
 * prompt and every subject as an always-expanded group, and submits the answers selected in the
 * adapter. Loading starts in initData and onReload repeats it. The presenter replies through
 * resultExam and, after a submission, through resultUpload, which fills one lazily built result
 * dialog that later submissions reuse.
 */
package com.brimenex.sific.ui.activists;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.ExamContract;
import com.brimenex.sific.presenter.ExamPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.ExamBean;
import com.brimenex.sific.common.widget.NestedExpandableListView;
import com.brimenex.sific.ui.adapters.ExamExpandableAdapter;

public class ExamActivity extends BasePresenterActivity<ExamContract.Presenter> implements ExamContract.View {
    @BindView(R.id.exam_list)
    NestedExpandableListView mExpandableListView;
    @BindView(R.id.exam_title)
    TextView mExamTitle;
    @BindView(R.id.exam_prompt)
    TextView mExamPrompt;
    /**
     * Both ids come from the intent in canStart and are 0 when the extra is absent.
     */
    private int fid;
    private int examId;
    private ExamExpandableAdapter adapter;
    /**
     * Built on the first showDialog call; its two text views are cached in the fields below, so
     * later calls only change text.
     */
    private Dialog dialog;
    private TextView resultTitleView;
    private TextView resultContentView;

    @Override
    public ExamContract.Presenter initPresenter() {
        return new ExamPresenter();
    }

    public static void getInstance(Context context, int fid, int examId) {
        Intent intent = new Intent(context, ExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("FID", fid);
        // These keys must match the ones read in canStart.
        bundle.putInt("EXAM_ID", examId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        fid = bundle.getInt("FID", 0);
        examId = bundle.getInt("EXAM_ID", 0);
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.exam_title);
        setupExamList();
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads with both ids; onReload repeats the same call on retry.
        presenter.loadExam(fid, examId);
    }

    private void setupExamList() {
        adapter = new ExamExpandableAdapter(this);
        // Null removes the default expand/collapse indicator, which would mislead because groups
        // cannot be collapsed.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(adapter);

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;  //设置true表示永远展开，不可点击改变关闭
            }
        });
    }

    @OnClick(R.id.exam_submit)
    public void onViewClicked() {
        // Only examId is sent with the answers; fid is used only for loading.
        presenter.uploadAnswers(adapter.getSelectedExams(), examId);
    }

    @Override
    public void resultExam(ExamBean examBean) {
        ExamBean.ExamInfoBean infoBean = examBean.getInfoBean();
        mExamTitle.setText(infoBean.getExamName());
        String format = String.format(getResources().getString(R.string.exam_prompt), examBean.getInfoBean().getScorePass());
        // Drops a trailing .00 from the pass score, so a prompt showing 60.00 shows 60 instead,
        // while 60.50 stays. Every ".00" in the formatted text is replaced, not only the one in
        // the score.
        String prompt = format.contains(".00") ? format.replace(".00", "") : format;
        mExamPrompt.setText(prompt);
        adapter.setSubjects(examBean.getInfoBean().getSubjectList());
        //展开所有
        int count = mExpandableListView.getCount();
        for (int i = 0; i < count; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void resultUpload(ExamBean.ExamResultBean resultBean) {
        // A pass value of 0 shows the fail dialog and 1 shows the passed dialog; any other value
        // shows nothing. Both messages take the right count, the wrong count and the user's score,
        // in that order.
        if (resultBean.getPass() == 0) {
            showDialog(R.string.exam_dialog_Fail, String.format(getResources().getString(R.string.exam_dialog_Fail_message), resultBean.getRightNum(), resultBean
                    .getWrongNum(), resultBean.getScoreUser()));
        } else if (resultBean.getPass() == 1) {
            showDialog(R.string.exam_dialog_Passed, String.format(getResources().getString(R.string.exam_dialog_Passed_message), resultBean.getRightNum(),
                    resultBean.getWrongNum(), resultBean.getScoreUser()));
        }
    }

    public void showDialog(int resultId, String message) {
        // The view and the dialog are built only once; the confirm button only dismisses, so the
        // same dialog shows again on the next submission.
        if (dialog == null) {
            View view = View.inflate(this, R.layout.dialog_layout_exam_result, null);
            dialog = new Dialog(this);
            resultTitleView = view.findViewById(R.id.exam_result_title);
            resultContentView = view.findViewById(R.id.exam_result_content);
            Button confirmButton = view.findViewById(R.id.exam_confirm);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
        }
        // resultId is a string resource id, while message is already formatted text.
        resultTitleView.setText(resultId);
        resultContentView.setText(message);
        dialog.show();
    }

    @Override
    protected void onReload(View retryView) {
        presenter.loadExam(fid, examId);
    }
}
