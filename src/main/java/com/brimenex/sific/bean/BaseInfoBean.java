/*
 * Holds lookup lists parsed from JSON: departments, education levels, job levels and a region
 * tree. It turns the region tree into the parallel lists a three-level picker reads. The region
 * list nests province, city and county through each node's children. setCityList and setTownList
 * walk that tree and cache the second and third levels by index. getCityList and getTownList
 * return null until those methods have been called.
 */
package com.brimenex.sific.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BaseInfoBean {
    @SerializedName("department")
    private List<PersonnelListBean> mDepartmentList;
    @SerializedName("education_list")
    private List<PersonnelListBean> mEducationList;

    @SerializedName("credit_type")
    private List<PersonnelListBean> mJobLevelList;
    @SerializedName("region_list")
    private List<RegionListBean> mProvinceList;

    /**
     * Index i holds the cities of province i, built by setCityList.
     */
    private ArrayList<List<RegionListBean>> mCityList;

    /**
     * Indexed [province][city], giving that city's counties; built by setTownList.
     */
    private ArrayList<List<List<RegionListBean>>> mTownList;

    public List<PersonnelListBean> getDepartmentList() {
        return mDepartmentList;
    }

    public List<PersonnelListBean> getEducationList() {
        return mEducationList;
    }

    public List<PersonnelListBean> getJobLevelList() {
        return mJobLevelList;
    }

    public List<RegionListBean> getProvinceList() {
        return mProvinceList;
    }

    /**
     * Example: provinces A (cities a1, a2) and B (city b1) give [[a1, a2], [b1]]. A province whose
     * children is null throws NullPointerException while copying; an empty list gives an empty
     * entry.
     */
    public void setCityList() {
        ArrayList<List<RegionListBean>> cityList = new ArrayList<>();
        for(RegionListBean regionListBean : getProvinceList()) {
            List<RegionListBean> cityListBeans = new ArrayList<>(regionListBean.getChildren());
            cityList.add(cityListBeans);
        }
        mCityList = cityList;
    }

    public ArrayList<List<RegionListBean>> getCityList() {
        return mCityList;
    }

    /**
     * The same example yields [[counties of a1, counties of a2], [counties of b1]]. Every province
     * and city needs a non-null children list, and county children are never read.
     */
    public void setTownList() {
        ArrayList<List<List<RegionListBean>>> townList = new ArrayList<>();

        for(RegionListBean provinceBean : getProvinceList()) {

            List<List<RegionListBean>> cityList = new ArrayList<>();

            for(RegionListBean cityBean : provinceBean.getChildren()) {

                // Copying into a new list keeps the picker lists apart from the parsed tree's own
                // lists.
                List<RegionListBean> county = new ArrayList<>(cityBean.getChildren());

                cityList.add(county);
            }

            townList.add(cityList);
        }
        mTownList = townList;
    }

    public ArrayList<List<List<RegionListBean>>> getTownList() {
        return mTownList;
    }

    public static class PersonnelListBean implements IPickerViewData {

        @SerializedName("fid")
        private int mFid;
        @SerializedName("class_name_zh")
        private String mClassName;
        @SerializedName("credit_title")
        private List<String> mJobList;

        public String getClassName() {
            return mClassName;
        }

        public int getFid() {
            return mFid;
        }

        public List<String> getJobList() {
            return mJobList;
        }

        @Override
        public String getPickerViewText() {
            return getClassName();
        }
    }

    public static class RegionListBean implements IPickerViewData {

        @SerializedName("fid")
        private int mFid;
        @SerializedName("region_name")
        private String mRegionName;
        @SerializedName("children")
        private List<RegionListBean> mChildren;

        public int getFid() {
            return mFid;
        }

        public String getRegionName() {
            return mRegionName;
        }

        List<RegionListBean> getChildren() {
            return mChildren;
        }

        @Override
        public String getPickerViewText() {
            return getRegionName();
        }
    }
}
