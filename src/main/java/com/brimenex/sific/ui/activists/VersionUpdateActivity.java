/*
 * Shows the installed version, asks the presenter for the latest version info, then marks whether
 * an update exists. When the reported versionCode is above the installed one, a prompt and red dot
 * appear and the check row stays clickable; otherwise the row is disabled. Tapping the row hands
 * the stored version info to VersionManager's launcher.
 */
package com.brimenex.sific.ui.activists;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.contract.VersionContract;
import com.brimenex.sific.presenter.FeedbackPresenter;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.version.VersionManager;

public class VersionUpdateActivity extends BasePresenterActivity<VersionContract.Presenter> implements VersionContract.View {

    @BindView(R.id.version_code)
    TextView mVersionCode;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.version_prompt)
    TextView mVersionPrompt;
    @BindView(R.id.version_prompt_red)
    ImageView mVersionPromptRed;
    @BindView(R.id.version_check)
    ConstraintLayout mVersionCheck;

    /**
     * Null until resultVersionInfo runs; the click handler passes whatever is stored at that
     * moment.
     */
    private VersionInfoBean versionInfo;

    @Override
    public VersionContract.Presenter initPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.check_update);
        // The installed version name is written into the mVersionCode view.
        String versionName = "版本号 " + AppUtils.getVersionName(this);
        mVersionCode.setText(versionName);
        presenter.checkVersion();
    }

    @OnClick(R.id.version_check)
    public void onViewClicked() {
        VersionManager.getInstance()
                      .createLauncher(this)
                      .setMode(273)
                      .setVersionInfo(versionInfo)
                      .start();
    }

    @Override
    public void resultVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
        // Example: a reported code of 12 against an installed 11 shows the update prompt and red
        // dot, while 11 against 11 disables the row.
        if (versionInfo.getVersionCode() > AppUtils.getVersionCode(this)) {
            mVersionPrompt.setText("检测到新版");
            mVersionPromptRed.setVisibility(View.VISIBLE);
        } else {
            mVersionPrompt.setText("已是最新版");
            mVersionCheck.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_update;
    }
}
