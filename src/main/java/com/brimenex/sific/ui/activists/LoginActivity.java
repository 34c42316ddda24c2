/*
 * Logs a user in by phone number and password, taken either from the form or from an AccountEvent.
 * Both paths go through requestLogin, which asks for the phone-state permission and hands an
 * AccountBean to the presenter only once it is granted. The form pre-fills the stored phone
 * number, ties the login button to both fields, and lets the user tap the password field's right
 * icon to toggle visibility. A global layout listener scrolls the root up when the keyboard would
 * hide the forget-password link.
 */
package com.brimenex.sific.ui.activists;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenterActivity;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.bean.eventbus.AccountEvent;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.support.BindEventBus;
import com.brimenex.sific.common.util.InputWatcher;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.common.util.PermissionRequester;
import com.brimenex.sific.common.util.ScreenUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.contract.AccountContract;
import com.brimenex.sific.presenter.RegisterPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LoginActivity extends BasePresenterActivity<AccountContract.Presenter> implements View.OnFocusChangeListener,
        View.OnTouchListener, AccountContract.View {
    @BindView(R.id.login_account)
    EditText mLoginAccount;
    @BindView(R.id.login_password)
    EditText mLoginPassword;
    @BindView(R.id.login_forget)
    TextView mLoginForget;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.login_root)
    ConstraintLayout mConstraintLayout;
    /**
     * Filled in place by getLocationInWindow on each layout pass; index 1 is the link's top y.
     */
    private int[] forgetLocation = new int[2];
    /*
     * 是否对密码可见的标志*/
    private boolean passwordVisible;
    /**
     * Last computed keyboard-plus-navigation height; layout passes that leave it unchanged are
     * ignored.
     */
    private int lastKeyboardHeight;

    @Override
    public AccountContract.Presenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected Boolean isLoadSirEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindViews() {
        super.bindViews();
        // The number is filled in only when one is stored, leaving the field empty otherwise.
        if (!TextUtils.isEmpty(AccountSession.getUserTel())) {
            mLoginAccount.append(AccountSession.getUserTel());
        }
        InputWatcher inputWatcher = new InputWatcher();
        inputWatcher.bindButton(mLogin);
        inputWatcher.bindTextViews(mLoginAccount, mLoginPassword);
        // Touch handles the visibility icon, and focus change decides whether that icon is shown
        // at all.
        mLoginPassword.setOnTouchListener(this);
        mLoginPassword.setOnFocusChangeListener(this);
        initKeyboardScroll();
    }

    private void initKeyboardScroll() {
        mConstraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // A visible height above 80% of the root counts as the keyboard being closed.
            float ratio = 0.8f;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mConstraintLayout.getWindowVisibleDisplayFrame(rect);
                mLoginForget.getLocationInWindow(forgetLocation);

                int statusBarHeight = ScreenUtils.getStatusBarHeight(LoginActivity.this);
                int rootHeight = mConstraintLayout.getRootView().getHeight();
                // Forcing top to the status bar height measures the visible height from below the
                // status bar, whatever top the window reports.
                if (rect.top != statusBarHeight) {
                    rect.top = statusBarHeight;
                }
                //键盘框高度，软键盘高度+导航栏高度
                int keyboardHeight = rootHeight - (rect.bottom - rect.top);
                if (keyboardHeight == lastKeyboardHeight) {
                    return;
                }
                lastKeyboardHeight = keyboardHeight;
                // For example, root 1920, status bar 60 and visible bottom 1100 give 1040/1920 ≈
                // 0.54, so the keyboard counts as open; with bottom 1800 the ratio is about 0.91
                // and the view scrolls back.
                if ((float) (rect.bottom - rect.top) / (float) rootHeight > ratio) {
                    mConstraintLayout.scrollTo(0, 0);
                    return;
                }
                // Continuing the example, a link top of 1150 and a height of 50 give 1200 − 1100 =
                // 100, so the root scrolls up 100 pixels; a zero or negative diff means the link
                // is visible and nothing scrolls.
                int diff = (forgetLocation[1] + mLoginForget.getHeight()) - rect.bottom;
                if (diff > 0) {
                    mConstraintLayout.scrollTo(0, diff);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAccount(AccountEvent event) {
        // The event's password is passed on as received, whereas the button path hashes the typed
        // text with Md5Utils first.
        mLoginAccount.setText(event.getTel());
        requestLogin(event.getTel(), event.getPassWord());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.login_register, R.id.login_forget, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_register:
                RegisterActivity.getInstance(this);
                break;
            case R.id.login_forget:
                ForgetPwdActivity.getInstance(this, "忘记密码");
                break;
            case R.id.login:
                requestLogin(mLoginAccount.getText().toString(), Md5Utils.md5(mLoginPassword.getText().toString()));
                break;
        }
    }

    private void requestLogin(final String tel, final String password) {
        // Login runs only after READ_PHONE_STATE is granted; on denial the presenter is never
        // called and only a toast is shown.
        PermissionRequester.requestPermissions(this, 10086, new String[]{
                "android.permission.READ_PHONE_STATE"}, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                AccountBean accountBean = new AccountBean();
                accountBean.setTel(tel);
                accountBean.setPassWord(password);
                presenter.login(accountBean);
            }

            @Override
            public void onDenied(String[] permissions, boolean neverAsked) {
                ToastUtils.showToast(LoginActivity.this, R.string.permission_content);
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        //已经获得焦点点击才会触发
        Drawable drawable = mLoginPassword.getCompoundDrawables()[2];
        // Index 2 of the compound drawables is the right-hand icon, present only while the field
        // has focus; without it the touch is left alone.
        if (drawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // True when the tap lands on the right icon: for example, width 600, right padding 20 and
        // icon width 48 make any x above 532 toggle.
        if (event.getX() > mLoginPassword.getWidth() - mLoginPassword.getPaddingRight() - drawable.getIntrinsicWidth()) {
            togglePasswordVisible();
        }
        // Always false, so the EditText still handles the touch itself, moving the cursor and
        // taking focus.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The right icon reflects the current mode only while focused; losing focus removes
            // it, which also disables toggling.
            int cipherRes = passwordVisible ? R.mipmap.icon_clear_txt : R.mipmap.icon_cipher_txt;
            mLoginPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_login_password, 0, cipherRes, 0);
        } else {
            mLoginPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_login_password, 0, 0, 0);
        }
    }

    /**
     * Icon and transformation change together and then the flag flips, so passwordVisible always
     * describes the mode just applied.
     */
    public void togglePasswordVisible() {
        if (passwordVisible) {//可见
            //文本变为“暗文”
            mLoginPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_login_password, 0,
                    R.mipmap.icon_cipher_txt, 0);
            PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
            mLoginPassword.setTransformationMethod(method);
        } else {
            //文本变为“明文”
            mLoginPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_login_password, 0,
                    R.mipmap.icon_clear_txt, 0);
            HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
            mLoginPassword.setTransformationMethod(method);
        }
        passwordVisible = !passwordVisible;
    }

    @Override
    public void resultCode() {

    }

    @Override
    public void resultNext(BaseInfoBean baseInfoBean) {

    }
}
