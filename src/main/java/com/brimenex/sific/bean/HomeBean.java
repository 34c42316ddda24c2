/*
 * Aggregates a Gson-parsed payload of four lists (banners, conventions, live entries and videos)
 * plus a version number, each under the key in its annotation. It also holds an Items object
 * stored through setItems rather than any annotated key, and a small Category type built in code
 * from an int title. The nested entry types offer only getters, so their parsed values are not
 * changed through this API.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.common.adapter.multi.Items;

import java.util.List;

public class HomeBean {
    @SerializedName("banner_list")
    private List<BannerBean> mBannerBeans;
    @SerializedName("convention_list")
    private List<ConventionBean> mConventionBeans;
    @SerializedName("live_list")
    private List<LiveBean> mLiveBeans;
    @SerializedName("video_list")
    private List<VideoBean> mVideoBeans;
    /**
     * Read from "version_no" but exposed as getVersionCode; the int is 0 when the key is missing.
     */
    @SerializedName("version_no")
    private int mVersionCode;

    /**
     * Has no annotation and, in the shown code, is filled only by setItems, so getItems returns
     * null until that call.
     */
    private Items mItems;

    public List<BannerBean> getBannerBeans() {
        return mBannerBeans;
    }

    public List<ConventionBean> getConventionBeans() {
        return mConventionBeans;
    }

    public List<LiveBean> getLiveBeans() {
        return mLiveBeans;
    }

    public List<VideoBean> getVideoBeans() {
        return mVideoBeans;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setItems(final Items items) {
        mItems = items;
    }

    public Items getItems() {
        return mItems;
    }

    /**
     * Banner entry: every field comes from the key in its annotation, and fid and duration are 0
     * when their keys are missing.
     */
    public static final class BannerBean {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("location_url")
        private String mLocationUrl;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("duration")
        private int mDuration;

        public int getFid() {
            return mFid;
        }

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getLocationUrl() {
            return mLocationUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getDuration() {
            return mDuration;
        }
    }

    /**
     * Start and end times are kept as raw strings; nothing here parses or compares them, so
     * ordering or formatting is left to callers.
     */
    public static final class ConventionBean {
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("class_name")
        private String mClassName;
        @SerializedName("convention_name")
        private String mConventionName;
        @SerializedName("digest")
        private String mDigest;
        @SerializedName("end_time")
        private String mEndTime;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("start_time")
        private String mStartTime;
        @SerializedName("top_image_url")
        private String mTopImageUrl;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getClassName() {
            return mClassName;
        }

        public String getConventionName() {
            return mConventionName;
        }

        public String getDigest() {
            return mDigest;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public int getFid() {
            return mFid;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public String getTopImageUrl() {
            return mTopImageUrl;
        }
    }

    /**
     * Inside HomeBean, the simple name LiveBean resolves to this nested class, not to the
     * top-level LiveBean in the same package, so code elsewhere must write HomeBean.LiveBean to
     * reach this one. The start and end dates are strings, while max_num, play_count and vip are
     * ints.
     */
    public static final class LiveBean {
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("class_id")
        private int mClassId;
        @SerializedName("class_name")
        private String mClassName;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("end_date")
        private String mEndDate;
        @SerializedName("expert_name")
        private String mExpertName;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("max_num")
        private int mMaxNum;
        @SerializedName("play_count")
        private int mPlayCount;
        @SerializedName("start_date")
        private String mStartDate;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("vip")
        private int mVip;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getClassId() {
            return mClassId;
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

        public int getFid() {
            return mFid;
        }

        public int getMaxNum() {
            return mMaxNum;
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
     * Video entry: expert_id is kept as a String while class_id and fid are ints, and price is a
     * string too, so any numeric use needs a parse first.
     */
    public static final class VideoBean {
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("class_id")
        private int mClassId;
        @SerializedName("class_name")
        private String mClassName;
        @SerializedName("description")
        private String mDescription;
        @SerializedName("expert_id")
        private String mExpertId;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("price")
        private String mPrice;
        @SerializedName("product_name")
        private String mProductName;
        @SerializedName("product_type")
        private int mProductType;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getClassId() {
            return mClassId;
        }

        public String getClassName() {
            return mClassName;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getExpertId() {
            return mExpertId;
        }

        public int getFid() {
            return mFid;
        }

        public String getPrice() {
            return mPrice;
        }

        public String getProductName() {
            return mProductName;
        }

        public int getProductType() {
            return mProductType;
        }
    }

    /**
     * Carries no Gson annotation and is built through its constructor; the int title has no setter
     * afterwards.
     */
    public static class Category {
        private int mTitle;

        public Category(final int title) {
            mTitle = title;
        }

        public int getTitle() {
            return mTitle;
        }
    }


}
