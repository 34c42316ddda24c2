/*
 * Rewrites every outgoing request as a form post that carries the original fields plus shared
 * session, device, time and signature fields. For uncompressed text responses it reads the body
 * without consuming it and logs the URL and body. When the JSON code is "9999", it starts the
 * version launcher with the response's data object. The response itself is always returned
 * unchanged.
 */
package com.brimenex.sific.net;

import com.google.gson.Gson;
import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.support.AppHolder;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.Logger;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.common.version.VersionManager;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:为请求添加公共参数与签名，并记录请求与返回值
 */
public class SignInterceptor implements Interceptor {
    
    /**
     * Fallback charset used when the response does not name one.
     */
    private final Charset charset;
 
    
    public SignInterceptor() {
        this.charset = Charset.forName("UTF-8");
    }
    
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder urlBuilder = request.newBuilder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        
        // The body is always replaced, so the existing form fields are copied first. Their already
        // encoded names and values are used so they are not encoded twice, and a body that is not
        // a FormBody is not carried over.
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            for (int i = 0, size = formBody.size(); i < size; i++) {
                formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
        }
        
        /*
        公共参数
        */
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The time sent is in whole seconds and is the same value passed to sign, so the field and
        // the signature always agree.
        formBuilder.add("key", "123")
                .add("uid", AccountSession.getUserId())
                .add("token", AccountSession.getToken())
                .add("devicetype", "android")
                .add("time", time)
                .add("appVersion", String.valueOf(
                        AppUtils.getVersionCode(
                                AppHolder.getInstance().getApplication())
                ))
                .add("sign", sign(time));
        
        // The original HTTP method is kept with the rebuilt form body.
        urlBuilder.method(request.method(), formBuilder.build());
        
        request = urlBuilder.build();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        
        
        //logging interceptor
        if (!hasContentEncoding(response.headers()) && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole body; reading a clone later leaves the buffer intact for the
            // converter downstream.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            
            Charset charset = this.charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // An unsupported charset ends the interception early and returns the response
                    // without logging the body.
                    charset = contentType.charset(this.charset);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }
            
            Logger.log("请求接口       " + request.url().toString());
            
            if (!isPlainText(buffer)) {
                return response;
            }
            
            // An unknown length is reported as -1, so only bodies explicitly reported as empty are
            // skipped.
            if (responseBody.contentLength() != 0 && charset != null) {
                String string = buffer.clone().readString(charset);
                JSONObject object;
                // A malformed body only prints a stack trace; the logging below still runs.
                try {
                    object = new JSONObject(string);
                    String code = object.optString("code");
                    if (code.equals("9999")) {
                        VersionInfoBean versionInfoBean = new Gson().fromJson(object.optJSONObject("data").toString(), VersionInfoBean.class);
                        VersionManager.getInstance().createLauncher(AppHolder.getInstance().getApplication())
                                .setMode(274)
                                .setVersionInfo(versionInfoBean)
                                .start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.log("返回值       " + string);
            }
        }
        return response;
    }
    
    /**
     * Samples at most the first 64 bytes and 16 code points. A control character other than
     * whitespace marks the body as binary, and a multi-byte character cut off by the sample ends
     * with EOFException and also counts as binary.
     */
    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
    
    private boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" means the body is not encoded.
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }
    
    /**
     * The signature is the uppercase MD5 of one string joining the literal names "key" and "time",
     * the same key value sent in the form, the time, and a trailing constant.
     */
    private String sign(String time) {
        String a = "key";
        String b = "time";
        String c = "321";
        String oringin = a + "123" + b + time + c;
        return Md5Utils.md5(oringin).toUpperCase();
    }
}
