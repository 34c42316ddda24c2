/*
 * Gson maps the training history data array into DataBean items. Each item pairs the parsed fields
 * with a checked flag that starts false and changes only through setChecked. That flag has no JSON
 * key, so selection state is kept in memory alongside the parsed entries.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingHistoryBean {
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
        @SerializedName("class_name")
        private String mClassName;
        @SerializedName("app_image_url")
        private String mAppImageUrl;

        private boolean mChecked = false;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getClassName() {
            return mClassName;
        }

        public int getFid() {
            return mFid;
        }

        public String getProductName() {
            return mProductName;
        }

        public boolean isChecked() {
            return mChecked;
        }

        public void setChecked(boolean checked) {
            mChecked = checked;
        }
    }
}
