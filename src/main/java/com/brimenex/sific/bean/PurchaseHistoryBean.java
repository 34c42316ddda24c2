/*
 * Gson maps the purchase history data array into DataBean items. Each item pairs the parsed
 * purchase fields with a local checked flag that the app flips through setChecked. The price and
 * the create and expire times stay as the raw strings from the JSON, and nothing here parses or
 * formats them.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseHistoryBean {
    @SerializedName("data")
    private List<DataBean> mDataBeans;

    public List<DataBean> getDataBeans() {
        return mDataBeans;
    }

    public static class DataBean {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("product_name")
        private String mProductName;
        @SerializedName("price_purchase")
        private String mPricePurchase;
        @SerializedName("create_time")
        private String mCreateTime;
        @SerializedName("expire_time")
        private String mExpireTime;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        /**
         * The product type arrives as a plain int code, and this class gives it no meaning of its
         * own.
         */
        @SerializedName("product_type")
        private int mProductType;

        private boolean mChecked = false;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public String getExpireTime() {
            return mExpireTime;
        }

        public int getFid() {
            return mFid;
        }

        /**
         * The id can be overwritten after parsing, and the new value replaces the fid read from
         * JSON.
         */
        public void setFid(int fid) {
            mFid = fid;
        }

        public String getPricePurchase() {
            return mPricePurchase;
        }

        public String getProductName() {
            return mProductName;
        }

        public int getProductType() {
            return mProductType;
        }

        public boolean isChecked() {
            return mChecked;
        }

        public void setChecked(boolean checked) {
            mChecked = checked;
        }
    }
}
