/*
 * Switches among three children inflated from one layout: a loading spinner, a load-error panel
 * and an empty-data panel. Each show method makes one of them visible and hides the other two, and
 * the error and empty methods also stop the spinner. Taps on the error and empty panels go to a
 * single OnLoadErrorListener. The spinner's ObjectAnimator is kept in mLoadingAnimator, so that
 * clearAnimation, setVisibility and window detach can cancel it and reattach can restart it.
 */
package com.cyvenor.newbee.ui.view.me;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeMeLoadStateView extends SkinCompatFrameLayout {
    public LinearLayout mLoadErrorLl;
    public TextView mLoadErrorBtn;

    public RelativeLayout mNoMoreFl;
    public TextView mNoMoreNotifyTv;
    public TextView mNoMoreNotifyToTv;
    public ImageView mNoMoreIv;

    public LinearLayout mLoadingLl;
    public ImageView mLoadingIv;
    public OnLoadErrorListener mOnLoadErrorListener;
    /**
     * Holds the spinner animator started by showLoadingView. clearAnimation cancels it and sets it
     * to null, while onDetachedFromWindow only cancels it.
     */
    public ObjectAnimator mLoadingAnimator;

    public NewBeeMeLoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeMeLoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // The layout is inflated with this view as parent, so its children attach directly and
        // root is this view itself.
        View root = FrameLayout.inflate(getContext(), R.layout.newbee_item_error, this);

        // loadErrorView
        mLoadErrorLl = root.findViewById(R.id.load_error_view);
        mLoadErrorBtn = root.findViewById(R.id.load_error_view_to_again);

        mLoadErrorLl.setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadErrorListener != null) {
                    mOnLoadErrorListener.onLoadError(v);
                }
            }
        }));

        // Paints the retry text with a horizontal gradient whose width is text size times
        // character count. For example, 14 px text of 4 characters gives a 56 px span, and CLAMP
        // repeats the end colors beyond it. The length is read from the layout text at init.
        LinearGradient gr = new LinearGradient(0.0F,
                0.0F,

                (mLoadErrorBtn.getPaint().getTextSize() * mLoadErrorBtn.getText().length()),
                0.0F,
                Color.parseColor("#FF70FF69")
                , Color.parseColor("#FF08DFFF"),
                Shader.TileMode.CLAMP);
        mLoadErrorBtn.getPaint().setShader(gr);
        // no_more_view
        mNoMoreFl = root.findViewById(R.id.no_more_view);
        mNoMoreNotifyTv = root.findViewById(R.id.no_more_tv);
        mNoMoreNotifyToTv = root.findViewById(R.id.no_more_tv_to);
        mNoMoreIv = root.findViewById(R.id.no_more_iv);
        mNoMoreFl.setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadErrorListener != null) {
                    mOnLoadErrorListener.onEmptyTo(v);
                }
            }
        }));
        // The empty-view link text gets the same kind of gradient, sized from its initial layout
        // text. showEmptyView rebuilds it whenever that text changes.
        LinearGradient gr2 = new LinearGradient(0.0F,
                0.0F,

                (mNoMoreNotifyToTv.getPaint().getTextSize() * mNoMoreNotifyToTv.getText().length()),
                0.0F,
                Color.parseColor("#FF70FF6A")
                , Color.parseColor("#FF08DFFF"),
                Shader.TileMode.CLAMP);
        mNoMoreNotifyToTv.getPaint().setShader(gr2);
        // mLoadingView
        mLoadingLl = root.findViewById(R.id.loading_view);
        mLoadingIv = root.findViewById(R.id.loading_iv);
    }

    public void setOnLoadErrorListener(OnLoadErrorListener onLoadErrorListener) {
        this.mOnLoadErrorListener = onLoadErrorListener;
    }

    /**
     * 显示加载
     */
    public void showLoadingView() {
        mLoadingLl.setVisibility(VISIBLE);
        mLoadErrorLl.setVisibility(GONE);
        mNoMoreFl.setVisibility(GONE);
        // A repeat count of -1 is ValueAnimator.INFINITE: one full turn every 700 ms, until
        // clearAnimation stops it.
        clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLoadingIv, "rotation", 0, 360);
        animator.setDuration(700);
        animator.setRepeatCount(-1);
        animator.start();
        mLoadingAnimator = animator;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the kept animator after reattach. onDetachedFromWindow cancels it without
        // clearing the reference, so isStarted is false and start runs again.
        if (mLoadingAnimator != null && !mLoadingAnimator.isStarted()) {
            mLoadingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }


    /**
     * 显示请求失败view
     */
    public void showLoadErrorView() {
        clearAnimation();
        mLoadingLl.setVisibility(GONE);
        mLoadErrorLl.setVisibility(VISIBLE);
        mNoMoreFl.setVisibility(GONE);
    }

    /**
     * 显示空白数据
     *
     * @param message      通知文案信息
     * @param messageto    引导操作文案
     * @param drawableRes  通知图片，为-1时隐藏图片
     */
    public void showEmptyView(String message, String messageto, int drawableRes) {
        // An empty or null message hides the notify text, and an empty messageto hides the link. A
        // drawableRes of -1 hides the image; any other value is loaded as a resource.
        clearAnimation();
        mLoadingLl.setVisibility(GONE);
        mLoadErrorLl.setVisibility(GONE);
        mNoMoreFl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            mNoMoreNotifyTv.setVisibility(VISIBLE);
            mNoMoreNotifyTv.setText(message);
        } else {
            mNoMoreNotifyTv.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(messageto)) {
            mNoMoreNotifyToTv.setVisibility(VISIBLE);
            mNoMoreNotifyToTv.setText(messageto);
            // The gradient is rebuilt here because its width depends on the length of the new
            // text.
            LinearGradient gr2 = new LinearGradient(0.0F,
                    0.0F,

                    (mNoMoreNotifyToTv.getPaint().getTextSize() * messageto.length()),
                    0.0F,
                    Color.parseColor("#FF70FF6A")
                    , Color.parseColor("#FF08DFFF"),
                    Shader.TileMode.CLAMP);
            mNoMoreNotifyToTv.getPaint().setShader(gr2);
        } else {
            mNoMoreNotifyToTv.setVisibility(GONE);
        }
        if (drawableRes != -1) {
            mNoMoreIv.setVisibility(VISIBLE);
            mNoMoreIv.setImageResource(drawableRes);
        } else {
            mNoMoreIv.setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility change, even to VISIBLE, cancels the spinner. Callers that want the
        // loading state must therefore call showLoadingView after setVisibility.
        clearAnimation();
        super.setVisibility(visibility);
    }

    /**
     * onLoadError fires on taps on the error panel and onEmptyTo on taps on the empty panel, both
     * passed through the fast-click proxy.
     */
    public interface OnLoadErrorListener {
        void onLoadError(View view);

        void onEmptyTo(View view);
    }
}
