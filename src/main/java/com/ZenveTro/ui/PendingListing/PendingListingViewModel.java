/*
 * Holds one LiveData string that gets a fixed text when the view model is created and is handed
 * out read-only through getText.
 */
package com.ZenveTro.ui.PendingListing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PendingListingViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PendingListingViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
