/*
 * Keeps one process-wide VersionManager, created on first access through the holder class, which
 * stores the latest VersionUpdateLauncher for other screens to read and can stop VersionService.
 */
package com.brimenex.sific.common.version;

import android.content.Context;
import android.content.Intent;

import com.brimenex.sific.common.version.service.VersionService;

public class VersionManager {

    private VersionUpdateLauncher launcher;

    public static VersionManager getInstance() {
        return VersionManager.SingletonHolder.INSTANCE;
    }

    public void stopService(Context context){
        Intent intent = new Intent(context, VersionService.class);
        context.stopService(intent);
    }

    /**
     * Replaces any earlier launcher, so getLauncher returns null until this has run once.
     */
    public VersionUpdateLauncher createLauncher(Context context){
        launcher = new VersionUpdateLauncher(context);
        return launcher;
    }

    public VersionUpdateLauncher getLauncher(){
        return launcher;
    }

    public static class SingletonHolder {
        static final VersionManager INSTANCE = new VersionManager();
    }
}
