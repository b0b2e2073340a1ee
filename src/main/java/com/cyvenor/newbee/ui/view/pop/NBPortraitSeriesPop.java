/*
 * Shows a bottom sheet with an album's details and its full episode list, with the playing episode
 * highlighted. When there is more than one episode group, a row of range tabs sits above the list.
 * The album, playing video and mark status must be set before the popup is created, because
 * onCreate reads them once to build the header, the tip text and the list. Tapping a tab scrolls
 * the list to that group's first episode, and scrolling the list re-selects the tab holding the
 * last visible episode. Episode taps, mark toggles and tag taps are only forwarded to
 * OnEventListener; the new playing episode comes back through notifyVideoChange.
 */
package com.cyvenor.newbee.ui.view.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBVideoTagBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.adapter.NBVodPlayerAdapter;
import com.cyvenor.newbee.ui.view.AlbumDetailView;
import com.cyvenor.newbee.ui.view.NBSeriesBoxTextView;
import com.cyvenor.newbee.ui.view.player.i.OnMarkChangeListener;
import com.cyvenor.newbee.ui.view.pop.lib.SupBottomPopupView;
import com.cyvenor.newbee.ui.view.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.newbee.utils.SeriesGroupHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 竖屏播放页选集浮层
 */
public class NBPortraitSeriesPop extends SupBottomPopupView {
    // 将选集数据进行分组
    public List<List<VideoBean>> mGroupData;
    // 专辑信息
    public AlbumBean mAlbumInfo;
    // 播放的剧集数据，用于标记选中态
    public VideoBean mVideo;
    // 事件监听
    public OnEventListener mEventListener;
    // 关注状态
    public boolean mMark;
    // 子View
    public LinearLayout mSeriesBoxLayout;
    public AppBarLayout mAppBarLayout;
    public AlbumDetailView mAlbumDetailView;
    public RecyclerView mContentRecycler;
    public LinearLayoutManager mLayoutManager;
    public NBVodPlayerAdapter mSeriesAdapter;

