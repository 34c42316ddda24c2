/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia), written for this app:
 * the library is not served. Holds only the members the app and the stand-in use. Parcelable
 * because PodCastEditActivity passes a list of them in its intent.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked picture: path is a readable file (a copy in the picture cache folder for a content
 * Uri); compressPath is the compressed copy, or null when compress was not asked for.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
