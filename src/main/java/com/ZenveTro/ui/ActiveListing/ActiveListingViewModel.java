/*
 * Holds one fixed placeholder string in LiveData, set once in the constructor, and exposes it
 * read-only through getText for observers.
 */
package com.ZenveTro.ui.ActiveListing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ActiveListingViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ActiveListingViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
