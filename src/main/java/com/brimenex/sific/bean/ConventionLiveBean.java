/*
 * One live session parsed from JSON, with times, title, description, image, expert, class, vip
 * value and play count. Every field has a getter only, so values change only through
 * deserialization.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class ConventionLiveBean {
    /**
     * Start and end dates stay as strings; nothing here parses them.
     */
    @SerializedName("start_date")
    private String mStartDate;
    @SerializedName("end_date")
    private String mEndDate;
    @SerializedName("live_id")
    private int mLiveId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("app_image_url")
    private String mAppImageUrl;
    @SerializedName("expert_name")
    private String mExpertName;
    @SerializedName("class_name")
    private String mClassName;
    /**
     * vip is read as an int and returned unchanged by getVip; this class gives its values no
     * meaning.
     */
    @SerializedName("vip")
    private int mVip;
    @SerializedName("play_count")
    private int mPlayCount;

    public String getAppImageUrl() {
        return mAppImageUrl;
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
