/*
 * Sends one form POST through an OkHttpClient whose first interceptor is SignInterceptor. The
 * second interceptor captures the outgoing request and answers with a canned 200, so no network is
 * touched. The test then reads the form the first interceptor produced and checks three things:
 * the original field survives, the fixed common fields are added, and the sign is the upper-case
 * MD5 of the key, the time and a suffix.
 */
package com.brimenex.sific.net;

import static org.junit.Assert.assertEquals;

import com.brimenex.sific.common.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInterceptorTest {

    @Test
    public void addsTheCommonFieldsAndTheSignToEveryForm() throws Exception {
        // A one-element array lets the lambda store the captured request, since a lambda may only
        // change the contents of an effectively final variable.
        final Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"200\"}"))
                            .build();
                })
                .build();
        Request request = new Request.Builder().url("http://127.0.0.1/api/user/collect")
                .post(new FormBody.Builder().add("page", "2").build()).build();
        // execute runs the interceptor chain synchronously, and closing the response releases its
        // body.
        client.newCall(request).execute().close();

        FormBody body = (FormBody) sent[0].body();
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < body.size(); i++) {
            fields.put(body.name(i), body.value(i));
        }
        assertEquals("2", fields.get("page"));
        assertEquals("123", fields.get("key"));
        assertEquals("android", fields.get("devicetype"));
        assertEquals("1", fields.get("appVersion"));
        String time = fields.get("time");
        // The sign depends on the time field the interceptor wrote, so the expected value is
        // rebuilt from that field rather than from a fixed clock.
        assertEquals(Md5Utils.md5("key123time" + time + "321").toUpperCase(), fields.get("sign"));
        // MD5 gives 16 bytes, so the sign as hex has 32 characters.
        assertEquals(32, fields.get("sign").length());
        // Only the presence of uid and token is checked, not their values.
        assertEquals(true, fields.containsKey("uid") && fields.containsKey("token"));
    }
}
