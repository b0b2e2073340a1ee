/*
 * Turns the parent's measure specs into a video view size: setVideoSize, setAspectRatio and
 * setVideoRotation store inputs, doMeasure computes mMeasuredWidth and mMeasuredHeight from them,
 * and the getters read those results, so doMeasure must run after the inputs change and before the
 * getters are read.
 */
package com.rallerel.media.player.measure;

import android.view.View;

/**
 * 按视频尺寸、画面比例与旋转角度计算视图的测量尺寸。
 * <p>画面比例：0 适应（完整显示，留黑边），1 填充（铺满，裁掉多余部分），2 原始尺寸（放不下时等比缩小），
 * 3 拉伸铺满，4 按 16:9 适应，5 按 4:3 适应。</p>
 */
public class MeasureHelper {

    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    public final View mView;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoRotationDegree;
    public int mAspectRatio = AR_ASPECT_FIT_PARENT;
    public int mMeasuredWidth;
    public int mMeasuredHeight;

    public MeasureHelper(View view) {
        mView = view;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setVideoRotation(int videoRotationDegree) {
        mVideoRotationDegree = videoRotationDegree;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 旋转 90/270 度的视图，其宽对应屏幕上的高
        if (mVideoRotationDegree == 90 || mVideoRotationDegree == 270) {
            // For 90 or 270 degrees the specs are swapped, so the measured width is fitted against
            // the parent's height and the measured height against its width.
            int spec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = spec;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int boundW = View.MeasureSpec.getSize(widthMeasureSpec);
        int boundH = View.MeasureSpec.getSize(heightMeasureSpec);

        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            // 尺寸未知：占满给定的空间
            mMeasuredWidth = View.getDefaultSize(0, widthMeasureSpec);
            mMeasuredHeight = View.getDefaultSize(0, heightMeasureSpec);
            return;
        }
        // With both sides unconstrained the video's own pixel size is returned, whatever the
        // aspect mode.
        if (widthMode == View.MeasureSpec.UNSPECIFIED && heightMode == View.MeasureSpec.UNSPECIFIED) {
            mMeasuredWidth = mVideoWidth;
            mMeasuredHeight = mVideoHeight;
            return;
        }

        float aspect;
        switch (mAspectRatio) {
            case AR_16_9_FIT_PARENT:
                aspect = 16f / 9f;
                break;
            case AR_4_3_FIT_PARENT:
                aspect = 4f / 3f;
                break;
            default:
                // Every mode other than 4 and 5 uses the video's own ratio, e.g. 1920x1080 gives
                // about 1.778.
                aspect = (float) mVideoWidth / mVideoHeight;
                break;
        }
        // 某一边不受限时按另一边和比例推算
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            // Both sides unspecified already returned above, so at most one branch applies here;
            // e.g. height 720 at 16:9 gives width 1280.
            boundW = Math.round(boundH * aspect);
        } else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            boundH = Math.round(boundW / aspect);
        }

        int width;
        int height;
        switch (mAspectRatio) {
            case AR_MATCH_PARENT:
                width = boundW;
                height = boundH;
                break;
            case AR_ASPECT_WRAP_CONTENT:
                width = mVideoWidth;
                height = mVideoHeight;
                if (width > boundW || height > boundH) {
                    // The smaller scale keeps both sides inside the bounds: 1920x1080 in 1280x1000
                    // gives min(0.667, 0.926), so 1280x720.
                    float scale = Math.min((float) boundW / width, (float) boundH / height);
                    width = Math.round(width * scale);
                    height = Math.round(height * scale);
                }
                break;
            case AR_ASPECT_FILL_PARENT:
                // Fill matches the side whose bound is relatively larger and lets the other
                // overflow: bounds 1000x1000 at 16:9 give 1778x1000.
                if (boundW > boundH * aspect) {
                    width = boundW;
                    height = Math.round(boundW / aspect);
                } else {
                    height = boundH;
                    width = Math.round(boundH * aspect);
                }
                break;
            default:
                // Fit, 16:9, 4:3 and any unknown mode land here and do the opposite of fill:
                // bounds 1280x1000 at 4:3 give 1280x960, leaving bars above and below.
                if (boundW > boundH * aspect) {
                    height = boundH;
                    width = Math.round(boundH * aspect);
                } else {
                    width = boundW;
                    height = Math.round(boundW / aspect);
                }
                break;
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
