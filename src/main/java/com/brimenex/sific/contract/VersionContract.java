package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.VersionInfoBean;

/**
 * The version info comes back as a VersionInfoBean. downloadApk takes the url string as given.
 */
public interface VersionContract {

    interface Presenter extends MvpContract.Presenter<VersionContract.View> {

        void checkVersion();

        void downloadApk(String url);

    }

    interface View extends MvpContract.View {

        void resultVersionInfo(VersionInfoBean versionInfo);

    }

}
