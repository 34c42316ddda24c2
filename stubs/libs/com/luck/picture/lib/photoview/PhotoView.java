/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.photoview.PhotoView), written for this
 * app: the library is not served. The app only inflates it from a layout and loads a picture
 * into it, so it is a plain ImageView without zoom.
 */
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
