/*
 * Stand-in for Android-PickerView 4.1.x (com.contrarywind.interfaces.IPickerViewData), written for
 * this app: the library is not served. Holds only the members the app calls.
 */
package com.contrarywind.interfaces;

/**
 * An option item that gives its own text; the picker shows getPickerViewText() for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
