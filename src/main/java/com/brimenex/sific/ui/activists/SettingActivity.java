/*
 * Shows the settings screen and maps each of its four rows to one action. Those actions are the
 * feedback screen, the version-update screen, a contact web page, and logout through AppHolder.
 */
package com.brimenex.sific.ui.activists;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.support.AppHolder;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(R.string.setting);
    }

    @OnClick({R.id.setting_feedback, R.id.setting_update, R.id.setting_contact, R.id.setting_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_feedback:
                //意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.setting_update:
                //版本更新
                startActivity(new Intent(this, VersionUpdateActivity.class));
                break;
            case R.id.setting_contact:
                //联系客服
                WebViewActivity.getInstance(this, getString(R.string.contact_us), "ip_contact");
                break;
            case R.id.setting_exit:
                //退出
                AppHolder.getInstance().logout();
                break;
            default:
                break;
        }
    }
}
