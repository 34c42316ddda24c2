package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;

import java.util.HashMap;

/**
 * updateStringValue takes one field and its value, updateUserImage the avatar and its id.
 * updateUserInfo takes many string pairs in one map. Results come back as a BaseInfoBean or a
 * UserInfoBean.
 */
public interface BaseInfoContract {

    interface Presenter extends MvpContract.Presenter<BaseInfoContract.View> {

        void loadBaseInfo();

        void updateStringValue(String field, String value);

        void updateUserImage(String image, int imageId);

        void updateUserInfo(HashMap<String, String> map);

    }

    interface View extends MvpContract.View {

        void resultBaseInfo(BaseInfoBean baseInfo);

        void resultUpdateUser(AccountBean.UserInfoBean userInfo);

    }

}
