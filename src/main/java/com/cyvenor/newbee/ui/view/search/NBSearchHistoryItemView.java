/*
 * One history chip made of a text label and a delete control. The delete control is shown only in
 * edit mode. Both controls report the label's current text to a single OnActionListener.
 */
package com.cyvenor.newbee.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 搜索历史
 */
public class NBSearchHistoryItemView extends SkinCompatLinearLayout {
    public TextView mTextView;
    public FrameLayout mDelView;

    public OnActionListener mActionListener;


    public NBSearchHistoryItemView(Context context) {
        super(context);

        init();
    }

    public NBSearchHistoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public NBSearchHistoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // init must run before setEditMode, setText or setOnActionListener, because they use the
        // views found here.
        inflate(getContext(), R.layout.newbee_view_search_history_item, this);

        mTextView = findViewById(R.id.text);

        mDelView = findViewById(R.id.del);
    }

    public void setEditMode(boolean mode) {
        // In normal mode the delete control is GONE, so its click listener cannot fire.
        mDelView.setVisibility(mode ? VISIBLE : GONE);
    }

    public void setText(String s) {
        mTextView.setText(s);
    }


    /**
     * The two click listeners read mActionListener at click time, so a later call only swaps the
     * field. Passing null silences both clicks.
     */
    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mActionListener != null) {
                    // Reports the label as shown now, not a stored value, so a later setText
                    // changes what is sent.
                    mActionListener.onContentClick(mTextView.getText().toString());
                }
            }
        });

        mDelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onDelClick(mTextView.getText().toString());
                }
            }
        });
    }


    public interface OnActionListener {
        void onContentClick(String keyword);

        void onDelClick(String keyword);
    }
}
