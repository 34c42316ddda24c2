/*
 * Holds a Gson-parsed list of sign-up records under the "data" key. Each record maps one JSON key
 * per annotated field and also carries a checked flag that only code sets, so a list of records
 * can track a selection.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConventionSignUpBean {
    @SerializedName("data")
    private List<DataBean> mDataBeans;

    public List<DataBean> getDataBeans() {
        return mDataBeans;
    }

    /**
     * Implements Serializable, so a record, checked flag included, can go through Java
     * serialization; every field is a String, int or boolean.
     */
    public static class DataBean implements Serializable {
        @SerializedName("address")
        private String mAddress;
        @SerializedName("bill_type")
        private String mBillType;
        @SerializedName("convention_id")
        private int mConventionId;
        @SerializedName("convention_name")
        private String mConventionName;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("organizer")
        private String mOrganizer;
        @SerializedName("pay_mode")
        private String mPayMode;
        @SerializedName("pay_state")
        private String mPayState;
        @SerializedName("pay_status")
        private int mPayStatus;
        @SerializedName("pay_type")
        private int mPayType;
        @SerializedName("price")
        private String mPrice;
        @SerializedName("tel")
        private String mTel;
        @SerializedName("user_name")
        private String mUserName;

        /**
         * Not read from any annotated key and changed only through setChecked. The false
         * initializer also runs for Gson-built records, because the class keeps its implicit
         * no-argument constructor.
         */
        private boolean mChecked = false;

        public String getAddress() {
            return mAddress;
        }

        public String getBillType() {
            return mBillType;
        }

        public int getConventionId() {
            return mConventionId;
        }

        public String getConventionName() {
            return mConventionName;
        }

        public int getFid() {
            return mFid;
        }

        public String getOrganizer() {
            return mOrganizer;
        }

        public String getPayMode() {
            return mPayMode;
        }

        public String getPayState() {
            return mPayState;
        }

        public int getPayStatus() {
            return mPayStatus;
        }

        public int getPayType() {
            return mPayType;
        }

        public String getPrice() {
            return mPrice;
        }

        public String getTel() {
            return mTel;
        }

        public String getUserName() {
            return mUserName;
        }

        public boolean isChecked() {
            return mChecked;
        }

        public void setChecked(boolean checked) {
            mChecked = checked;
        }
    }
}
