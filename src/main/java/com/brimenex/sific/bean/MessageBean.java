/*
 * Gson-mapped message record with content, a title, a creation time, a path URL and two ids. It
 * also carries a checked flag, not read from JSON, that tracks a selection through setChecked.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class MessageBean {
    @SerializedName("content")
    private String mContent;
    @SerializedName("convention_id")
    private int mConventionId;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("fid")
    private int mFid;
    @SerializedName("path_url")
    private String mPathUrl;
    @SerializedName("title")
    private String mTitle;

    /**
     * Starts false, even for Gson-built objects, because the class keeps its implicit no-argument
     * constructor.
     */
    private boolean mChecked = false;

    public String getContent() {
        return mContent;
    }

    public int getConventionId() {
        return mConventionId;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public int getFid() {
        return mFid;
    }

    public String getPathUrl() {
        return mPathUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
