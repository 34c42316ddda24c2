package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ProductBean;

/**
 * Collect and buy take an int id, and each answers through its own View callback with a
 * ProductBean.
 */
public interface ProductContract {

    interface Presenter extends MvpContract.Presenter<ProductContract.View> {

        void loadProduct();

        void collectProduct(int id);

        void buyProduct(int id);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultProduct(ProductBean product);

        void resultCollect(ProductBean product);

        void resultPurchase(ProductBean product);

    }

}
