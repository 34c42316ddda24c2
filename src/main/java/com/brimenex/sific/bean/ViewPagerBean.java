/*
 * Describes one page entry by a class plus either an arguments Bundle or a ready fragment of type
 * T, with an optional display name. Which constructor is used decides which fields are set, and
 * the rest stay null until their setters are called.
 */
package com.brimenex.sific.bean;

import android.os.Bundle;

public class ViewPagerBean<T> {
    private Class mClass;
    private Bundle mBundle;
    private String mName;
    private T fragment;

    /**
     * Leaves the name and the fragment null.
     */
    public ViewPagerBean(Class aClass, Bundle bundle) {
        this.mClass = aClass;
        this.mBundle = bundle;
    }

    /**
     * Sets class, arguments and name. The fragment stays null.
     */
    public ViewPagerBean(Class aClass, Bundle bundle, String name) {
        this.mClass = aClass;
        this.mBundle = bundle;
        this.mName = name;
    }

    /**
     * Takes a ready fragment instead of arguments, so the Bundle stays null.
     */
    public ViewPagerBean(Class aClass, T fragment, String name) {
        this.mClass = aClass;
        this.fragment = fragment;
        this.mName = name;
    }

    /**
     * The getter is named getMClass rather than getClass, which Object already declares as final.
     */
    public Class getMClass() {
        return mClass;
    }

    public void setClass(Class aClass) {
        this.mClass = aClass;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public T getFragment() {
        return fragment;
    }

    public void setFragment(T fragment) {
        this.fragment = fragment;
    }
}
