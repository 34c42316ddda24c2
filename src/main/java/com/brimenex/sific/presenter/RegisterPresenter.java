/*
 * Handles the account flows for one view: login, sending an SMS code, checking the code together
 * with the chosen password, completing registration and resetting a password. Each method first
 * validates input locally and shows a toast on failure without making a request. Otherwise it
 * calls AccountApi with the dialog loading type. Registration runs in order: sendSmsCode, then
 * checkCode, whose BaseInfoBean feeds the next step, then register.
 */
package com.brimenex.sific.presenter;

import android.text.TextUtils;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.bean.eventbus.AccountEvent;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.api.AccountApi;
import com.brimenex.sific.contract.AccountContract;
import com.brimenex.sific.net.RxSubscribe;
import com.brimenex.sific.ui.activists.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

public class RegisterPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter {

    private final AccountApi model;
    private final Pattern emailPattern;

    public RegisterPresenter() {
        emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        model = new AccountApi();
    }

    @Override
    public void login(AccountBean accountBean) {
        model.login(accountBean, new RxSubscribe<AccountBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(AccountBean bean) {
                // The returned account is stored in AccountSession before MainActivity is opened
                // and the current activity is finished.
                AccountSession.saveAccount(bean);
                MainActivity.getInstance(getContext());
                AppUtils.getActivity(getContext()).finish();
            }
        });
    }

    @Override
    public void sendSmsCode(String tel) {
        // A null or empty phone number stops here with the toast_tel message.
        if (TextUtils.isEmpty(tel)) {
            getView().showToast(getContext().getString(R.string.toast_tel));
        } else {
            model.requestVerifyCode(tel, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    getView().showToast(s);
                    getView().resultCode();
                }
            });
        }
    }

    @Override
    public void checkCode(AccountBean accountBean) {
        // The password needs at least 6 characters, so 5 is rejected and 6 passes. getPassWord()
        // must not be null, since length() is called on it directly.
        if (accountBean.getPassWord().length() < 6) {
            getView().showToast(getContext().getString(R.string.password_length));
        } else if (!accountBean.getPassWord().equals(accountBean.getAgainPassWord())) {
            getView().showToast(getContext().getString(R.string.password_not_match));
        } else {
            model.checkCode(accountBean, new RxSubscribe<BaseInfoBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(BaseInfoBean baseInfoBean) {
                    // The city and town lists are filled on the bean before it reaches resultNext.
                    baseInfoBean.setCityList();
                    baseInfoBean.setTownList();
                    getView().resultNext(baseInfoBean);
                }
            });
        }
    }

    @Override
    public void register(AccountBean accountBean) {
        // The email format is checked first, then the unit. A unit of 0 needs a non-empty
        // otherUnit; 0 is the value UnitListPresenter uses for its appended "other" entry.
        if (!emailPattern.matcher(accountBean.getEmail()).matches()) {
            getView().showToast(getContext().getString(R.string.email_prompt));
        } else if (accountBean.getUnit() == 0 && TextUtils.isEmpty(accountBean.getOtherUnit())) {
            getView().showToast(getContext().getString(R.string.select_cities_or_other_unit));
        } else {
            model.register(accountBean, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    getView().showToast(s);
                    // The event carries the phone and the password as entered and is posted on the
                    // default EventBus before the activity finishes.
                    EventBus.getDefault().post(new AccountEvent(accountBean.getTel(), accountBean.getPassWord()));
                    AppUtils.getActivity(getContext()).finish();
                }
            });
        }
    }

    @Override
    public void resetPassword(AccountBean accountBean) {
        if (accountBean.getPassWord().length() < 6) {
            getView().showToast(getContext().getString(R.string.password_length));
        } else if (!accountBean.getPassWord().equals(accountBean.getAgainPassWord())) {
            getView().showToast(getContext().getString(R.string.password_not_match));
        } else {
            // After both checks pass, the password on the bean is replaced in place by its
            // Md5Utils digest, so resetPassword receives the digest, not the typed text.
            accountBean.setPassWord(Md5Utils.md5(accountBean.getPassWord()));
            model.resetPassword(accountBean, new RxSubscribe<String>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
                @Override
                protected void onSuccess(String s) {
                    getView().showToast(s);
                    AppUtils.getActivity(getContext()).finish();
                }
            });
        }
    }
}
