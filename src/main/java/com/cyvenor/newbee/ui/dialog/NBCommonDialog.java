/*
 * Two-button dialog assembled through a nested Builder. The private constructor inflates the
 * layout and binds the views, each Builder setter writes straight onto those views, and build
 * returns that same instance. Each show first resizes the window to a fixed width with
 * wrap-content height. Button callbacks receive the dialog, and clicking does not dismiss it by
 * itself.
 */
package com.cyvenor.newbee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;

/**
 * 通用Dialog，支持标题、内容、两个按钮
 */
public class NBCommonDialog extends Dialog {
    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mNegativeBtn;
    public NewBeeGradientTextView mPositiveBtn;
    public FrameLayout mPositiveBtnContainer;

    /**
     * Only the Builder constructs this dialog, so the views are bound before any setter runs.
     */
    private NBCommonDialog(@NonNull Context context) {
        super(context, R.style.NewBeeDialog);
        setContentView(R.layout.newbee_dialog_common);
        mTitleTv = findViewById(R.id.title);
        mContentTv = findViewById(R.id.content);
        mNegativeBtn = findViewById(R.id.negative_btn);
        mPositiveBtn = findViewById(R.id.positive_btn);
        mPositiveBtnContainer = findViewById(R.id.positive_container);
    }

    @Override
    public void show() {
        // The window layout is set before super.show on every show.
        resetWindowLayoutParams();
        super.show();
    }

    public final void resetWindowLayoutParams() {
        Window window = getWindow();
        // A missing window or context leaves the default layout in place.
        if (window == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // getDimension returns pixels as a float, which is truncated for setLayout.
        window.setLayout((int) context.getResources().getDimension(R.dimen.newbee_dp_305), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        /**
         * The dialog is created in the Builder's constructor, so setters called after build still
         * change the returned dialog.
         */
        public NBCommonDialog mDialog;

        public Builder(Context context) {
            mDialog = new NBCommonDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitleTv.setText(title);
            return this;
        }

        public Builder setLeftAlign() {
            mDialog.mContentTv.setGravity(Gravity.LEFT);
            return this;
        }

        public Builder setContent(String content) {
            mDialog.mContentTv.setText(content);
            return this;
        }

        public Builder setNegativeBtn(String text, OnButtonClickListener listener) {
            // The button is made visible even when the listener is null, and in that case clicks
            // do nothing.
            mDialog.mNegativeBtn.setVisibility(View.VISIBLE);
            mDialog.mNegativeBtn.setText(text);
            mDialog.mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(mDialog);
                    }
                }
            });
            return this;
        }

        public Builder setPositiveBtn(String text, OnButtonClickListener listener) {
            mDialog.mPositiveBtnContainer.setVisibility(View.VISIBLE);
            mDialog.mPositiveBtn.setGradientText(text);
            // The listener is attached to the container, not the gradient text, so a tap anywhere
            // inside the container counts.
            mDialog.mPositiveBtnContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(mDialog);
                    }
                }
            });
            return this;
        }

        public NBCommonDialog build() {
            return mDialog;
        }
    }

    /**
     * The handler receives the dialog so it can dismiss or inspect it.
     */
    public interface OnButtonClickListener {
        void onClick(NBCommonDialog dialog);
    }
}
