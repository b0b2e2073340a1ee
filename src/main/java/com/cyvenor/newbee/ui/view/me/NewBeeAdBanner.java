/*
 * Auto-scrolling image carousel built on ViewPager2. The adapter reports a near-endless item count
 * and maps each page to a real item by modulo, and setup starts far into that range so both swipe
 * directions work. A main-thread Handler, created on attach and dropped on detach, posts message 1
 * after five seconds to advance one page. A touch down cancels that message, while the pager
 * settling or the view becoming visible schedules it again. Page changes go to
 * BannerPageChangeListener and taps go to OnItemClickListener with the real item index.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.me.NBMeBannerEntity;
import com.cyvenor.newbee.ui.adapter.i.OnItemClickListener;
import com.cyvenor.newbee.ui.view.NBBannerIndicator;
import com.cyvenor.newbee.ui.view.i.BannerPageChangeListener;
import com.cyvenor.newbee.utils.ScreenUtil;

import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeAdBanner extends SkinCompatFrameLayout {
    public ViewPager2 mBannerVp;
    public LinearLayout mIndicatorContainer;
    public BannerAdapter mBannerAdapter;
    public OnItemClickListener mItemClickListener;
    public BannerPageChangeListener mPageChangeListener;
    /**
     * Checked both when scheduling and when handling the message, so turning it off also stops an
     * advance that is already pending.
     */
    public boolean mAutoScroll = true;
    /**
     * Exists only while attached; before onAttachedToWindow and after onDetachedFromWindow it is
     * null, so start and stop calls do nothing.
     */
    public Handler mHandler;


    public NewBeeAdBanner(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NewBeeAdBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setBannerPageChangeListener(BannerPageChangeListener changeListener) {
        this.mPageChangeListener = changeListener;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.mAutoScroll = autoScroll;
    }

    public final void init() {
        NewBeeAdBanner.inflate(getContext(), R.layout.newbee_view_ad_banner, this);

        // 初始化banner
        mBannerVp = findViewById(R.id.banner_vp);
        mBannerVp.setNestedScrollingEnabled(false);
        mIndicatorContainer = findViewById(R.id.banner_indicator);
        mBannerAdapter = new BannerAdapter(getContext());
        mBannerVp.setAdapter(mBannerAdapter);
        mBannerVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                changeIndicator(position);
                if (mPageChangeListener != null
                        && mBannerAdapter != null) {
                    // getItem reduces the virtual position modulo the real item count; when no
                    // item is found, an empty string is sent as the image.
                    NBMeBannerEntity data = mBannerAdapter.getItem(position);
                    mPageChangeListener.onPageChange(
                            position,
                            data == null ? "" : data.getActImage()
                    );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Every time a swipe or a programmatic scroll settles, the five-second countdown
                // restarts, which also resumes auto-scroll after a touch cancelled it.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    onStartAutoScroll();
                }
            }
        });
    }

    public final void onStopAutoScroll() {
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }

    public final void onStartAutoScroll() {
        if (mAutoScroll && mHandler != null) {
            // Removing first keeps at most one pending advance, so repeated calls reset the delay
            // instead of stacking messages.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 5 * 1000L);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            onStartAutoScroll();
        } else {
            onStopAutoScroll();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (!mAutoScroll || mHandler == null) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        // With zero or one item there is nothing to rotate; a single entry gives
                        // an item count of exactly 1.
                        if (null == mBannerVp || !isAttachedToWindow() || mBannerAdapter == null || mBannerAdapter.getItemCount() <= 1) {
                            return;
                        }
                        int nextIndex = mBannerVp.getCurrentItem() + 1;
                        // For two or more items the count is Integer.MAX_VALUE, so the jump back
                        // to 0 happens only after the last virtual page.
                        if (nextIndex >= 0 && nextIndex < mBannerAdapter.getItemCount()) {
                            mBannerVp.setCurrentItem(nextIndex, true);
                        } else {
                            // 简单处理 到边界后跳回来
                            mBannerVp.setCurrentItem(0, false);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A finger down anywhere in the banner cancels the pending advance, so the page doesn't
        // move under the user; the idle callback restarts it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onStopAutoScroll();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Selects the indicator at position modulo the indicator count and deselects the rest; for
     * example, position 3001 with 3 dots selects dot 1. With no children the loop doesn't run, so
     * the modulo never divides by zero, and it stops at the first child that is not an
     * NBBannerIndicator.
     */
    public final void changeIndicator(final int position) {
        if (mIndicatorContainer == null) {
            return;
        }
        final int indicatorCount = mIndicatorContainer.getChildCount();
        for (int i = 0; i < indicatorCount; i++) {
            View indicatorChild = mIndicatorContainer.getChildAt(i);
            if (indicatorChild instanceof NBBannerIndicator) {
                indicatorChild.setSelected(position % indicatorCount == i);
            } else {
                return;
            }
        }
    }

    /**
     * @explain 初始化轮播图
     */
    public void setup(List<NBMeBannerEntity> items, boolean showIndicator) {
        // A null or empty list leaves the current pages, indicators and timer as they were.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Has no effect until the view is attached, because the handler doesn't exist yet.
        onStartAutoScroll();
        createIndicator(showIndicator ? items.size() : 0);
        mBannerAdapter.setDataset(items);
        // Starting at size times 1000 lands on a multiple of the size, so the first page shows
        // item 0 and can still swipe backwards; for example, 3 items start at 3000, and 3000 % 3 =
        // 0.
        mBannerVp.setCurrentItem(items.size() * 1000, false);
    }

    /**
     * @explain 初始化指示器
     */
    public final void createIndicator(int indicatorSize) {
        // Existing indicators are always cleared; below two, none are added.
        if (mIndicatorContainer != null) {
            mIndicatorContainer.removeAllViews();
        }
        if (indicatorSize > 1 && mIndicatorContainer != null) {
            for (int i = 0; i < indicatorSize; i++) {
                NBBannerIndicator indicator = new NBBannerIndicator(getContext());
                // The first dot starts selected, matching the start page, which maps to item 0.
                indicator.setSelected(i == 0);
                mIndicatorContainer.addView(indicator, i);
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mHandler != null) {
            // Drops every pending message so nothing fires after detach; the next attach creates a
            // new handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes made to that list
     * appear after the next notify.
     */
    public class BannerAdapter extends RecyclerView.Adapter<BannerItemVH> {
        public LayoutInflater mLayout;
        public Context mContext;
        public List<NBMeBannerEntity> mDataset;

        private BannerAdapter(Context context) {
            mContext = context;
            mLayout = LayoutInflater.from(context);
        }

        public void setDataset(List<NBMeBannerEntity> dataset) {
            mDataset = dataset;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BannerItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BannerItemVH(
                    mLayout.inflate(R.layout.newbee_item_ad_banner, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull BannerItemVH holder, int position) {
            final NBMeBannerEntity item = getItem(position);
            if (item == null) {
                return;
            }
            NBImageLoadService.load(
                    mContext,
                    ImageConfigImpl
                            .builder()
                            .imageView(holder.banner)
                            .url(item.getActImage())
                            .corner(ScreenUtil.dp2px(getContext(), 8.0f))
                            .build()
            );
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        // Uses the position captured at bind time, reduced to a real index; for
                        // example, page 3004 with 3 items reports 1.
                        mItemClickListener.onClick(v, position % getItemRealCount());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero for no data, 1 for a single item so it doesn't loop, otherwise
            // Integer.MAX_VALUE to give endless scrolling.
            return (mDataset != null && !mDataset.isEmpty())
                    ? (mDataset.size() == 1 ? 1 : Integer.MAX_VALUE)
                    : 0;
        }

        public final int getItemRealCount() {
            return mDataset == null ? 0 : mDataset.size();
        }

        public NBMeBannerEntity getItem(int index) {
            // Maps any virtual position onto the dataset by modulo.
            return mDataset == null ? null : mDataset.get(index % getItemRealCount());
        }
    }

    public static class BannerItemVH extends RecyclerView.ViewHolder {
        public ImageView banner;

        public BannerItemVH(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_image);
        }
    }
}
