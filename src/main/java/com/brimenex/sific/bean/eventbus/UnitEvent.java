/*
 * Pairs a unit id with a unit name; both are set in the constructor and only exposed through
 * getters.
 */
package com.brimenex.sific.bean.eventbus;

public class UnitEvent {
    private int mUnitId;
    private String mUnitName;

    public UnitEvent(int unitId, String unitName) {
        mUnitId = unitId;
        mUnitName = unitName;
    }

    public int getUnitId() {
        return mUnitId;
    }

    public String getUnitName() {
        return mUnitName;
    }
}
