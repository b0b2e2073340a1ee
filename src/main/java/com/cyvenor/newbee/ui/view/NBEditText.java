/*
 * Wraps an EditText inside an inflated linear layout so it takes part in skinning, and exposes its
 * text through setText and getText.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatLinearLayout;

public class NBEditText extends SkinCompatLinearLayout {

    public EditText mInput;

    public NBEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // mInput comes from this inflated layout, and both setText and getText dereference it.
        inflate(context, R.layout.newbee_view_edittext, this);
        mInput = findViewById(R.id.input);
    }

    public void setText(String text) {
        mInput.setText(text);
    }

    /**
     * Returns the current content as a plain String, which is empty when nothing is typed.
     */
    public String getText() {
        return mInput.getText().toString();
    }
}
