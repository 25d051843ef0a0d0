package com.ZenveTro.Ulity;

/**
 * One category row of AdapterListAnimation.
 */
public class CategoryModel {

    public String cat_name;
    public String cat_id;
    /**
     * Null unless the code building the row sets it.
     */
    public AndroidVersion image;
}
