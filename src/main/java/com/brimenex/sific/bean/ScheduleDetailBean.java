/*
 * Gson parses a schedule detail response into one first-level schedule, a list of second-level
 * schedules and room info. Each ScheduleInfoBean carries its own parsed expert list. ExpertBean
 * can also gather nested experts in memory through addExpert. A schedule's checked state is
 * derived from increase_type rather than stored, so setIncreaseType is the only way to change it.
 */
package com.brimenex.sific.bean;

import com.google.gson.annotations.SerializedName;
import com.brimenex.sific.common.adapter.entity.IComparatorLetters;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDetailBean {
    @SerializedName("schedulefirst_info")
    private ScheduleInfoBean mInfoBean;
    @SerializedName("schedulesecond_list")
    private List<ScheduleInfoBean> mListBeans;

    /**
     * Has package access rather than private, so other classes in this package can read or replace
     * it directly without the getter.
     */
    @SerializedName("room_info")
    RoomInfoBean mRoomInfoBean;

    public ScheduleInfoBean getInfoBean() {
        return mInfoBean;
    }

    public List<ScheduleInfoBean> getListBeans() {
        return mListBeans;
    }

    public RoomInfoBean getRoomInfoBean() {
        return mRoomInfoBean;
    }

    /**
     * Holds one room's id, name, image and two integer location values from room_info.
     */
    public final static class RoomInfoBean {
        @SerializedName("fid")
        private int mFid;
        @SerializedName("room_name")
        private String mRoomName;
        @SerializedName("locationx")
        private int mLocationX;
        @SerializedName("locationy")
        private int mLocationY;
        @SerializedName("app_image_url")
        private String mAppImageUrl;

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        public int getFid() {
            return mFid;
        }

        public int getLocationX() {
            return mLocationX;
        }

        public int getLocationY() {
            return mLocationY;
        }

        public String getRoomName() {
            return mRoomName;
        }
    }

    /**
     * Keeps expert ids and role ids as strings, unlike the int ids used elsewhere. It supplies its
     * role name as the letters value that IComparatorLetters requires.
     */
    public final static class ExpertBean implements IComparatorLetters {
        @SerializedName("expert_id")
        private String mExpertId;
        @SerializedName("expert_name")
        private String mExpertName;
        @SerializedName("role_id")
        private String mRoleId;
        @SerializedName("role_name")
        private String mRoleName;
        @SerializedName("app_image_url")
        private String mAppImageUrl;
        /**
         * Not mapped from JSON. It is built up one expert at a time through addExpert and
         * stays null until the first call.
         */
        private List<ExpertBean> mExpertList;

        public String getExpertId() {
            return mExpertId;
        }

        public String getExpertName() {
            return mExpertName;
        }

        public String getRoleId() {
            return mRoleId;
        }

        public String getRoleName() {
            return mRoleName;
        }

        public List<ExpertBean> getExpertList() {
            return mExpertList;
        }

        /**
         * Appends a single expert and creates the list on the first call.
         * It never replaces the list, so adding the same bean twice stores it twice.
         */
        public void addExpert(ExpertBean expertBean) {
            mExpertList = mExpertList == null ? new ArrayList<>() : mExpertList;
            mExpertList.add(expertBean);
        }

        public String getAppImageUrl() {
            return mAppImageUrl;
        }

        /**
         * Returns role_name, so two experts with the same role yield the same letters. The result
         * is null when the role name is absent.
         */
        @Override
        public String getLetters() {
            return getRoleName();
        }
    }

    public final static class ScheduleInfoBean {
        @SerializedName("end_date")
        private String mEndDate;
        @SerializedName("fid")
        private int mFid;
        @SerializedName("increase_type")
        private int mIncreaseType;
        @SerializedName("role_ids")
        private String mRoleIds;
        /**
         * Gson fills this list from expert_list, and setExpertList can later swap in another list.
         * That list is stored as passed, without a copy.
         */
        @SerializedName("expert_list")
        private List<ExpertBean> mExpertList;
        @SerializedName("room_id")
        private int mRoomId;
        @SerializedName("room_name")
        private String mRoomName;
        @SerializedName("schedule_name")
        private String mScheduleName;
        @SerializedName("selectdate")
        private String mSelectDate;
        @SerializedName("start_date")
        private String mStartDate;
        private boolean mChecked = false;

        public String getEndDate() {
            return mEndDate;
        }

        public int getFid() {
            return mFid;
        }

        public void setIncreaseType(int increaseType) {
            mIncreaseType = increaseType;
        }

        public int getIncreaseType() {
            return mIncreaseType;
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

        public String getSelectDate() {
            return mSelectDate;
        }

        public String getStartDate() {
            return mStartDate;
        }

        public List<ExpertBean> getExpertList() {
            return mExpertList;
        }

        public void setExpertList(List<ExpertBean> expertList) {
            mExpertList = expertList;
        }

        /**
         * Derived from increase_type, not from a stored flag. Only the value 1 counts as checked,
         * and 0, 2 or any other value counts as unchecked. Calling setIncreaseType(1) marks the
         * schedule.
         */
        public boolean isChecked() {
            return mIncreaseType == 1;
        }
    }
}
