/*
 * Parses two lists: expert meetings under expert_meet and experts under expert_list. Both item
 * types implement IComparatorLetters but supply letters differently. A meeting returns its
 * role_name at once, while an expert returns a field that stays null until setLetters is called.
 * Only ExpertBean is Serializable; the outer class and ExpertMeetingBean are not.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.common.adapter.entity.IComparatorLetters;

import java.io.Serializable;
import java.util.List;

public class ConventionExpertsBean {

    @SerializedName("expert_meet")
    private List<ExpertMeetingBean> mExpertMeetingBeans;
    @SerializedName("expert_list")
    private List<ExpertBean> mExpertBeans;

    public List<ExpertBean> getExpertBeans() {
        return mExpertBeans;
    }

    public List<ExpertMeetingBean> getExpertMeetingBeans() {
        return mExpertMeetingBeans;
    }

    public static final class ExpertMeetingBean implements IComparatorLetters {

        @SerializedName("end_date")
        private String mEndDate;
        /**
         * role_id is a String, unlike the int room and schedule ids beside it.
         */
        @SerializedName("role_id")
        private String mRoleId;
        @SerializedName("role_name")
        private String mRoleName;
        @SerializedName("room_id")
        private int mRoomId;
        @SerializedName("room_name")
        private String mRoomName;
        @SerializedName("schedulefirst_id")
        private int mScheduleFirstId;
        @SerializedName("schedule_name")
        private String mScheduleName;
        @SerializedName("start_date")
        private String mStartDate;

        public String getEndDate() {
            return mEndDate;
        }

        public String getRoleId() {
            return mRoleId;
        }

        public String getRoleName() {
            return mRoleName;
        }

        public int getRoomId() {
            return mRoomId;
        }

        public String getRoomName() {
            return mRoomName;
        }

        public String getScheduleName() {
            return mScheduleName;
        }

        public int getScheduleFirstId() {
            return mScheduleFirstId;
        }

        public String getStartDate() {
            return mStartDate;
        }

        /**
         * Returns role_name as is, so it is null when the key is absent and needs no setLetters
         * call.
         */
        @Override
        public String getLetters() {
            return getRoleName();
        }
    }

    /**
     * Serializable, unlike its outer class, so a single expert can be written on its own with Java
     * serialization.
     */
    public static final class ExpertBean implements IComparatorLetters, Serializable {

        @SerializedName("app_image_url")
        private String mAppImageUrl;
        @SerializedName("expert_name")
        private String mExpertName;
        @SerializedName("fid")
        private int mFid;

        /**
         * No JSON key fills it; it is null on every parsed expert until setLetters runs.
         */
        private String letters;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public String getExpertName() {
            return mExpertName;
        }

        public int getFid() {
            return mFid;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        @Override
        public String getLetters() {
            return letters;
        }
    }


}
