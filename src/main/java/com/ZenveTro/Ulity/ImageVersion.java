package com.ZenveTro.Ulity;

/**
 * An AndroidVersion for a bundled drawable. The resource is stored as an android.resource Uri
 * string, so adapters that load getAndroid_image_url() with Picasso show the drawable.
 */
public class ImageVersion extends AndroidVersion {

    /**
     * The Uri authority is the package name com.ZenveTro and the path is the numeric resource id.
     */
    public void setAndroid_image_url(int resId) {
        setAndroid_image_url("android.resource://com.ZenveTro/" + resId);
    }
}
