/*
 * Dialog-style screen that shows update details and lets the user start the APK download. On
 * binding it reads mode and version info from VersionManager's launcher and then asks the
 * presenter, shows the install panel, or shows the update panel; the two panels swap visibility.
 * Taps post START_DOWNLOAD_APK on EventBus, and replies come back through receiveEvent. In mode
 * 274 back needs a double press and then ends the process; otherwise back stops VersionService and
 * closes.
 */
package com.brimenex.sific.common.version.activists;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseApplication;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.DisplayUtils;
import com.brimenex.sific.common.util.FileUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.version.VersionManager;
import com.brimenex.sific.common.version.VersionUpdateLauncher;
import com.brimenex.sific.common.version.eventbus.EventMessage;
import com.brimenex.sific.common.version.eventbus.EventType;
import com.brimenex.sific.contract.VersionContract;
import com.brimenex.sific.presenter.FeedbackPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ApkInfoActivity extends BasePresenterActivity<VersionContract.Presenter> implements VersionContract.View {

    @BindView(R.id.layout_version_root)
    ConstraintLayout mVersionRoot;
    @BindView(R.id.layout_version_content)
    TextView mVersionContent;
    @BindView(R.id.layout_version_close)
    ImageView mVersionClose;
    @BindView(R.id.apk_info_root)
    ConstraintLayout mApkInfoRoot;
    @BindView(R.id.apk_info_content)
    TextView mApkInfoContent;
    @BindView(R.id.apk_info_tv_progress)
    TextView mApkInfoTvProgress;

    public static final String REQUEST_ID = "REQUEST_ID";

    private int updateMode;
    private VersionInfoBean versionInfo;
    /**
     * Starting at 0 makes the first back press in mode 274 show the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Holds -1 when the extra is absent, and isApkCached requires -1.
     */
    private long requestId;

    @Override
    public VersionContract.Presenter initPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_apk_info;
    }

    @Override
    protected boolean canStart(Bundle extra) {
        requestId = extra.getLong(REQUEST_ID, -1);
        return super.canStart(extra);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is three quarters of the screen: a 1080 px screen gives 810 after the int cast.
        attributes.width = (int) (DisplayUtils.getScreenWidth(this) * 0.75);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        // Dereferenced at once, so createLauncher must have run before this screen binds.
        VersionUpdateLauncher launcher = VersionManager.getInstance().getLauncher();
        versionInfo = launcher.getVersionInfo();
        updateMode = launcher.getMode();
        switch (updateMode) {
            case 272:
                // ask the presenter for the latest version first
                presenter.checkVersion();
                break;
            // Install panel, plus a hint in the progress line when a cached APK applies.
            case 273:
                showSuccess();
                showManualDialog();
                break;
            case 274:
                showSuccess();
                showUpdateDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void resultVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
        showUpdateDialog();
    }

    public void showUpdateDialog(){
        mApkInfoRoot.setVisibility(View.GONE);
        mVersionRoot.setVisibility(View.VISIBLE);
        mVersionContent.setText(versionInfo.getContent());
    }

    public void showManualDialog() {
        mApkInfoRoot.setVisibility(View.VISIBLE);
        mVersionRoot.setVisibility(View.GONE);
        mApkInfoContent.setText(versionInfo.getContent());
        mApkInfoContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isApkCached()) {
            mApkInfoTvProgress.setText(R.string.apk_info_wifi_installation);
            mApkInfoTvProgress.setVisibility(View.VISIBLE);
        }
    }

    private boolean isApkCached() {
        // Both must hold: the file from getFilePath() exists under "SIFIC/cache/apk/", and no
        // request id was passed.
        return FileUtils.checkFileExists("SIFIC/cache/apk/", versionInfo.getFilePath()) && requestId == -1;
    }

    @OnClick({R.id.apk_info_install, R.id.layout_version_update, R.id.layout_version_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apk_info_install:
            case R.id.layout_version_update:
                // Both buttons post the same event with the current info, and receiveEvent handles
                // the replies.
                EventMessage<VersionInfoBean> event = new EventMessage<>();
                event.setType(EventType.START_DOWNLOAD_APK);
                event.setData(versionInfo);
                EventBus.getDefault().post(event);
                break;
            case R.id.layout_version_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventMessage<VersionInfoBean> event) {
        switch (event.getType()) {
            case UPDATE_DOWNLOAD_START:
                ToastUtils.showToast(this, "已开启后台下载....");
                finish();
                break;
            case UPDATE_DOWNLOAD_FAIL:
                // The dialog stays open and the progress line shows the error, so the user can tap
                // again.
                mApkInfoTvProgress.setText(R.string.apk_info_fail);
                mApkInfoTvProgress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (updateMode == 274) {
            exitOnDoubleBack();
        } else {
            // Closing in any mode other than 274 also stops the service the launcher started.
            VersionManager.getInstance().stopService(this);
            super.onBackPressed();
        }
    }

    private void exitOnDoubleBack() {
        // A press more than 2000 ms after the last only shows the toast and restarts the window.
        // After a press at 10000 ms, a press at 11500 (gap 1500) exits and a press at 12500 (gap
        // 2500) shows the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, R.string.edit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Finishes every tracked activity and stops the service before killing the process.
            BaseApplication.getInstance().finishAll();
            VersionManager.getInstance().stopService(this);
            System.exit(0);
        }
    }
}
