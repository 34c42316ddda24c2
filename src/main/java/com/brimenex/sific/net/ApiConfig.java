package com.brimenex.sific.net;

public final class ApiConfig {
    
    public static final String HOST_URL = "http://app.example/api/".replace("api/", "");
}
