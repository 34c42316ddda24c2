/*
 * Chainable settings for an update run: setMode and setVersionInfo return this, and start launches
 * VersionService with an Intent that carries no extras. The update screen reads mode and info back
 * from the launcher stored in VersionManager, not from the Intent.
 */
package com.brimenex.sific.common.version;

import android.content.Context;
import android.content.Intent;

import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.common.version.service.VersionService;

public class VersionUpdateLauncher {
    /**
     * Defaults to 272, the mode in which ApkInfoActivity asks the presenter for the version first.
     */
    private int mode = 272;

    private VersionInfoBean versionInfo;

    private Context context;

    VersionUpdateLauncher(Context context) {
        this.context = context;
    }

    public VersionUpdateLauncher setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public VersionUpdateLauncher setVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    public void start() {
        Intent intent = new Intent(context,
                VersionService.class);
        context.startService(intent);
    }
}
