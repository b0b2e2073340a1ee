/*
 * Abstract end-of-playback screen that subclasses specialise only through the layout they supply.
 * Each constructor calls init, which inflates that layout, looks up the shared child views by id,
 * and routes exit, replay and next taps to the optional listener. renderAlbumInfo stores the album
 * that the next tap later reports, switches the screen to its recommendation state and fills
 * cover, title and tags. setBlurBackground is separate and can be called at any point after
 * construction. Because init runs inside the constructor, subclass overrides of init and layout
 * run before the subclass's own field initializers.
 */
package com.cyvenor.newbee.ui.view.vod.abs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBVideoTagBean;
import com.cyvenor.newbee.ui.view.NBTagView;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;
import com.cyvenor.newbee.utils.NBViewCompat;

import java.util.List;

import skin.support.constraint.SkinCompatConstraintLayout;

/**
 * 播放完成页
 */
public abstract class VideoCompleteView extends SkinCompatConstraintLayout {
    // 背景
    public ImageView mBlurBackground;
    // 重播
    public View mReplayView;
    // 退出
    public View mExitView;
    // 推荐视频布局
    public ConstraintLayout mRecommendView;
    // 下一集
    public View mNextView;
    // 图片
    public ImageView mCoverView;
    // 标题
    public TextView mTitleView;
    // 标签列表
    public LinearLayout mTagLayout;

    /**
     * May be null; every click handler checks it, so taps before setOnEventListener do nothing.
     */
    public OnCompleteViewEventListener mEventListener;

    /**
     * Album from the last non-null renderAlbumInfo call; a next tap before any render reports
     * null.
     */
    public AlbumBean mAlbum;

    /**
     * Both constructors run init, so the views exist and the click handlers are wired as soon as
     * construction returns.
     */
    public VideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnEventListener(OnCompleteViewEventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Overrides must call super.init first, because it inflates the views they look up; a layout
     * missing the exit, replay or next id makes the setOnClickListener calls below fail.
     */
    @CallSuper
    public void init() {
        // Passing this as root attaches the inflated children directly to this view.
        inflate(getContext(), layout(), this);
        mBlurBackground = findViewById(R.id.blur_cover);
        mReplayView = findViewById(R.id.replay);
        mExitView = findViewById(R.id.exit);
        mRecommendView = findViewById(R.id.recommend);
        mNextView = findViewById(R.id.next);
        mCoverView = findViewById(R.id.cover);
        mTitleView = findViewById(R.id.title);
        mTagLayout = findViewById(R.id.tag_layout);
        mExitView.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onExit();
            }
        });
        mReplayView.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onReplay();
            }
        });
        mNextView.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onNext(mAlbum);
            }
        });
    }

    /**
     * Layout resource inflated by init; it is read during the base constructor, so it must not
     * depend on subclass instance fields.
     */
    public abstract int layout();

    /**
     * Loads the image URL into mBlurBackground through one loader config that carries fixed blur
     * values and the blur colour resource.
     */
    public void setBlurBackground(String image) {
        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(mBlurBackground)
                .url(image)
                // 高斯模糊设置
                .blurValue(25)
                .blurSampling(10)
                .blurColorInt(ContextCompat.getColor(getContext(), R.color.newbee_blur_layer_color))
                .build());
    }

    @CallSuper
    public void renderAlbumInfo(AlbumBean albumBean) {
        // A null album changes nothing: the previous album, the visibility states and the view
        // contents stay as they were.
        if (albumBean == null) {
            return;
        }
        this.mAlbum = albumBean;
        // With an album the screen offers recommend and next and hides exit.
        NBViewCompat.changeVisibility(mRecommendView, View.VISIBLE);
        NBViewCompat.changeVisibility(mNextView, View.VISIBLE);
        NBViewCompat.changeVisibility(mExitView, View.GONE);
        // The cover uses the album's vertical image with corner 4 and a placeholder drawable.
        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(mCoverView)
                .url(albumBean.getVerticalImg())
                .corner(4)
                .placeholder(R.drawable.newbee_placeholder_p)
                .build());
        mTitleView.setText(albumBean.getAlbumTitle());
        renderTag(albumBean.getTagList());
    }

    /**
     * Final, and it clears the layout first, so repeated calls never pile up tags; null or empty
     * input leaves it empty. Tags "A" and "B" give two NBTagView children reading "# A" and "# B".
     */
    public final void renderTag(List<NBVideoTagBean> videoTagBeanList) {
        mTagLayout.removeAllViews();
        if (videoTagBeanList == null || videoTagBeanList.isEmpty()) {
            return;
        }
        for (NBVideoTagBean bean : videoTagBeanList) {
            NewBeeGradientTextView view = new NBTagView(getContext());
            view.setGradientText("# " + bean.getTagName());
            mTagLayout.addView(view);
        }
    }
}
