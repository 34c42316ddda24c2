/*
 * Wraps every response with a string status code, a message and a typed payload, and classifies
 * the code.
 */
package com.brimenex.sific.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 网络请求返回的Json数据格式，code 200为成功，data为请求到的数据，msg为返回信息
 */
public class ResultBean<T> implements Serializable {
    private T data;
    private String msg;
    private String code;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * The empty check keeps a null code from reaching equals. The match is exact, so "200 " with a
     * trailing space is not success.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(getCode()) && getCode().equals("200");
    }

    /**
     * Returns true only when the code is exactly "420". A null or empty code gives false.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getCode()) && getCode().equals("420");
    }
}
