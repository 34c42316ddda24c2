/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), written for this app:
 * the library is not served. Holds only the members the app calls. The gallery is the system
 * picker and the camera is the system camera app; see PictureSelectionModel.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /**
     * The request last started by forResult; obtainMultipleResult reads its result with its
     * options (the camera file, compress, crop, the pictures already chosen).
     */
    static PictureSelectionModel sPendingRequest;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * chooseMode is PictureMimeType.ofImage(), the only mode offered.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The pictures of a RESULT_OK result; data may be null after the camera.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector reads the finished list from the Intent's extras; here the last started
        // request rebuilds it, copying the pictures again on every call.
        PictureSelectionModel request = sPendingRequest;
        return request == null ? new ArrayList<LocalMedia>() : request.readResult(data);
    }
}
