/*
 * Shows a list of VideoAlbumInfo items as horizontally paged cards in a ViewPager2, with a row of
 * NBBannerIndicator dots whose selected state follows the current page. setup supplies the data
 * and rebuilds the dots to match its size. While the view is attached, a main-thread Handler posts
 * itself a message every 5000 ms and advances one page per tick, wrapping to the first page
 * without animation. Page changes go to BannerPageChangeListener and item taps to
 * OnItemClickListener; both are read when the event happens, so they may be set at any time.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.ui.adapter.i.OnItemClickListener;
import com.cyvenor.newbee.ui.view.i.BannerPageChangeListener;

import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeBanner extends SkinCompatFrameLayout {

    /**
     * Read on every auto-scroll tick. A tick that sees false returns without posting again, so the
     * loop stays stopped until the next onAttachedToWindow, even if this is set back to true.
     */
    public boolean mAutoScroll = true;

    /**
     * Created in onAttachedToWindow and set to null in onDetachedFromWindow; null means no
     * auto-scroll loop is running.
     */
    public Handler mHandler;

    public ViewPager2 mBannerVp;

    public BannerAdapter mBannerAdapter;

    public LinearLayout mIndicatorContainer;

    public BannerPageChangeListener mPageChangeListener;

    public OnItemClickListener mItemClickListener;

    public NewBeeBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setBannerPageChangeListener(BannerPageChangeListener listener) {
        this.mPageChangeListener = listener;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.mAutoScroll = autoScroll;
    }

    public final void init() {
        inflate(getContext(), R.layout.newbee_view_banner, this);
        mBannerVp = findViewById(R.id.banner_vp);
        mBannerVp.setNestedScrollingEnabled(false);
        mIndicatorContainer = findViewById(R.id.banner_indicator);

        mBannerAdapter = new BannerAdapter(getContext());
        mBannerVp.setAdapter(mBannerAdapter);

        // Fires for swipes and for auto-scroll alike, so the dots and the listener stay in step
        // with both. The listener gets the page's cross image URL, or an empty string when the
        // adapter has no dataset.
        mBannerVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                changeIndicator(position);
                if (mPageChangeListener != null && mBannerAdapter != null) {
                    final VideoAlbumInfo albumInfo = mBannerAdapter.getItem(position);
                    mPageChangeListener.onPageChange(position, albumInfo == null ? "" : albumInfo.getCrossImg());
                }
            }
        });
    }

    /**
     * Selects the dot whose index equals position and unselects the others. The loop stops at the
     * first child that is not an NBBannerIndicator, so children after it are left untouched.
     */
    public final void changeIndicator(final int position) {
        if (mIndicatorContainer == null) return;

        final int count = mIndicatorContainer.getChildCount();
        for (int index = 0; index < count; index++) {
            final View view = mIndicatorContainer.getChildAt(index);
            if (!(view instanceof NBBannerIndicator)) {
                break;
            }
            view.setSelected(position == index);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (!mAutoScroll) return;
                // The next tick is posted before the checks below, so a tick that finds no data or
                // a detached view still keeps the loop alive and retries 5000 ms later.
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(1, 5000);
                    switch (msg.what) {
                        case 1:
                            if (mBannerVp == null || !isAttachedToWindow() ||
                                    mBannerAdapter == null ||
                                    mBannerAdapter.getItemCount() <= 0) {
                                return;
                            }
                            // Example with 3 items: on page 2 the next position is 3, which is out
                            // of range, so the pager jumps to page 0 without animation. Otherwise
                            // it scrolls one page forward with animation.
                            final int nextPosition
                                    = mBannerVp.getCurrentItem() + 1;
                            if (nextPosition >= 0 && nextPosition < mBannerAdapter.getItemCount()) {
                                mBannerVp.setCurrentItem(nextPosition, true);
                            } else {
                                mBannerVp.setCurrentItem(0, false);
                            }
                    }
                }
            }
        };
        // The loop starts only if auto-scroll is on at attach time.
        if (mAutoScroll)
            mHandler.sendEmptyMessageDelayed(1, 5000);
    }


    /**
     * Null or empty input is ignored, and the previous pages and dots stay. The dots are rebuilt
     * before the adapter sees the new list.
     */
    public void setup(List<VideoAlbumInfo> banners) {
        if (banners == null || banners.isEmpty()) return;
        createIndicator(banners.size());
        mBannerAdapter.setDataset(banners);
    }

    /**
     * Replaces every indicator child with count new dots and selects the first one. A count of
     * zero or less keeps the existing dots.
     */
    public final void createIndicator(int count) {

        if (count <= 0) return;

        if (mIndicatorContainer == null) return;
        mIndicatorContainer.removeAllViews();
        for (int index = 0; index < count; index++) {
            final NBBannerIndicator indicator = new NBBannerIndicator(getContext());
            indicator.setSelected(index == 0);
            mIndicatorContainer.addView(indicator, index);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops any pending tick and clears the handler, so a tick already running does not
            // post again, because handleMessage checks mHandler first.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public static class BannerItemVH extends RecyclerView.ViewHolder {
        public ImageView banner;
        public TextView title;
        public TextView subTitle;

        public BannerItemVH(@NonNull View itemView) {
            super(itemView);
            this.banner = itemView.findViewById(R.id.banner_image);
            this.title = itemView.findViewById(R.id.title);
            this.subTitle = itemView.findViewById(R.id.sub_title);
        }
    }

    /**
     * A non-static inner class, so it can read the banner's mItemClickListener at click time.
     */
    public class BannerAdapter extends RecyclerView.Adapter<BannerItemVH> {
        public Context mContext;
        public List<VideoAlbumInfo> mDataset;
        public LayoutInflater mLayout;

        private BannerAdapter(Context context) {
            this.mContext = context;
            this.mLayout = LayoutInflater.from(context);
        }

        public void setDataset(List<VideoAlbumInfo> dataset) {
            this.mDataset = dataset;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BannerItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BannerItemVH(mLayout.inflate(R.layout.newbee_item_banner, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BannerItemVH holder, int position) {
            final VideoAlbumInfo item = getItem(position);
            if (item == null) return;
            holder.title.setText(item.getTitle());
            holder.subTitle.setText(item.getSubTitle());
            NBImageLoadService.load(mContext,
                    ImageConfigImpl
                            .builder()
                            .imageView(holder.banner)
                            .url(item.getCrossImg())
                            .build());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Reports the position captured when the holder was bound.
                        mItemClickListener.onClick(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset == null ? 0 : mDataset.size();
        }

        public VideoAlbumInfo getItem(int position) {
            // Returns null only when no dataset is set. With a dataset, an out-of-range index
            // throws from List.get.
            return this.mDataset == null ? null : this.mDataset.get(position);
        }
    }
}
