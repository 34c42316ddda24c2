/*
 * Wraps the account endpoints of the shared ApiService: login, a verification-code check combined
 * with loading base info, registration, password reset and requesting a code. Each method builds
 * its request from an AccountBean or plain values. It then runs the service call through a
 * ResultTransformers transformer whose type parameter matches the caller's RxSubscribe, and
 * subscribes that subscriber. Only the service reference is kept, so the methods can be called in
 * any order.
 */
package com.brimenex.sific.api;

import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.BaseInfoBean;
import com.brimenex.sific.common.utils.DeviceUtils;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class AccountApi {

    /**
     * Taken from RetrofitClient once in the constructor; every request in this class goes through
     * it.
     */
    private final ApiService apiService;

    public AccountApi() {
        apiService = RetrofitClient.getApiService();
    }

    /**
     * 登录
     */
    public void login(AccountBean account, RxSubscribe<AccountBean> subscribe) {
        // Login sends eight entries: the phone and password from the bean, four device values from
        // DeviceUtils, and two fixed entries. A HashMap of capacity 16 with the default load
        // factor 0.75 holds 12 entries before resizing.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("tel", account.getTel());
        params.put("password", account.getPassWord());
        params.put("imei", DeviceUtils.getImei());
        params.put("model", DeviceUtils.getModel());
        params.put("cpu", DeviceUtils.getCpu());
        params.put("memory", DeviceUtils.getMemory());
        params.put("flash", "");
        params.put("content", "");
        apiService.login(params)
                .compose(ResultTransformers.<AccountBean>resultTransformer())
                .subscribe(subscribe);
    }

    public void checkCode(AccountBean account, final RxSubscribe<BaseInfoBean> subscribe) {
        // zip subscribes to both requests, so base info is requested even if the code check later
        // fails. The subscriber gets a single value only after both have emitted. An error from
        // either one ends the stream with that error.
        Observable.zip(apiService.checkCode(account.getTel(), account.getCode())
                        .compose(ResultTransformers.stringResultTransformer()),
                apiService.getBaseInfo()
                        .compose(ResultTransformers.<BaseInfoBean>resultTransformer()),
                new BiFunction<String, BaseInfoBean, BaseInfoBean>() {
                    @Override
                    public BaseInfoBean apply(String s, BaseInfoBean baseInfoBean)
                            throws Exception {
                        // The string result of the code check is dropped; only the base info
                        // reaches the subscriber.
                        return baseInfoBean;
                    }
                })
                .subscribe(subscribe);
    }

    /**
     * Maps bean fields onto the server's field names. The verification code travels under
     * "message", and the unit goes through String.valueOf because the map holds only strings.
     */
    public void register(AccountBean accountBean, RxSubscribe<String> subscribe) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("user_name", accountBean.getRealName());
        params.put("email", accountBean.getEmail());
        params.put("tel", accountBean.getTel());
        params.put("password", accountBean.getPassWord());
        params.put("job_id", accountBean.getPosition());
        params.put("org_id", String.valueOf(accountBean.getUnit()));
        params.put("diy_org", accountBean.getOtherUnit());
        params.put("department_id", accountBean.getDepartments());
        params.put("education_id", accountBean.getEducation());
        params.put("credit_type", accountBean.getJobLevel());
        params.put("credit_title", accountBean.getJobs());
        params.put("message", accountBean.getCode());
        apiService.register(params)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

    /**
     * A reset needs the phone, the code under "message" and the new password; the subscriber
     * receives only a string reply.
     */
    public void resetPassword(AccountBean accountBean, RxSubscribe<String> subscribe) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("tel", accountBean.getTel());
        params.put("message", accountBean.getCode());
        params.put("password", accountBean.getPassWord());
        apiService.updatePassword(params)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

    public void requestVerifyCode(String tel, RxSubscribe<String> subscribe) {
        // Only the phone number is sent; the reply reaches the subscriber as a string.
        apiService.sendCode(tel)
                .compose(ResultTransformers.stringResultTransformer())
                .subscribe(subscribe);
    }

}
