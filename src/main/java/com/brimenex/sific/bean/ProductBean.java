/*
 * Gson maps a product response into a class list and a product list or a live list. A single
 * accessor hides which of the two lists arrived. ProductListBean is the item shape for both list
 * keys, so any field a given item lacks keeps its Java default: null for strings and 0 for ints.
 * ClassListBean adds a local type value that no JSON key fills.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {
    @SerializedName("class_list")
    private List<ClassListBean> mClassListBeans;
    @SerializedName("product_list")
    private List<ProductListBean> mProductListBeans;
    @SerializedName("live_list")
    private List<ProductListBean> mLiveListBeans;

    public List<ClassListBean> getClassListBeans() {
        return mClassListBeans;
    }

    /**
     * Falls back to live_list only when product_list is null. An empty product_list array still
     * wins, so {"product_list":[],"live_list":[a]} yields an empty list. Null is returned when
     * neither key is present.
     */
    public List<ProductListBean> getProductListBeans() {
        if (mProductListBeans == null) {
            return mLiveListBeans;
        }

        return mProductListBeans;
    }

    /**
     * Used for items from both product_list and live_list. Live items can leave fields such as
     * product_id at 0, and product items can leave live_id at 0.
     */
    public static class ProductListBean implements Serializable {
        @SerializedName("product_name")
        private String mProductName;
        @SerializedName("class_name")
        private String mClassName;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("expert_name")
        private String mExpertName;
        @SerializedName("end_date")
        private String mEndDate;
        @SerializedName("live_id")
        private int mLiveId;
        @SerializedName("play_count")
        private int mPlayCount;
        @SerializedName("start_date")
        private String mStartDate;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("vip")
        private int mVip;
        @SerializedName("product_id")
        private int mProductId;
        @SerializedName("fid")
        private int mFid;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getFid() {
            return mFid;
        }

        public int getProductId() {
            return mProductId;
        }

        public String getProductName() {
            return mProductName;
        }

        public String getClassName() {
            return mClassName;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getEndDate() {
            return mEndDate;
        }

        public String getExpertName() {
            return mExpertName;
        }

        public int getLiveId() {
            return mLiveId;
        }

        public int getPlayCount() {
            return mPlayCount;
        }

        public String getStartDate() {
            return mStartDate;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getVip() {
            return mVip;
        }
    }

    /**
     * Holds a class name and id from class_list, plus a type number that only the constructor can
     * set.
     */
    public static class ClassListBean implements Serializable {
        @SerializedName("class_name_zh")
        private String mClassName;
        @SerializedName("fid")
        private int mFid;

        private int mType;

        /**
         * Gson and the setters go through this constructor, which leaves the type at 0.
         */
        public ClassListBean() {

        }

        /**
         * Creates an entry that carries only a type. Its name stays null and its id stays 0 until
         * setClassName and setFid are called.
         */
        public ClassListBean(int mType) {
            this.mType = mType;
        }

        public String getClassName() {
            return mClassName;
        }

        public void setClassName(String mClassName) {
            this.mClassName = mClassName;
        }

        public int getFid() {
            return mFid;
        }

        public void setFid(int mFid) {
            this.mFid = mFid;
        }

        public int getType() {
            return mType;
        }
    }
}
