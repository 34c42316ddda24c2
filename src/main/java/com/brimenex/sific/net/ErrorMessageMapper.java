/*
 * Turns a request failure into text for the user: timeouts and refused connections, HTTP error
 * statuses and parse failures each map to one string resource.
 */
package com.brimenex.sific.net;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.brimenex.sific.R;
import com.brimenex.sific.common.support.AppHolder;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

class ErrorMessageMapper {
    static String toUserMessage(Throwable e) {
        // The strings are resolved from the application context held by AppHolder, so callers pass
        // no context.
        Context context = AppHolder.getInstance().getApplication();
        // Any other exception type keeps its own message, which may be null.
        String message = e.getMessage();
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            message = context.getString(R.string.net_time_out);
        } else if (e instanceof HttpException) {
            message = context.getString(R.string.net_http_abnormal);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            message = context.getString(R.string.net_json_catch);
        }
        return message;
    }
}
