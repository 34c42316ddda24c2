/*
 * Process-wide static cache of the signed-in user's token and profile, mirrored into a private
 * SharedPreferences file named after this class. loadFromPrefs fills the fields at startup.
 * saveAccount and saveUserInfo overwrite the fields from an AccountBean and write them back, and
 * clearToken drops the token. Until loadFromPrefs or a save runs, every String getter returns
 * null.
 */
package com.brimenex.sific.common.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brimenex.sific.bean.AccountBean;

/**
 * 用户账号信息
 */
public class AccountSession {
    private static String userId;
    private static String token;
    private static String userTel;
    private static String userImg;
    private static String userName;
    /**
     * Kept apart from the profile fields: saveToPrefs never writes it and only setGuidePage does,
     * so saving an account leaves the stored flag untouched.
     */
    private static boolean guidePage;

    private static void saveToPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AccountSession.class.getName(), Context.MODE_PRIVATE);
        // edit() starts from the stored values, so keys not put here, such as KEY_GUIDE_PAGE, keep
        // their values; apply writes to disk in the background.
        prefs.edit()
                .putString("KEY_TOKEN", token)
                .putString("KEY_USER_ID", userId)
                .putString("KEY_USER_IMG", userImg)
                .putString("KEY_USER_NAME", userName)
                .putString("KEY_USER_TEL", userTel)
                .apply();
    }

    public static void loadFromPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AccountSession.class.getName(), Context.MODE_PRIVATE);
        // Missing keys read as empty strings rather than null, so after loading, isTokenEmpty is
        // true for a user who never logged in.
        token = prefs.getString("KEY_TOKEN", "");
        userId = prefs.getString("KEY_USER_ID", "");
        userImg = prefs.getString("KEY_USER_IMG", "");
        userName = prefs.getString("KEY_USER_NAME", "");
        userTel = prefs.getString("KEY_USER_TEL", "");
        guidePage = prefs.getBoolean("KEY_GUIDE_PAGE", false);
    }

    public static boolean isTokenEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so this gives the same answer before and
        // after loadFromPrefs.
        return TextUtils.isEmpty(getToken());
    }

    public static void saveAccount(AccountBean accountBean) {
        token = accountBean.getAccessToken();
        // getUserInfo() must be non-null here; the fid is stored in string form through
        // String.valueOf.
        userId = String.valueOf(accountBean.getUserInfo().getFid());
        userTel = accountBean.getUserInfo().getTel();
        userName = accountBean.getUserInfo().getUserName();
        userImg = accountBean.getUserInfo().getAppImageUrl();
        // The fields change first and the disk second, so code in this process sees the new
        // account immediately.
        saveToPrefs(AppHolder.getInstance().getApplication());
    }

    /**
     * Refreshes the profile fields like saveAccount but leaves the current token as it is.
     */
    public static void saveUserInfo(AccountBean.UserInfoBean userInfo) {
        userId = String.valueOf(userInfo.getFid());
        userTel = userInfo.getTel();
        userName = userInfo.getUserName();
        userImg = userInfo.getAppImageUrl();
        saveToPrefs(AppHolder.getInstance().getApplication());
    }

    public static void setGuidePage(boolean guidePage) {
        AccountSession.guidePage = guidePage;
        SharedPreferences prefs = AppHolder.getInstance().getApplication().getSharedPreferences(AccountSession.class.getName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("KEY_GUIDE_PAGE", guidePage).apply();
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }

    public static String getUserImg() {
        return userImg;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserTel() {
        return userTel;
    }

    public static boolean isGuidePage() {
        return guidePage;
    }

    static void clearToken() {
        SharedPreferences prefs = AppHolder.getInstance().getApplication().getSharedPreferences(AccountSession.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("KEY_TOKEN");
        editor.apply();
        // apply updates the in-memory preferences at once, so reading back yields "" for the
        // removed token, while userId keeps its stored value.
        token = prefs.getString("KEY_TOKEN", "");
        userId = prefs.getString("KEY_USER_ID", "");
    }
}
