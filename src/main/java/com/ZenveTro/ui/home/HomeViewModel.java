package com.ZenveTro.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the single text that the guest home screen observes through getText.
 */
public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    /**
     * The value is set in the constructor, so an observer that attaches at once gets this text
     * without waiting.
     */
    public HomeViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
