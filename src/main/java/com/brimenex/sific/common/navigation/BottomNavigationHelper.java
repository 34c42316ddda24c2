/*
 * Makes a BottomNavigationView keep fixed item positions with every label visible.
 */
package com.brimenex.sific.common.navigation;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航设置
 */
public class BottomNavigationHelper {

    /**
     * With more than three items the view shifts by default, showing only the selected label.
     * This keeps every label shown and the items fixed in place.
     */
    public static void configure(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Turning off horizontal translation stops the selected item from sliding and widening
        // relative to the others.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
