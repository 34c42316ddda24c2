/*
 * Loads product types and paged product lists through a ProductRepository fixed to one type.
 * loadProducts starts a class at page 1 and shows the empty-state error when there are no results.
 * loadMoreProducts delivers later pages through resultMoreProducts and signals end, complete or
 * failure.
 */
package com.brimenex.sific.presenter;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BasePresenter;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.contract.ProductContract;
import com.brimenex.sific.api.ProductRepository;
import com.brimenex.sific.net.RxSubscribe;

public class ProductPresenter extends BasePresenter<ProductContract.View> implements ProductContract.Presenter {
    private final ProductRepository productModel;
    /**
     * 1-based page for the product list. loadProducts resets it; loadMoreProducts advances it and
     * steps back on error.
     */
    private int pageIndex;

    public ProductPresenter(int type) {
        super();
        productModel = new ProductRepository(type);
        pageIndex = 1;
    }

    /**
     * 商品类型加载
     */
    @Override
    public void loadProduct() {
        // Type loading uses no paging and does not change pageIndex.
        productModel.loadProductTypes(new RxSubscribe<ProductBean>(getView()) {
            @Override
            protected void onSuccess(ProductBean bean) {
                getView().resultProduct(bean);
            }
        });
    }

    /**
     * 商品加载
     */
    @Override
    public void loadProducts(int classId) {
        pageIndex = 1;
        // Loads page 1 for classId. An empty product list shows the empty-state error.
        productModel.loadProducts(pageIndex, classId, new RxSubscribe<ProductBean>(getView()) {
            @Override
            protected void onSuccess(ProductBean bean) {
                if (bean.getProductListBeans().isEmpty()) {
                    getView().showError(getContext().getString(R.string.net_empty));
                } else {
                    getView().resultProducts(bean);
                }
            }
        });
    }

    /**
     * 更多商品加载
     */
    @Override
    public void loadMoreProducts(int classId) {
        // Advanced before the request, for example from page 1 to 2. classId is passed on each
        // call, but pageIndex is shared, so it only restarts at 1 through loadProducts.
        pageIndex++;
        productModel.loadProducts(pageIndex, classId, new RxSubscribe<ProductBean>(getView(), RxSubscribe.LoadingType.TYPE_NOTHING) {
            @Override
            protected void onSuccess(ProductBean bean) {
                // Later pages go to resultMoreProducts, separate from the resultProducts used for
                // the first page.
                getView().resultMoreProducts(bean);
                // Under 20 items, for example 5, ends paging, while 20 report complete.
                if (bean.getProductListBeans().size() < 20) {
                    getView().resultLoadMoreEnd();
                } else {
                    getView().resultLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls back so a retry asks for the same page. For example, a failure on page 3
                // returns pageIndex to 2.
                pageIndex--;
                getView().resultLoadMoreFail();
            }
        });
    }
}
