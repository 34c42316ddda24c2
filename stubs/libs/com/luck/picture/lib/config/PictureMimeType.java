/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType), written for this
 * app: the library is not served. Holds only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /**
     * Choose mode for pictures, the only kind the app asks for.
     */
    public static int ofImage() {
        return 1;
    }
}
