/*
 * Shows a single image in a zoomable PhotoView under a title, both passed as intent extras.
 * getInstance packs TITLE and ICON, and canStart reads them back before bindViews uses them for
 * the toolbar and the image load.
 */
package com.brimenex.sific.ui.activists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.luck.picture.lib.photoview.PhotoView;
import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.util.ImageLoader;

public class LocationActivity extends BaseActivity {
    @BindView(R.id.icon_location)
    PhotoView mIconLocation;

    private String title;
    private String iconUrl;

    /**
     * Opens with the default location title and an empty icon URL.
     */
    public static void getInstance(Context context) {
        getInstance(context, "定位", "");
    }

    public static void getInstance(Context context, String title, String iconUrl) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("ICON", iconUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected boolean canStart(Bundle extras) {
        // Either value is null when its extra is missing.
        title = extras.getString("TITLE");
        iconUrl = extras.getString("ICON");
        return super.canStart(extras);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(title);
        ImageLoader.loadImage(this, iconUrl, mIconLocation);
    }
}
