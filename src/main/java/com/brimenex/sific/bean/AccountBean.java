/*
 * Carries account data in both directions. Form input such as phone, code and the two passwords
 * goes out through the constructors and setters. access_token, user_notice and user_info come back
 * through Gson's @SerializedName keys and have getters only. A third constructor reuses the class
 * as a plain entry holding an icon, a title and a Class, with no JSON mapping. The nested
 * UserInfoBean holds the profile returned under user_info.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountBean {
    private String mTel;
    private String mCode;
    private String mPassWord;
    private String mAgainPassWord;

    /**
     * No setter exists, so within this class the token is filled only by deserialization; the same
     * holds for user_notice and user_info.
     */
    @SerializedName("access_token")
    private String mAccessToken;
    private String mRealName;
    /**
     * Stored as an int while mOtherUnit is a String; neither has a JSON key set here.
     */
    private int mUnit;
    private String mOtherUnit;
    private String mDepartments;
    private String mPosition;
    private String mJobLevel;
    private String mJobs;
    private String mEducation;
    private String mEmail;

    @SerializedName("user_notice")
    private int mUserNotice;

    @SerializedName("user_info")
    private UserInfoBean mUserInfo;

    /**
     * Raw Class value, set only by the three-argument constructor or setClass.
     */
    private Class mClass;
    private int icon;
    private int title;

    public AccountBean() {
    }

    /**
     * Leaves both password fields null; the four-argument constructor below also sets them.
     */
    public AccountBean(String tel, String code) {
        mTel = tel;
        mCode = code;
    }

    public AccountBean(String tel, String code, String password, String againPassword) {
        mTel = tel;
        mCode = code;
        mPassWord = password;
        mAgainPassWord = againPassword;
    }

    public String getTel() {
        return mTel;
    }

    public void setTel(String tel) {
        mTel = tel;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getPassWord() {
        return mPassWord;
    }

    public void setPassWord(String passWord) {
        mPassWord = passWord;
    }

    public String getAgainPassWord() {
        return mAgainPassWord;
    }

    public void setAgainPassWord(String againPassWord) {
        mAgainPassWord = againPassWord;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    /**
     * Email is kept in mEmail on the account, separate from UserInfoBean's email key.
     */
    public void setEmail(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int unit) {
        mUnit = unit;
    }

    public String getOtherUnit() {
        return mOtherUnit;
    }

    public void setOtherUnit(String otherUnit) {
        mOtherUnit = otherUnit;
    }

    public String getDepartments() {
        return mDepartments;
    }

    public void setDepartments(String departments) {
        mDepartments = departments;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        mPosition = position;
    }

    public String getJobLevel() {
        return mJobLevel;
    }

    public void setJobLevel(String jobLevel) {
        mJobLevel = jobLevel;
    }

    public String getJobs() {
        return mJobs;
    }

    public void setJobs(String jobs) {
        mJobs = jobs;
    }

    public String getEducation() {
        return mEducation;
    }

    public void setEducation(String education) {
        mEducation = education;
    }

    /**
     * Fills only icon, title and mClass; every account field stays null or 0.
     */
    public AccountBean(int icon, int title, Class mClass) {
        this.icon = icon;
        this.title = title;
        this.mClass = mClass;
    }

    /**
     * Named getMClass because Object.getClass() is final, so a no-argument getClass cannot be
     * declared here.
     */
    public Class getMClass() {
        return mClass;
    }

    public void setClass(Class mClass) {
        this.mClass = mClass;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getUserNotice() {
        return mUserNotice;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    /**
     * Implements Serializable, so it can be written with Java serialization on its own; the outer
     * AccountBean does not implement it and cannot be.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * fid is the int id; getFid returns 0 when the key is absent.
         */
        @SerializedName("fid")
        private int mFid;
        @SerializedName("tel")
        private String mTel;
        @SerializedName("user_name")
        private String mUserName;
        @SerializedName("nick_name")
        private String mNickName;
        @SerializedName("email")
        private String mEmail;
        /**
         * Holds the job_id value as a String, so getPosition returns that id, not a position name.
         */
        @SerializedName("job_id")
        private String mPosition;
        /**
         * credit_type is an int id; the matching display text is credit_type_name, kept in
         * mJobLevelName.
         */
        @SerializedName("credit_type")
        private int mJobLevelId;
        @SerializedName("depart")
        private String mDepartment;
        @SerializedName("app_image_id")
        private int mAppImageId;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("credit_type_name")
        private String mJobLevelName;
        @SerializedName("education_name")
        private String mEducationName;
        /**
         * Filled from credit_title_name, so getJobName returns that text.
         */
        @SerializedName("credit_title_name")
        private String mJobName;
        @SerializedName("org_name")
        private String mOrgName;
        /**
         * diy_org is kept apart from org_name; getOrgName and getDiyOrg each return only their own
         * key.
         */
        @SerializedName("diy_org")
        private String mDiyOrg;

        public int getAppImageId() {
            return mAppImageId;
        }

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getDepartment() {
            return mDepartment;
        }

        public String getEducationName() {
            return mEducationName;
        }

        public String getPosition() {
            return mPosition;
        }

        public int getFid() {
            return mFid;
        }

        public int getJobLevelId() {
            return mJobLevelId;
        }

        public String getJobLevelName() {
            return mJobLevelName;
        }

        public String getJobName() {
            return mJobName;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getDiyOrg() {
            return mDiyOrg;
        }

        public String getOrgName() {
            return mOrgName;
        }

        public String getTel() {
            return mTel;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getUserName() {
            return mUserName;
        }
    }

}
