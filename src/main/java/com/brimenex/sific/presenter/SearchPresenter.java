/*
 * Search presenter. showHistory only switches the view to its content page. search loads the full
 * home data and filters it in the app, one pass each for lives, conventions and videos.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.api.HomeApi;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.contract.SearchContract;
import com.brimenex.sific.net.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private final HomeApi model;

    public SearchPresenter() {
        // One HomeApi per presenter, shared by every search.
        model = new HomeApi();
    }

    @Override
    public void showHistory() {
        getView().showSuccess();
    }

    @Override
    public void search(final String keyword) {
        // A dialog shows while loading, and resultSearch is called only once the home data
        // arrives, with the items whose names contain the keyword.
        model.loadHome(new RxSubscribe<HomeBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(HomeBean result) {
                List<HomeBean.LiveBean> lives = new ArrayList<>();
                for (HomeBean.LiveBean live : result.getLiveBeans()) {
                    // contains is case-sensitive: keyword "Art" keeps the title "Art Fair" but
                    // drops "art fair".
                    if (live.getTitle().contains(keyword)) lives.add(live);
                }
                List<HomeBean.ConventionBean> conventions = new ArrayList<>();
                for (HomeBean.ConventionBean convention : result.getConventionBeans()) {
                    if (convention.getConventionName().contains(keyword)) conventions.add(convention);
                }
                List<HomeBean.VideoBean> videos = new ArrayList<>();
                for (HomeBean.VideoBean video : result.getVideoBeans()) {
                    if (video.getProductName().contains(keyword)) videos.add(video);
                }
                // Runs once per search with possibly empty lists. No match gives three empty
                // lists, not an error page.
                getView().resultSearch(lives, conventions, videos);
            }
        });
    }
}
