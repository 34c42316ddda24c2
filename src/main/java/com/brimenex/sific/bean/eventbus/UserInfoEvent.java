/*
 * Wraps the AccountBean.UserInfoBean passed to the constructor and hands that same reference back
 * from its getter.
 */
package com.brimenex.sific.bean.eventbus;

import com.brimenex.sific.bean.AccountBean;

public class UserInfoEvent {

    private AccountBean.UserInfoBean mUserInfoBean;

    public AccountBean.UserInfoBean getUserInfoBean() {
        return mUserInfoBean;
    }

    public UserInfoEvent(AccountBean.UserInfoBean userInfoBean) {

        mUserInfoBean = userInfoBean;
    }
}
