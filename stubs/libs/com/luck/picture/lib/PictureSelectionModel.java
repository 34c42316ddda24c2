/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel, the builder that
 * openGallery / openCamera return), written for this app: the library is not served. Holds only
 * the members the app calls. Options without an effect on the system picker or camera (theme,
 * span count, preview, camera button, crop frame look, sync or async) are accepted and ignored.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    /** longest side of a compressed picture is brought under twice this */
    private static final int COMPRESS_SIDE = 1280;

    private final Context appContext;
    private final boolean camera;
    /** held only until forResult has started the picker */
    private Activity activity;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean compress;
    private int minimumCompressSize = 100;
    private List<LocalMedia> selectionMedia;
    private File cameraFile;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * PictureConfig.SINGLE or MULTIPLE; MULTIPLE lets the system picker return several pictures,
     * up to nine in all.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /**
     * The picture is cut to the middle part of withAspectRatio's shape (in the compressed copy).
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        // Android-PickerView's counterpart, PictureSelector, opens a crop screen for each picture
        // and returns the result as a separate cut path; here the cut is automatic and happens
        // only inside compress, so enableCrop without compress(true) leaves the pictures uncut.
        this.enableCrop = enableCrop;
        return this;
    }

    /**
     * Each picture gets a smaller JPEG copy as its compressPath.
     */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    /**
     * Pictures of at most this many KB are not compressed (their compressPath is their path).
     */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    /**
     * The pictures already chosen; in MULTIPLE mode the result holds them first, then the new ones.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    /**
     * Starts the system camera (into a file of the picture cache folder) or the system picker,
     * for the request code.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            cameraFile = PictureFileUtils.createCacheFile(activity, "jpg");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        }
        PictureSelector.sPendingRequest = this;
        activity.startActivityForResult(intent, requestCode);
        activity = null;
    }

    /**
     * The camera file, or the picked Uris copied into the cache folder; pictures beyond the
     * allowed count are dropped.
     */
    List<LocalMedia> readResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        int max = 1;
        if (selectionMode == PictureConfig.MULTIPLE) {
            max = maxSelectNum;
            if (selectionMedia != null) {
                // In MULTIPLE mode the earlier pictures are always kept here, while
                // PictureSelector shows them checked in its grid, where the user can uncheck them.
                result.addAll(selectionMedia);
            }
        }
        List<Uri> uris = new ArrayList<>();
        if (camera) {
            if (cameraFile.length() > 0) {
                uris.add(Uri.fromFile(cameraFile));
            }
        } else if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            if (result.size() >= max) {
                // The system picker has no limit, so pictures past it are dropped without notice;
                // PictureSelector instead stops the user from checking more than its maximum.
                break;
            }
            String path = copyToCache(uri);
            if (path == null) {
                continue;
            }
            LocalMedia media = new LocalMedia(path);
            if (compress) {
                media.setCompressPath(compress(path));
            }
            result.add(media);
        }
        return result;
    }

    /**
     * A file Uri's own path; a content Uri is copied into the cache folder. Null when it can't be
     * read.
     */
    private String copyToCache(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = PictureFileUtils.createCacheFile(appContext, extension == null ? "jpg" : extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getPath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    /**
     * The path of a JPEG copy, scaled down by powers of two and cut to the aspect ratio when crop
     * is on. A small file that needs no cut, or one that does not decode, is kept as it is.
     */
    private String compress(String path) {
        if (!enableCrop && new File(path).length() <= minimumCompressSize * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= COMPRESS_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        if (enableCrop && aspectRatioX > 0 && aspectRatioY > 0) {
            int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectRatioX / aspectRatioY);
            int height = Math.min(bitmap.getHeight(), bitmap.getWidth() * aspectRatioY / aspectRatioX);
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
        }
        File file = PictureFileUtils.createCacheFile(appContext, "jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            file.delete();
            return path;
        }
    }
}
