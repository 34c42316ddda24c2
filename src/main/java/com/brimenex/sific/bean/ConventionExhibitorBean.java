/*
 * Wraps the exhibitor_list array; each exhibitor brings booth, id, image, organisation id and name
 * from JSON.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.common.adapter.entity.IComparatorLetters;

import java.util.List;

public class ConventionExhibitorBean {

    @SerializedName("exhibitor_list")
    private List<ExhibitorBean> mExhibitorBeans;

    public List<ExhibitorBean> getExhibitorBeans() {
        return mExhibitorBeans;
    }

    /**
     * getLetters returns a field that no JSON key fills, so it stays null until setLetters is
     * called. Anything relying on IComparatorLetters needs it set first.
     */
    public static final class ExhibitorBean implements IComparatorLetters {

        @SerializedName("booth")
        private String mBooth;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("image_url")
        private String mImageUrl;
        /**
         * org_id and fid are separate ints; getOrgId and getFid each return only their own key.
         */
        @SerializedName("org_id")
        private int mOrgId;
        @SerializedName("org_name")
        private String mOrgName;
        private String letters;

        @Override
        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public String getBooth() {
            return mBooth;
        }

        public int getFid() {
            return mFid;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public int getOrgId() {
            return mOrgId;
        }

        public String getOrgName() {
            return mOrgName;
        }
    }
}
