/*
 * Loads and updates the user's profile through UserApi. loadBaseInfo calls the bean's city and
 * town list setters before handing it to the view. Each of the three update calls sends its data
 * with TYPE_DIALOG and passes the returned UserInfoBean to the same resultUpdateUser callback.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.contract.BaseInfoContract;
import com.brimenex.sific.api.UserApi;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;

public class UserInfoPresenter extends BasePresenter<BaseInfoContract.View> implements BaseInfoContract.Presenter {
    private final UserApi userModel = new UserApi();

    /**
     * 加载个人基本信息
     */
    @Override
    public void loadBaseInfo() {
        // TYPE_LOADSIR is used for the initial load, unlike the dialog type used by the updates.
        userModel.loadBaseInfo(new RxSubscribe<BaseInfoBean>(getView(), RxSubscribe.LoadingType.TYPE_LOADSIR) {
            @Override
            protected void onSuccess(BaseInfoBean bean) {
                // Both setters run before resultBaseInfo, city first and then town, so the view
                // only sees the bean after they have been called.
                bean.setCityList();
                bean.setTownList();
                getView().resultBaseInfo(bean);
            }
        });
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateStringValue(String field, String newValue) {
        // Updates one field with a string value. updateUserImage sends the avatar.
        userModel.updateUserInfo(field, newValue, new RxSubscribe<AccountBean.UserInfoBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(AccountBean.UserInfoBean bean) {
                getView().resultUpdateUser(bean);
            }
        });
    }

    /**
     * 更新个人信息同步到服务器
     */
    @Override
    public void updateUserInfo(HashMap<String, String> map) {
        // The map variant sends several fields in one request, while updateStringValue sends a
        // single field and value.
        userModel.updateUserInfo(map, new RxSubscribe<AccountBean.UserInfoBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(AccountBean.UserInfoBean bean) {
                getView().resultUpdateUser(bean);
            }
        });
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserImage(String image, int imageId) {
        // Same callback as the string update; the image goes out with its id.
        userModel.updateUserImage(image, imageId, new RxSubscribe<AccountBean.UserInfoBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(AccountBean.UserInfoBean bean) {
                getView().resultUpdateUser(bean);
            }
        });
    }
}
