/*
 * Carries a phone number and password, set once in the constructor and only read afterwards
 * through the getters.
 */
package com.brimenex.sific.bean.eventbus;

public class AccountEvent {
    private String mTel;
    private String mPassWord;

    public AccountEvent(String tel, String passWord) {
        mTel = tel;
        mPassWord = passWord;
    }

    public String getTel() {
        return mTel;
    }

    public String getPassWord() {
        return mPassWord;
    }
}
