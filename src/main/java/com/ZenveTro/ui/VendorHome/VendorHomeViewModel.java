/*
 * Holds one observable string, set to a fixed placeholder when the model is created, which a
 * screen reads through getText.
 */
package com.ZenveTro.ui.VendorHome;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VendorHomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public VendorHomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
