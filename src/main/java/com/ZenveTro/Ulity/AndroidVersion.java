package com.ZenveTro.Ulity;

/**
 * Holds one image address for the list and pager adapters.
 */
public class AndroidVersion {

    /**
     * Null until setAndroid_image_url is called; nothing here checks the value.
     */
    private String android_image_url;

    public String getAndroid_image_url() {
        return android_image_url;
    }

    public void setAndroid_image_url(String android_image_url) {
        this.android_image_url = android_image_url;
    }
}
