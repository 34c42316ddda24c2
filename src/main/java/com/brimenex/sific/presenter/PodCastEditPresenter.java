/*
 * Publishes a podcast post for a convention. savePodCast collects each image's base64 string,
 * turns the list into a JSON array with Gson, and sends it with the text through PodCastPublisher.
 * The created list item is then returned to the view.
 */
package com.brimenex.sific.presenter;

import com.google.gson.Gson;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PodCastEditBean;
import com.brimenex.sific.contract.PodCastEditContract;
import com.brimenex.sific.api.PodCastPublisher;
import com.brimenex.sific.net.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

public class PodCastEditPresenter extends BasePresenter<PodCastEditContract.View> implements PodCastEditContract.Presenter {
    private final PodCastPublisher podCastEditModel;
    private final Gson gson;

    public PodCastEditPresenter(int conventionId) {
        super();
        podCastEditModel = new PodCastPublisher(conventionId);
        gson = new Gson();
    }

    @Override
    public void savePodCast(String content, List<PodCastEditBean> images) {
        final List<String> urls = new ArrayList<>();
        final int size = images.size();
        for (int i = 0; i < size; i++) {
            urls.add( images.get(i).getBase64Image());
        }

        // An empty images list serialises to "[]" and the post is still sent. content is not
        // checked here.
        final String imageJson = gson.toJson(urls);
        podCastEditModel.publishPodCast(content, imageJson, new RxSubscribe<PodCastBean.PodCastListBean>(getView(), RxSubscribe.LoadingType.TYPE_DIALOG) {
            @Override
            protected void onSuccess(PodCastBean.PodCastListBean bean) {
                getView().resultPodCast(bean);
            }
        });
    }
}
