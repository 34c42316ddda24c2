/*
 * Holds the API base address and a host address derived from it.
 */
package com.brimenex.sific.net;

public final class ApiConfig {
    
    // The setting sific.api points the app at another server; the written address is the default.
    public static final String BASE_URL = System.getProperty("sific.api", "http://app.example/api/");

    /**
     * Removes every "api/" occurrence in the base address, not only a trailing one.
     */
    public static final String HOST_URL = BASE_URL.replace("api/", "");
}
