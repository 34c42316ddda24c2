/*
 * Loads the home page and flattens it into a single mixed list for display. A category heading is
 * placed before each of its three sections. The list is stored back on the same HomeBean that
 * reaches the subscriber.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.HomeBean;
import com.brimenex.sific.common.adapter.multi.Items;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import io.reactivex.functions.Function;

public class HomeApi {

    public void loadHome(RxSubscribe<HomeBean> subscribe) {
        // The service is fetched on every call instead of being kept in a field, so this class
        // holds no state.
        RetrofitClient.getApiService()
                .getHomePage()
                .compose(ResultTransformers.<HomeBean>resultTransformer())
                .map(new Function<HomeBean, HomeBean>() {
                    @Override
                    public HomeBean apply(HomeBean bean) {
                        // Order: the bean itself as a header, then the convention heading and
                        // conventions, training and videos, and live and lives. With 2
                        // conventions, 3 videos and 1 live this gives 1+1+2+1+3+1+1 = 10 items.
                        Items items = new Items();
                        items.add(bean);
                        items.add(new HomeBean.Category(R.string.main_convention));
                        items.addAll(bean.getConventionBeans());
                        items.add(new HomeBean.Category(R.string.main_training));
                        items.addAll(bean.getVideoBeans());
                        items.add(new HomeBean.Category(R.string.main_live));
                        items.addAll(bean.getLiveBeans());

                        bean.setItems(items);
                        return bean;
                    }
                })
                .subscribe(subscribe);
    }

}
