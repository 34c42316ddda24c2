/*
 * Shows a full-screen splash and waits about one second on a timer. It then opens either the main
 * screen or the guide screen, depending on AccountSession.isGuidePage, and finishes. Destroying
 * the screen before then cancels the timer, so no screen is started afterwards.
 */
package com.brimenex.sific.ui.activists;

import android.os.CountDownTimer;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.AppUtils;

/**
 * 加载页
 */
public class SplashActivity extends BaseActivity {

    private SplashTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        AppUtils.setImmersiveMode(this);
        //1秒后跳转
        countDownTimer = new SplashTimer();
        countDownTimer.start();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private class SplashTimer extends CountDownTimer {

        private SplashTimer() {
            // Counts down 1000 ms to onFinish. The second value is only the tick interval, and
            // onTick does nothing.
            super(1000L, 4000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (AccountSession.isGuidePage()) {
                MainActivity.getInstance(SplashActivity.this);
            } else {
                GuidePageActivity.getInstance(SplashActivity.this);
            }
            // finish removes the splash from the back stack, so Back does not return to it.
            finish();
        }
    }
}
