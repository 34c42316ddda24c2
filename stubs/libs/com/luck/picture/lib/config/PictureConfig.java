/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig), written for this
 * app: the library is not served. Holds only the members the app uses.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** selectionMode: one picture */
    public static final int SINGLE = 1;
    /** selectionMode: several pictures */
    public static final int MULTIPLE = 2;
    /** request code of the picker */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
