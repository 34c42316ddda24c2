/*
 * One comment in a list parsed from JSON, with author, time, text and avatar URL. Only the praise
 * count and the is_praise flag have setters, so they can be changed in place after parsing while
 * everything else stays as the server sent it.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

public class CommentListBean {

    @SerializedName("content")
    private String mContent;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("fid")
    private int mFid;
    @SerializedName("nick_name")
    private String mNickName;
    @SerializedName("app_image_url")
    private String mAppImageUrl;
    @SerializedName("praise_num")
    private int mPraiseNum;
    /**
     * Kept as an int rather than a boolean; setIsPraise stores whatever value it is given.
     */
    @SerializedName("is_praise")
    private int mIsPraise;

    public String getAppImageUrl() {
        return mAppImageUrl;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getContent() {
        return mContent;
    }

    public int getFid() {
        return mFid;
    }

    public void setIsPraise(int isPraise) {
        mIsPraise = isPraise;
    }

    public int getIsPraise() {
        return mIsPraise;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setPraiseNum(int praiseNum) {
        mPraiseNum = praiseNum;
    }

    public int getPraiseNum() {
        return mPraiseNum;
    }

    public String getUserName() {
        return mUserName;
    }
}
