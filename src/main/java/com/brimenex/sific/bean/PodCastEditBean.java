/*
 * Wraps one picked LocalMedia together with a Base64 image string. The media is fixed at
 * construction, while the string stays null until setBase64Image is called.
 */
package com.brimenex.sific.bean;

import com.luck.picture.lib.entity.LocalMedia;

public class PodCastEditBean {
    private LocalMedia mLocalMedia;
    private String mBase64Image;

    public PodCastEditBean(final LocalMedia localMedia) {
        mLocalMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return mLocalMedia;
    }

    public String getBase64Image() {
        return mBase64Image;
    }

    public void setBase64Image(final String base64Image) {
        mBase64Image = base64Image;
    }
}