    /**
     * There is no shadow background, and the popup is destroyed on dismiss, so a fresh instance is
     * needed for each showing.
     */
    public static void showPop(Activity activity, final NBPortraitSeriesPop pop) {
        new XPopup.Builder(activity)
                .hasShadowBg(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(pop).show();
    }

    public NBPortraitSeriesPop(@NonNull Context context) {
        super(context);
    }

    public void setOnEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Only stores the values; after onCreate has run, a later call does not re-render the list.
     */
    public void setAlbumInfo(AlbumBean albumBean, VideoBean videoBean) {
        mAlbumInfo = albumBean;
        mVideo = videoBean;
    }

    /**
     * Before the popup is shown the value is only stored, and onCreate applies it to the detail
     * view.
     */
    public void setMarkStatus(boolean mark) {
        mMark = mark;
        if (isShow() && null != mAlbumDetailView) {
            mAlbumDetailView.setMarkStatus(mark);
        }
    }

    /**
     * Re-flags every row against the new video, then redraws the whole list, because both the old
     * and the new playing rows change.
     */
    public void notifyVideoChange(VideoBean videoBean) {
        mVideo = videoBean;
        if (isShow() && null != mSeriesAdapter) {
            refreshPlayingItem(mSeriesAdapter.getData());
            mSeriesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 隐藏全局导航栏
        try {
            // The cast throws if the context is not an Activity; the exception is caught and
            // logged so the popup still builds.
            ImmersionBar.with((Activity)getContext()).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSeriesBoxLayout = findViewById(R.id.series_box);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        mAlbumDetailView = findViewById(R.id.album_detail);
        mAlbumDetailView.setNeedCarouse(false);
        mAlbumDetailView.changeToFlexible(true);
        mAlbumDetailView.toggleMarkContainer(true);
        mAlbumDetailView.setMarkStatusChangeListener(new OnMarkChangeListener() {
            @Override
            public void onMarkChange(boolean mark) {
                if (null != mEventListener) {
                    mEventListener.onMarkStatusChange(mark);
                }
            }
        });
        // Applies the mark status stored by setMarkStatus before the view existed.
        mAlbumDetailView.setMarkStatus(mMark);
        mAlbumDetailView.renderInfo(mAlbumInfo, new Function1<NBVideoTagBean, Unit>() {
            @Override
            public Unit invoke(NBVideoTagBean tag) {
                if (null != mEventListener) {
                    mEventListener.onTagClick(tag);
                }
                return null;
            }
        });

        TextView updateTipTxt = findViewById(R.id.update_tip);
        // With no album info, the tip text keeps its layout default.
        if (null != mAlbumInfo) {
            int totalNumber = mAlbumInfo.getTotalNumber();
            String strUpdate = String.format(getContext().getString(R.string.newbee_update_tips_format), mAlbumInfo.getAlbumUpdateSerialNoDesc(), totalNumber);
            updateTipTxt.setText(strUpdate);
        }

        mContentRecycler = findViewById(R.id.content_recycler);
        mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        mContentRecycler.setLayoutManager(mLayoutManager);

        mSeriesAdapter = new NBVodPlayerAdapter();
        // The tapped item is only reported to the listener; its highlight changes when
        // notifyVideoChange is called back.
        mSeriesAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != mEventListener) {
                VideoBean item = mSeriesAdapter.getItem(position);
                mEventListener.onVideoChange(item);
            }
        });
        mContentRecycler.setAdapter(mSeriesAdapter);
        mContentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The tab follows the last visible row, so near the end of a group the next
                // group's tab may already be selected.
                int findLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                List<VideoBean> data = mSeriesAdapter.getData();
                // Guards against scroll events that arrive before any episodes are loaded.
                if (data.isEmpty()) {
                    return;
                }
                VideoBean videoBean = data.get(findLastVisibleItemPosition);
                int groupId = SeriesGroupHelper.findGroupId(videoBean, mGroupData);
                updateSeriesList(groupId);
            }
        });

        renderGroupList(mAlbumInfo);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.newbee_pop_vod_portrait_series;
    }

    /**
     * Matches by serial number, so a playing video with serialno 5 flags only the row whose
     * serialno is 5. A null mVideo clears every flag. Only the data changes; the caller must
     * notify the adapter.
     */
    public final void refreshPlayingItem(List<VideoBean> resultData) {
        for (VideoBean bean : resultData) {
            bean.setPlaying(null != mVideo && bean.getSerialno() == mVideo.getSerialno());
        }
    }

    /**
     * Selects only the tab whose child index equals seriesId and deselects all the others. The
     * index must follow the order of mGroupData, because tabs are added in that order.
     */
    public final void updateSeriesList(int seriesId) {
        if (null == mSeriesAdapter || null == mSeriesBoxLayout) {
            return;
        }
        refreshPlayingItem(mSeriesAdapter.getData());
        int childCount = mSeriesBoxLayout.getChildCount();
        try {
            for (int i = 0; i < childCount; i++) {
                View v = mSeriesBoxLayout.getChildAt(i);
                v.setSelected(seriesId == i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染选集组
     */
    public final void renderGroupList(AlbumBean albumInfo) {
        // Without album info the list stays empty and no tabs are built.
        if (null == albumInfo) {
            return;
        }
        // The list gets the ungrouped episodes first; grouping only drives the tab row.
        mSeriesAdapter.setNewInstance(albumInfo.getAnthologies());

        mGroupData = SeriesGroupHelper.group(albumInfo.getAnthologies());

        int numberOfGroup = mGroupData.size();
        // With zero groups it returns before the old tabs are removed.
        if (numberOfGroup <= 0) {
            return;
        }
        mSeriesBoxLayout.removeAllViews();
        // No tabs exist right after removeAllViews, so this call only refreshes the playing flags;
        // the first tab is selected in the loop below.
        updateSeriesList(0);

        // A single group needs no tabs, so the row is hidden.
        if (numberOfGroup <= 1) {
            mSeriesBoxLayout.setVisibility(GONE);
            return;
        }

        mSeriesBoxLayout.setVisibility(View.VISIBLE);

        // 每组显示首尾集号
        for (int i = 0; i < numberOfGroup; i++) {
            NBSeriesBoxTextView textView = new NBSeriesBoxTextView(getContext());
            List<VideoBean> group = mGroupData.get(i);
            // An empty group stops the loop, so it and any later groups get no tab.
            if (group.size() <= 0) {
                break;
            }
            // The label shows the first and last serial numbers, so a group holding episodes 1 to
            // 30 reads as the range 1 to 30.
            int start = group.get(0).getSerialno();
            int end = group.get(group.size() - 1).getSerialno();
            textView.setText(start, end);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setSelected(i == 0);
            // Copies i into a final variable so each click lambda keeps its own group index.
            final int index = i;
            textView.setOnClickListener(view -> {
                updateSeriesList(index);
                VideoBean videoBean = mGroupData.get(index).get(0);
                int itemPosition = mSeriesAdapter.getItemPosition(videoBean);

                // Collapses the app bar before scrolling, which gives the list more height for the
                // target rows.
                mAppBarLayout.setExpanded(false);
                mContentRecycler.smoothScrollToPosition(itemPosition);
            });
            mSeriesBoxLayout.addView(textView, layoutParams);
        }
    }

    public interface OnEventListener {
        void onVideoChange(VideoBean video);

        void onMarkStatusChange(boolean mark);

        void onTagClick(NBVideoTagBean tag);
    }
}
