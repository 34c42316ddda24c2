/*
 * Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview.listener.OnOptionsSelectListener),
 * written for this app: the library is not served. Holds only the members the app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the picker is confirmed, with the chosen index of each column (0 for a column that
 * is not shown) and the confirm button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
