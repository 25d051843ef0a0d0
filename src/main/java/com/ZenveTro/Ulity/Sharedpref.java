/*
 * Each instance opens the same private preference file and creates one Editor, reused by every
 * setter. String keys go through putString and readString, while the int and float keys call the
 * editor and preferences directly. Every setter, and clearAll, ends with a synchronous commit, so
 * the value is stored before the call returns. Keys are case-sensitive and independent, so "Id",
 * "UserId" and "SignUid" are three separate entries.
 */
package com.ZenveTro.Ulity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private preference file shared by all screens. A missing String reads as "", a missing
 * int as 0 and a missing float as 0f.
 */
public class Sharedpref {

    /**
     * Every instance reads and writes this one file name, so values written through one instance
     * are visible to any other.
     */
    private static final String PREF_NAME = "app_prefs";
    private SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and reused for every write; each write commits right away,
     * so no edits stay pending on it.
     */
    private SharedPreferences.Editor editor;

    public Sharedpref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    private void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes to disk on the calling thread before returning, unlike apply, which
        // returns first and writes in the background.
        editor.commit();
    }

    private String readString(String key) {
        // A key that was never written, or that clearAll removed, reads as the empty string rather
        // than null, so callers can test with isEmpty.
        return sharedPreferences.getString(key, "");
    }

    public void settype(String type) {
        putString("type", type);
    }

    public String gettype() {
        return readString("type");
    }

    public void setUserId(String userId) {
        putString("UserId", userId);
    }

    public String getUserId() {
        return readString("UserId");
    }

    public void setMobile(String mobile) {
        putString("Mobile", mobile);
    }

    public String getMobile() {
        return readString("Mobile");
    }

    public void setStatus(String status) {
        putString("Status", status);
    }

    public String getStatus() {
        return readString("Status");
    }

    public void setCount(int count) {
        editor.putInt("Count", count);
        editor.commit();
    }

    public int getCount() {
        // A stored 0 cannot be told apart from a count that was never set.
        return sharedPreferences.getInt("Count", 0);
    }

    public void setActivity(String activity) {
        putString("Activity", activity);
    }

    public String getActivity() {
        return readString("Activity");
    }

    public void setSelectedCity(String city) {
        putString("SelectedCity", city);
    }

    public String getSelectedCity() {
        return readString("SelectedCity");
    }

    public void setCatId(String catId) {
        putString("CatId", catId);
    }

    public String getCatId() {
        return readString("CatId");
    }

    public void setListingId(String listingId) {
        putString("ListingId", listingId);
    }

    public String getListingId() {
        return readString("ListingId");
    }

    public void setActiveId(String activeId) {
        putString("ActiveId", activeId);
    }

    public String getActiveId() {
        return readString("ActiveId");
    }

    public void setSearchType(String searchType) {
        putString("SearchType", searchType);
    }

    public String getSearchType() {
        return readString("SearchType");
    }

    public void setSearchlocation(String searchlocation) {
        putString("Searchlocation", searchlocation);
    }

    public String getSearchlocation() {
        return readString("Searchlocation");
    }

    /**
     * No setter for Comp_Id exists in this class, so through it this key only reads what is
     * already in the file, or "" if nothing is.
     */
    public String getComp_Id() {
        return readString("Comp_Id");
    }

    public void setUserLat(float lat) {
        // The caller narrows the double to float first, so about seven significant digits survive;
        // a latitude like 28.6139391 comes back as roughly 28.61394.
        editor.putFloat("UserLat", lat);
        editor.commit();
    }

    public float getUserLat() {
        // 0f is both the default and a real coordinate, so an unset latitude reads the same as one
        // stored on the equator.
        return sharedPreferences.getFloat("UserLat", 0f);
    }

    public void setUserLng(float lng) {
        editor.putFloat("UserLng", lng);
        editor.commit();
    }

    public float getUserLng() {
        return sharedPreferences.getFloat("UserLng", 0f);
    }

    public void setId(String id) {
        putString("Id", id);
    }

    public String getId() {
        return readString("Id");
    }

    public void setClicked(String clicked) {
        putString("Clicked", clicked);
    }

    public String getClicked() {
        return readString("Clicked");
    }

    public void setPlanId(String planId) {
        putString("PlanId", planId);
    }

    public String getPlanId() {
        return readString("PlanId");
    }

    public void setSignUid(String signUid) {
        putString("SignUid", signUid);
    }

    public String getSignUid() {
        return readString("SignUid");
    }

    /**
     * Like Comp_Id, this key has no setter here and reads "" unless the file already holds it.
     */
    public String getAddress_Mobile() {
        return readString("Address_Mobile");
    }

    /**
     * Removes every stored value; used on logout and on account errors.
     */
    public void clearAll() {
        // clear marks every key in this file for removal and commit applies it, so location, ids
        // and the activity tag all reset to their defaults.
        editor.clear();
        editor.commit();
    }
}
