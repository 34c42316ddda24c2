/*
 * Holds a single AppServer per JVM along with the helpers every test uses. get() starts it lazily
 * and routes outside hosts to a dead local port. signIn and newUser go through the app's own
 * Retrofit API, so the stored session is the same as the one the screens produce. waitFor pumps
 * the Robolectric main looper until replies from io threads have been handled. Each helper calls
 * get() first, so any of them may be the one that starts the server.
 */
package com.brimenex.sific;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * The server replacement, started once for the whole run; the setting sific.api points the app at it.
 */
public final class TestServer {

    /**
     * Null until the first get(). It is static, so all test classes in the run share one server
     * and its data.
     */
    private static AppServer server;

    private TestServer() {
    }

    /**
     * synchronized so that two callers cannot both see null and start two servers.
     */
    public static synchronized AppServer get() {
        if (server == null) {
            // Requests to hosts outside this machine (pictures the app names on other hosts) go to
            // a closed local port instead of the network; 127.0.0.1 itself is never proxied.
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", "9");
            }
            // Port 0 is passed, so the real address is only known from baseUrl().
            server = AppServer.start(0);
            System.setProperty("sific.api", server.baseUrl());
        }
        return server;
    }

    /**
     * Signs in through the app's login call and stores the session as the login screen does.
     */
    public static AccountBean signIn(String tel, String password) {
        get();
        Map<String, String> form = new HashMap<>();
        form.put("tel", tel);
        // The password travels as its MD5 digest, as the login screen sends it.
        form.put("password", Md5Utils.md5(password));
        // blockingFirst waits on this thread for the reply, so the session is saved before the
        // method returns.
        AccountBean account = RetrofitClient.getApiService().login(form).blockingFirst().getData();
        AccountSession.saveAccount(account);
        return account;
    }

    /**
     * Registers a user of the test's own through the app's register call (password 123456) and
     * signs in as that user.
     */
    public static AccountBean newUser(String tel, String name) {
        get();
        // A code has to be requested first, so that lastSmsCode has one stored for this number.
        RetrofitClient.getApiService().sendCode(tel).blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("tel", tel);
        form.put("password", Md5Utils.md5("123456"));
        form.put("user_name", name);
        form.put("email", "u" + tel + "@example.com");
        form.put("message", server.lastSmsCode(tel));
        // The calling test fails unless the reply code is the string 200.
        assertEquals("200", RetrofitClient.getApiService().register(form).blockingFirst().getCode());
        return signIn(tel, "123456");
    }

    /**
     * Runs the main looper until the condition holds, as the app's replies come back from io threads.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten seconds of wall time, because the replies run on real threads and not on the looper
        // clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A last idle runs whatever the reply posted after the condition became true.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
