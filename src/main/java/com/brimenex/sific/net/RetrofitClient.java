/*
 * Builds one shared Retrofit instance over an OkHttp client that passes every request through
 * SignInterceptor, and hands out ApiService implementations from it.
 */
package com.brimenex.sific.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 说明:HTTP 请求客户端
 */
public class RetrofitClient {
    
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built client to
     * other threads.
     */
    private static volatile RetrofitClient instance = null;
    private final Retrofit retrofit;
    
    private RetrofitClient() {
        
        // The same value is used separately for the connect, read and write timeouts, in seconds.
        long time = 15;
        
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor())
                .connectTimeout(time, TimeUnit.SECONDS)
                .readTimeout(time, TimeUnit.SECONDS)
                .writeTimeout(time, TimeUnit.SECONDS);
        
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConfig.BASE_URL)
                .build();
    }
    
    private static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null)
                    instance = new RetrofitClient();
            }
        }
        return instance;
    }
    
    /**
     * Each call asks Retrofit for a new ApiService proxy, while the underlying client and
     * interceptor stay shared.
     */
    public static ApiService getApiService() {
        return RetrofitClient.getInstance()
                .retrofit.create(ApiService.class);
    }
    
}
