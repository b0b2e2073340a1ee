/*
 * Single-input dialog with a title, a hint and one confirm button, built through a Builder that
 * writes onto the views bound in the private constructor. Each show resizes the window to a fixed
 * width and wrap-content height before displaying. On confirm, the callback gets the dialog and
 * the text typed so far.
 */
package com.cyvenor.newbee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;

/**
 * 通用输入框Dialog，支持标题、文本框内容、一个按钮
 */
public class NBCommonInputDialog extends Dialog {
    public TextView mTitleTv;
    public EditText mContentTv;
    public TextView mNegativeBtn;
    public NewBeeGradientTextView mPositiveBtn;
    public FrameLayout mPositiveBtnContainer;

    /**
     * Construction goes only through the Builder, which binds the views before any setter touches
     * them.
     */
    private NBCommonInputDialog(@NonNull Context context) {
        super(context, R.style.NewBeeDialog);
        setContentView(R.layout.newbee_dialog_input_common);
        mTitleTv = findViewById(R.id.title);
        mContentTv = findViewById(R.id.content);
        mNegativeBtn = findViewById(R.id.negative_btn);
        mPositiveBtn = findViewById(R.id.positive_btn);
        mPositiveBtnContainer = findViewById(R.id.positive_container);
    }

    @Override
    public void show() {
        resetWindowLayoutParams();
        super.show();
    }

    public final void resetWindowLayoutParams() {
        Window window = getWindow();
        // A missing window or context skips the resize and keeps the default layout.
        if (window == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The width comes from a dimension resource in pixels, truncated to int.
        window.setLayout((int) context.getResources().getDimension(R.dimen.newbee_dp325), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        /**
         * The dialog is created eagerly, and setters mutate it in place, so build just returns it.
         */
        public NBCommonInputDialog mDialog;

        public Builder(Context context) {
            mDialog = new NBCommonInputDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitleTv.setText(title);
            return this;
        }

        public Builder setContentHint(String hint) {
            mDialog.mContentTv.setHint(hint);
            return this;
        }

        public Builder setPositiveBtn(String text, OnButtonClickListener listener) {
            mDialog.mPositiveBtnContainer.setVisibility(View.VISIBLE);
            mDialog.mPositiveBtn.setGradientText(text);
            mDialog.mPositiveBtnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The text is read at click time, so it reflects the latest edit. An empty
                        // field gives an empty string.
                        listener.onClick(mDialog, mDialog.mContentTv.getText().toString());
                    }
                }
            });
            return this;
        }

        public NBCommonInputDialog build() {
            return mDialog;
        }
    }

    /**
     * The callback receives the dialog and the current input text.
     */
    public interface OnButtonClickListener {
        void onClick(NBCommonInputDialog dialog, String text);
    }
}
