package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;

import java.util.HashMap;

/**
 * updateStringValue and updateIntValue each take one String plus a value. updateUserInfo takes
 * many string pairs in one map. Results come back as a BaseInfoBean or a UserInfoBean.
 */
public interface BaseInfoContract {

    interface Presenter extends MvpContract.Presenter<BaseInfoContract.View> {

        void loadBaseInfo();

        void updateStringValue(String s1, String s2);

        void updateIntValue(String s, int i);

        void updateUserInfo(HashMap<String, String> map);

    }

    interface View extends MvpContract.View {

        void resultBaseInfo(BaseInfoBean baseInfo);

        void resultUpdateUser(AccountBean.UserInfoBean userInfo);

    }

}
