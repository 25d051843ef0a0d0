/*
 * Wraps one fixed placeholder string in LiveData, set in the constructor and exposed read-only
 * through getText.
 */
package com.ZenveTro.ui.Bookmark;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BookMarkViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BookMarkViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
