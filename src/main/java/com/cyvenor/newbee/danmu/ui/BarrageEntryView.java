/*
 * Builds the barrage entry bar from a layout holding a text entry and a switch icon, and passes
 * taps to a CallBack that the host supplies. Tapping the text asks the host to show the keyboard.
 * Tapping the switch checks ConfigManager for barrage support, then toggles rendering through the
 * callback and updates the bar's own look with showEntryView. Both taps do nothing until
 * setCallBack has been called.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.danmu.manager.ConfigManager;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 弹幕主入口View
 */

public class BarrageEntryView extends SkinCompatFrameLayout {

    public Context mContext;
    public TextView mTextView;
    public ImageView mImageView;

    public CallBack mCallBack;

    public BarrageEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public BarrageEntryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
    }

    /**
     * Inflates with a null root and then adds the result as a child, so the layout's root gets
     * this frame layout's default layout params. Both constructors call it after mContext is set,
     * because the inflater needs that context.
     */
    public final void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newbee_barrage_view, null, false);
        mTextView = view.findViewById(R.id.barrage_entry);
        mImageView = view.findViewById(R.id.barrage_switch);

        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.showEntryKeyBoard();
                }
            }
        });

        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    // When barrage is not supported, the user sees a toast and the entry is forced
                    // to its closed look. The callback is not called in that case.
                    if (!ConfigManager.getInstance().isSupportBarrage()) {
                        String showInfo = mContext.getString(R.string.newbee_barrage_not_open);
                        Toast.makeText(mContext, showInfo, Toast.LENGTH_LONG).show();
                        showEntryView(false);
                        return;
                    }
                    // The new state is the negation of the current rendering flag, read before the
                    // callback runs, so the host receives the state to switch to. For example,
                    // rendering true gives false, which means close.
                    boolean isRenderBarrage = !ConfigManager.getInstance().isRenderingBarrage();
                    mCallBack.openOrClose(isRenderBarrage);
                    showEntryView(isRenderBarrage);
                }
            }
        });

        addView(view);
    }

    /**
     * True shows the text entry with the open switch icon. False hides the entry as GONE, so it
     * takes no space, and shows the closed icon.
     */
    public void showEntryView(boolean isOpen) {
        if (isOpen) {
            mTextView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.drawable.newbee_barrage_switch);
        } else {
            mTextView.setVisibility(View.GONE);
            mImageView.setImageResource(R.drawable.newbee_barrage_switch_close);
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void openOrClose(boolean isOpen);

        void showEntryKeyBoard();
    }
}
