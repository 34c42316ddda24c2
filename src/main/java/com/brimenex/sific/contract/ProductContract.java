/*
 * Declares the product MVP pair: an unfiltered load, plus load and load-more by class id, each
 * with its own View callback taking a whole ProductBean.
 */
package com.brimenex.sific.contract;

import com.brimenex.sific.base.MvpContract;
import com.brimenex.sific.bean.ProductBean;

public interface ProductContract {

    interface Presenter extends MvpContract.Presenter<ProductContract.View> {

        void loadProduct();

        void loadProducts(int classId);

        void loadMoreProducts(int classId);

    }

    interface View extends LoadMoreView, MvpContract.View {

        void resultProduct(ProductBean product);

        void resultProducts(ProductBean product);

        void resultMoreProducts(ProductBean product);

    }

}
