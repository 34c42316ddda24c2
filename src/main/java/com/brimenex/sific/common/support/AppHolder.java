/*
 * Singleton access point to the application object. It reloads the saved session and logs out by
 * opening the login screen, dropping the token and finishing the open activities.
 */
package com.brimenex.sific.common.support;

import android.content.Intent;

import com.brimenex.sific.base.BaseApplication;
import com.brimenex.sific.ui.activists.LoginActivity;

public class AppHolder {

    private static AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void restoreSession() {
        AccountSession.loadFromPrefs(getApplication());
    }

    public BaseApplication getApplication() {
        return BaseApplication.getInstance();
    }

    // 退到登陆页
    public void logout() {
        Intent intent = new Intent(getApplication(), LoginActivity.class);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
        AccountSession.clearToken();
        BaseApplication.getInstance().finishAll();
    }

}
