/*
 * Holds one int position, set in the constructor and read back through its getter.
 */
package com.brimenex.sific.bean.eventbus;

public class MainEvent {
    private int mPosition;

    public MainEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
