/*
 * Application entry point. At start it restores the saved session, sets up the shared LoadSir
 * error and loading pages, tracks live activities and starts a preload service. It registers
 * itself as the lifecycle callback and keeps one activity per class in a map, filled on create and
 * emptied on destroy. The lookup, finish-one and finish-all methods read that map. The static
 * instance is set in onCreate, so getInstance returns null before that.
 */
package com.brimenex.sific.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.brimenex.sific.common.loadsir.callback.ErrorCallback;
import com.brimenex.sific.common.loadsir.callback.LoadingCallback;
import com.brimenex.sific.common.loadsir.core.LoadSir;
import com.brimenex.sific.common.support.AppHolder;
import com.brimenex.sific.service.PreLoadX5Service;

import java.util.HashMap;
import java.util.Map;

/**
 * APP入口Application
 */


public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    //保持所有的Activity的context
    private HashMap<Class<?>, Activity> activityMap = new HashMap<>();

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppHolder.getInstance().restoreSession();
        initLoadSir();
        // Only activities created after this call reach onActivityCreated and get tracked.
        registerActivityLifecycleCallbacks(this);
         startPreloadService();
    }

    /**
     * 启动预加载 X5内核
     */
    private void startPreloadService() {
        Intent intent = new Intent(this, PreLoadX5Service.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background app may not start a plain service, so the foreground
            // variant is used. The service must then call startForeground soon after.
            startForegroundService(intent);
        } else {
            startService(intent);
        }

    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initLoadSir() {
        // Builds the default LoadSir, which the base fragment and activities later reach through
        // getDefault to register their views.
        LoadSir.beginBuilder()
                // 添加各种状态页
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .commit();
    }

    /**
     * 所有的Activity声明周期都会回调的方法
     */
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The map is keyed by class. A second instance of the same activity class replaces the
        // first, and only destroying the instance held removes the entry.
        activityMap.put(activity.getClass(), activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {
        // This is an identity check. The entry is removed only if this exact instance is the one
        // held, so destroying a replaced older instance leaves the newer one tracked.
        if (activityMap.get(activity.getClass()) == activity) activityMap.remove(activity.getClass());
    }

    /**
     * 通过class 判断其对应的Activity是否存在
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public <T extends Activity> boolean isActivityExist(Class<T> cls) {
        Activity activity = getActivity(cls);
        // isDestroyed needs API 17, hence the TargetApi. A tracked activity that is finishing or
        // destroyed counts as absent.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 返回对应的activity实例对象
     */
    public <T extends Activity> Activity getActivity(Class<T> cls) {
        return activityMap.get(cls);
    }

    /**
     * finish掉传入的activity对象
     */
    public void removeFinishActivity(Activity activity) {
        // containsValue scans every entry. Removal is by class, then the activity finishes, and
        // onActivityDestroyed later finds no entry to remove.
        if (activityMap.containsValue(activity)) {
            activityMap.remove(activity.getClass());
            activity.finish();
        }
    }

    public void finishAll() {
        if (activityMap != null && activityMap.size() > 0) {
            for (Map.Entry<Class<?>, Activity> set : activityMap.entrySet()) {
                // Skips activities already finishing. The map is then cleared at once rather than
                // waiting for each destroy callback.
                if (!set.getValue().isFinishing()) {
                    set.getValue().finish();
                }
            }
            activityMap.clear();
        }
    }
}
