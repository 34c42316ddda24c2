/*
 * Provides a password-reset screen with phone or account, SMS code, new password and repeat
 * fields. An InputWatcher ties the four fields to the confirm button. The send-code tap asks the
 * presenter for an SMS code. When the presenter reports success through resultCode, a 60-second
 * countdown disables the send-code view and shows the remaining seconds. The confirm tap packs all
 * four inputs into an AccountBean for resetPassword. The timer is created in initData and
 * cancelled and released in onDestroy.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.InputWatcher;
import com.brimenex.sific.contract.AccountContract;
import com.brimenex.sific.presenter.RegisterPresenter;

/**
 * @Description: 修改密码
 */
public class ForgetPwdActivity extends BasePresenterActivity<AccountContract.Presenter> implements AccountContract.View {

    @BindView(R.id.account)
    EditText mAccount;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.send_code)
    TextView mSendCode;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.again_password)
    EditText mAgainPassword;
    @BindView(R.id.confirm)
    Button mComplete;

    /**
     * Toolbar title taken from the launching intent; bindViews reads it, so canStart must fill it
     * first.
     */
    private String title;

    /**
     * Null until initData runs and again after onDestroy, so resultCode checks it before use.
     */
    private SendCodeTimer countDownTimer;

    /**
     * Starts the screen with the caller's title under the "TITLE" extra, the same key canStart
     * reads.
     */
    public static void getInstance(Context context, String title) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public AccountContract.Presenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        this.title = bundle.getString("TITLE");
        return super.canStart(bundle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(title);
        mComplete.setText(R.string.complete);
        // Both password hints ask for the new password, the second asking for it to be repeated.
        mPassword.setHint("请输入新密码");
        mAgainPassword.setHint("请重复新密码");
        InputWatcher inputWatcher = new InputWatcher();
        // The InputWatcher is given the confirm button and all four input fields.
        inputWatcher.bindButton(mComplete);
        inputWatcher.bindTextViews(mAccount, mCode, mPassword, mAgainPassword);
        mAccount.requestFocus();
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates the timer only once, so calling initData again reuses the same instance.
        if (countDownTimer == null) {
            // Counts down 60000 ms, ticking every 1000 ms.
            countDownTimer = new SendCodeTimer(60000, 1000);// 参数2：多长时间回调一次；
        }
    }

    @OnClick({R.id.send_code, R.id.confirm})
    public void onViewClicked(View view) {
        // Read before the switch because both branches need the account.
        String account = mAccount.getText().toString();
        // Hides the keyboard before either request runs.
        AppUtils.hideSoftKeyboard(view);
        switch (view.getId()) {
            case R.id.send_code:
                presenter.sendSmsCode(account);
                break;
            case R.id.confirm:
                String code = mCode.getText().toString();
                String password = mPassword.getText().toString();
                String agPassword = mAgainPassword.getText().toString();
                // The two password strings are passed on as typed.
                presenter.resetPassword(new AccountBean(account, code, password, agPassword));
                break;
        }
    }

    @Override
    public void resultNext(BaseInfoBean resultBean) {

    }

    @Override
    public void resultCode() {
        // The countdown starts only after the presenter reports the code was sent, not when the
        // button is tapped.
        if (countDownTimer != null) {
            countDownTimer.start();
            // Disabled until onFinish turns it back on, so no second request starts during the
            // countdown.
            mSendCode.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish callbacks after the screen is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * Inner class, so its callbacks use the activity's mSendCode and resources directly.
     */
    private class SendCodeTimer extends CountDownTimer {
        private SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing() && mSendCode != null) {
                // Integer division drops the remainder, so 45500 ms left shows as 45.
                long second = millisUntilFinished / 1000;
                String again = String.format(getString(R.string.again_verification_code), second);
                mSendCode.setText(again);
            }
        }

        @Override
        public void onFinish() {
            // Puts back the normal label and lets the user ask for a new code.
            mSendCode.setText(getString(R.string.verification_code));
            mSendCode.setEnabled(true);
        }
    }
}
