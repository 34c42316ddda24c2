/*
 * Loads the home items via HomeApi. From the same response, it may start the VersionManager update
 * prompt when the server's versionCode is newer than the installed one.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.version.VersionManager;
import com.brimenex.sific.contract.MultiItemContract;
import com.brimenex.sific.api.HomeApi;
import com.brimenex.sific.net.RxSubscribe;

public class HomePresenter extends BasePresenter<MultiItemContract.View> implements MultiItemContract.Presenter {
    private final HomeApi homeModel;
    /**
     * Set once the update prompt starts and never cleared, so later loadItems calls skip the
     * version check.
     */
    private boolean versionPromptShown = false;

    public HomePresenter() {
        super();
        homeModel = new HomeApi();
    }

    @Override
    public void loadItems() {
        homeModel.loadHome(new RxSubscribe<HomeBean>(getView()) {
            @Override
            protected void onSuccess(HomeBean bean) {
                getView().resultItems(bean.getItems());
                //只有新功能更新发布后才弹窗提示
                if (!versionPromptShown)
                    if (bean.getVersionCode() > AppUtils.getVersionCode(getContext())) {
                        VersionManager.getInstance().createLauncher(getContext())
                                .setMode(272)
                                .start();
                        versionPromptShown = true;
                    }
            }
        });
    }
}
