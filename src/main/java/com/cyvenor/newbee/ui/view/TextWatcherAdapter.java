package com.cyvenor.newbee.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty TextWatcher, so a subclass overrides only the callbacks it needs.
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
