/*
 * Binds training product rows in a RecyclerView. Each item is cast to ProductListBean, and its
 * image, class name and product name fill the row layout given at construction.
 */
package com.brimenex.sific.ui.adapters;

import android.widget.ImageView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.adapter.BaseViewHolder;
import com.brimenex.sific.common.util.ImageLoader;

public class TrainingListAdapter extends BaseRecyclerAdapter {

    public TrainingListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The base adapter is used without type parameters, so items arrive as Object, and any
        // item that is not a ProductListBean throws ClassCastException here.
        bindProduct(holder, (ProductBean.ProductListBean) item);
    }

    /**
     * Subclasses can override this binding. The image is loaded rounded through ImageLoader using
     * mContext from the base class.
     */
    protected void bindProduct(BaseViewHolder holder,  ProductBean.ProductListBean bean) {
        ImageView picView = holder.getView(R.id.item_training_pic);
        ImageLoader.loadRoundedImage(mContext, bean.getAppImageUrl(), picView);
        holder.setText(R.id.item_training_type, bean.getClassName());
        holder.setText(R.id.item_training_title, bean.getProductName());
    }
}
