/*
 * Praise data shared by subclasses: two counts from separate JSON keys, reconciled by getPraise,
 * plus a praise type.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PraiseBean implements Serializable {
    @SerializedName("praise")
    private int mPraise;
    @SerializedName("praise_num")
    private int mPraiseNum;
    @SerializedName("praise_type")
    private int mPraiseType;

    /**
     * Writes both fields, so after setPraise(3), getPraise returns 3 whichever key the JSON used.
     */
    public void setPraise(final int praise) {
        mPraise = praise;
        mPraiseNum = praise;
    }

    public int getPraise() {
        // Falls back to mPraiseNum when mPraise is 0. Parsed with praise missing and praise_num 5,
        // this returns 5; parsed with praise 1 and praise_num 7, it returns 1.
        return mPraise == 0 ? mPraiseNum : mPraise;
    }

    public void setPraiseType(final int praiseType) {
        mPraiseType = praiseType;
    }

    public int getPraiseType() {
        return mPraiseType;
    }
}
