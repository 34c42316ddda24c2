/*
 * Holds two lists parsed from JSON: conventions under convention_list and classes under
 * class_list. Every type here implements Serializable, so the whole object with its filled lists
 * can go through Java serialization. A nested type lacking it would make writing a non-empty list
 * throw NotSerializableException. Convention items add a local checked flag, and class items have
 * setters so they can be made in code as well as parsed.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConventionBean implements Serializable {

    @SerializedName("convention_list")
    private List<ConventionListBean> mConventionListBeans;
    @SerializedName("class_list")
    private List<ClassListBean> mClassListBeans;

    public List<ClassListBean> getClassListBeans() {
        return mClassListBeans;
    }

    public List<ConventionListBean> getConventionListBeans() {
        return mConventionListBeans;
    }

    public static class ConventionListBean implements Serializable {

        @SerializedName("convention_name")
        private String mConventionName;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        /**
         * Start and end times stay as the server's strings; nothing here parses or compares them.
         */
        @SerializedName("end_time")
        private String mEndTime;
        @SerializedName("start_time")
        private String mStartTime;
        @SerializedName("top_image_url")
        private String mTopImageUrl;
        @SerializedName("digest")
        private String mDigest;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("class_name")
        private String mClassName;

        /**
         * Has no JSON key and starts false; only setChecked changes it.
         */
        private boolean mChecked = false;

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

        public boolean isChecked() {
            return mChecked;
        }

        public void setChecked(boolean checked) {
            mChecked = checked;
        }
    }

    /**
     * Unlike the convention items, fid and class name can be set in code, so an entry can be built
     * without parsing.
     */
    public static class ClassListBean implements Serializable {

        @SerializedName("fid")
        private int mFid;
        @SerializedName("class_name_zh")
        private String mClassName;

        public String getClassName() {
            return mClassName;
        }

        public void setClassName(String className) {
            mClassName = className;
        }

        public int getFid() {
            return mFid;
        }

        public void setFid(int fid) {
            mFid = fid;
        }
    }

}
