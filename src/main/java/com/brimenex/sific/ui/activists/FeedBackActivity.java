/*
 * Provides a feedback screen with one text box and a send item in the toolbar menu. Tapping the
 * menu hands the typed text to a FeedbackPresenter to submit. The version-info callback required
 * by the view contract is left empty.
 */
package com.brimenex.sific.ui.activists;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.contract.VersionContract;
import com.brimenex.sific.presenter.FeedbackPresenter;

public class FeedBackActivity extends BasePresenterActivity<VersionContract.Presenter> implements VersionContract.View {

    @BindView(R.id.content)
    EditText mContent;

    @Override
    public VersionContract.Presenter initPresenter() {
        // Supplies the presenter that onMenuClick later calls as presenter.
        return new FeedbackPresenter();
    }

    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.feedback);
        setMenuText(R.string.send);
        // Gives the feedback box focus so the user can start typing at once.
        mContent.requestFocus();
    }

    @Override
    protected void onMenuClick(View view) {
        super.onMenuClick(view);
        // Sends the raw text as typed, even if it is empty.
        presenter.submitFeedback(mContent.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void resultVersionInfo(VersionInfoBean resultBean) {

    }
}
