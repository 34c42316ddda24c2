package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.VersionInfoBean;

/**
 * The version info comes back as a VersionInfoBean. submitFeedback takes the text as given.
 */
public interface VersionContract {

    interface Presenter extends MvpContract.Presenter<VersionContract.View> {

        void checkVersion();

        void submitFeedback(String content);

    }

    interface View extends MvpContract.View {

        void resultVersionInfo(VersionInfoBean versionInfo);

    }

}
