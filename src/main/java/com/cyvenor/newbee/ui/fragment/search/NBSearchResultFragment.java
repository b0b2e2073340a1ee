/*
 * Shows search results for a keyword and search type in a three-column grid. The results come from
 * the shared view model's result LiveData, and the fragment reports page views, clicks and
 * exposures. newInstance packs the arguments and onArguments reads them back. initView builds the
 * list, the load-more hook and the observer, and then initData starts the first search with true.
 * updateKeywords clears the list, resets the first-screen exposure flag and searches again with
 * true, while load-more calls search with false. Each SUCCESS appends its page, so the adapter
 * holds every page since the last reset.
 */
package com.cyvenor.newbee.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.util.KeyboardUtils;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.collectdata.NBPvEvent;
import com.cyvenor.newbee.collectdata.NBShowEvent;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchResultBinding;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.ui.adapter.NBSearchResultAdapter;
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy;
import com.cyvenor.newbee.ui.view.i.ILoadMoreHelper;
import com.cyvenor.newbee.ui.view.recyclerview.LoadMoreHelper;
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridDividerItemDecoration;
import com.cyvenor.newbee.utils.FunctionViewExt;
import com.cyvenor.newbee.utils.ScreenUtil;

import java.util.List;
import java.util.UUID;

/**
 * 搜索结果列表
 */
public class NBSearchResultFragment extends NBSearchChildFragment {

    public NewbeeFragmentSearchResultBinding mBinding;
    public NBSearchResultAdapter mResultAdapter;

    public String mKeywords;
    public int mSearchType;
    public ILoadMoreHelper mLoadMoreHelper;
    /**
     * Set once the first screen has been reported with reportExposed(1), and cleared by
     * updateKeywords so each new query gets its own first-screen report.
     */
    public boolean mHasExposureReported;

    /**
     * The keys must match the ones read in onArguments, which restores mKeywords and mSearchType
     * from this Bundle.
     */
    public static NBSearchResultFragment newInstance(String keywords, int searchType) {
        NBSearchResultFragment f = new NBSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_keywords_", keywords);
        bundle.putInt("_search_type_", searchType);
        f.setArguments(bundle);

        return f;
    }

    /**
     * The clearing step runs only when the fragment is added and the adapter exists, so a call
     * before initView skips it but still stores the new keywords and type.
     */
    public void updateKeywords(String keywords, int searchType) {
        if (isAdded() && mResultAdapter != null) {
            List<VideoAlbumInfo> data = mResultAdapter.getData();
            // Clears the adapter's list in place; initView handed this same list to the load-more
            // helper, and reportExposed reads it too.
            data.clear();
            mResultAdapter.notifyDataSetChanged();
        }
        mKeywords = keywords;
        mSearchType = searchType;
        mHasExposureReported = false;
        if (getViewModel() != null) {
            getViewModel().search(mKeywords, screenType(), true);
        }
    }

    @Override
    public void onArguments(@NonNull Bundle arguments) {
        super.onArguments(arguments);
        mKeywords = arguments.getString("_keywords_");
        mSearchType = arguments.getInt("_search_type_");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.newbee_fragment_search_result, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Three columns; reportExposed still finds visible positions because GridLayoutManager
        // extends LinearLayoutManager.
        mBinding.searchResult.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.searchResult.addItemDecoration(new GridDividerItemDecoration(ScreenUtil.dp2px(mContext, 13 * 2), ScreenUtil.dp2px(mContext, 4.5f), 0));
        mResultAdapter = new NBSearchResultAdapter();
        mBinding.searchResult.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener(new OnNoFastItemClickListenerProxy((OnItemClickListener) (adapter, view, position) -> {
            VideoAlbumInfo videoInfo = mResultAdapter.getItem(position);
            // 上报点击事件
            reportSearchResultItemClick(videoInfo);

            // 跳转播放页面
            openFeedPlayer(videoInfo);
        }));

        mLoadMoreHelper = new LoadMoreHelper();

        // Scroll callbacks drive the exposure reports, and onLoadMore asks the view model for a
        // further page with the current keywords and screen type.
        mLoadMoreHelper.attachRecyclerView(mBinding.searchResult, mResultAdapter.getData(), new ILoadMoreHelper.OnLoadMoreListenerEnhance() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reports the first screen once. A dy of 0 is a callback without vertical
                // movement, such as the one RecyclerView sends after a layout. The layout of a list
                // emptied by updateKeywords does not use it up.
                if (!mHasExposureReported && dy == 0 && !mResultAdapter.getData().isEmpty()) {
                    mHasExposureReported = true;
                    reportExposed(1);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time scrolling stops, items on screen that were not yet exposed are
                // reported with type 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposed(2);
                }
            }

            @Override
            public void onLoadMore() {
                if (getViewModel() != null) {
                    // Passes false, where initData and updateKeywords pass true for a new query.
                    getViewModel().search(mKeywords, screenType(), false);
                }
            }
        });

        // Without a view model no results can arrive, so both the observer and the touch listener
        // below are skipped.
        if (getViewModel() == null) {
            return;
        }

        // Bound to the view lifecycle, so the observer goes away with the view and is not added
        // twice when the view is rebuilt.
        getViewModel().searchRetLiveData().observe(getViewLifecycleOwner(), newData -> {
            if (newData == null) {
                return;
            }
            switch (newData.getStatus()) {
                case LOADING:
                    toggleLoadingView(true);
                    break;
                case FAIL:
                    toggleLoadingView(false);
                    // A failure shows the empty view only when nothing is loaded; otherwise the
                    // pages already shown stay visible.
                    if (mResultAdapter.getData().isEmpty()) {
                        toggleEmptyView(true);
                    } else {
                        toggleLoadingView(false);
                    }
                    break;
                case SUCCESS:
                    toggleLoadingView(false);
                    toggleEmptyView(false);
                    List<VideoAlbumInfo> data = newData.getData();
                    if (data != null) {
                        // Appends rather than replaces, because updateKeywords has already emptied
                        // the list before a new query.
                        mResultAdapter.addData(data);
                    }
                    // The end-of-list footer needs both no further pages and more than 10 items;
                    // for example, 8 results with no more pages get no footer.
                    if (!getViewModel().hasMore() && mResultAdapter.getData().size() > 10) {
                        // 没有更多数据时显示底部提示
                        FunctionViewExt.INSTANCE.renderFooter(mResultAdapter, mBinding.searchResult, requireContext(), true);
                    }

                    // A successful reply that leaves the list empty still shows the empty view.
                    if (mResultAdapter.getData().isEmpty()) {
                        toggleEmptyView(true);
                    } else {
                        toggleLoadingView(false);
                    }
                    break;
                default:
                    break;
            }
        });

        // Any press or drag on the list hides the keyboard, and returning false lets RecyclerView
        // still handle the scroll and the clicks.
        mBinding.searchResult.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideSoftInput(view);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs the first search with the keywords from the arguments.
        if (getViewModel() != null) {
            getViewModel().search(mKeywords, screenType(), true);
        }
    }

    public final void toggleLoadingView(boolean isShow) {
        mBinding.loadingMask.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final void toggleEmptyView(boolean isShow) {
        mBinding.emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports a page view, each with a new random page id.
        reportPv();
    }

    /**
     * 搜索结果页PV上报
     */
    public final void reportPv() {
        NBPvEvent pv = NBPvEvent.create();
        pv.setCntp("dm_searchResult");
        pv.setPaid(UUID.randomUUID().toString());
        pv.addLob("query", mKeywords);
        pv.addLob("searchtype", mSearchType);
        pv.addLob("screen", screenType());

        pv.report();
    }

    /**
     * 搜索结果item点击事件
     *
     * @param videoInfo 被点击的结果项
     */
    public final void reportSearchResultItemClick(VideoAlbumInfo videoInfo) {
        // A null item sends no click event.
        if (videoInfo == null) {
            return;
        }
        NBClickEvent reporter = NBClickEvent.create();
        reporter.setPos(82);
        reporter.setLabel("img");
        reporter.addLob("plid", videoInfo.getAlbumId());
        reporter.addLob("query", mKeywords);
        reporter.report();
    }

    /**
     * 上报列表曝光事件上报
     *
     * @param scrolltype 曝光触发方式
     */
    public final void reportExposed(int scrolltype) {
        // Any exception while reading positions or building the event is printed and the report is
        // dropped.
        try {
            // 当前可见区域
            RecyclerView.LayoutManager manager = mBinding.searchResult.getLayoutManager();
            if (manager instanceof LinearLayoutManager && mResultAdapter != null) {
                // 获取可视的第一个和最后一个view
                LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                int lastItemPosition = linearManager.findLastVisibleItemPosition();

                // Negative positions mean no item is laid out, as with an emptied list.
                if (firstItemPosition < 0 || lastItemPosition < 0)
                    return;

                StringBuilder idSb = new StringBuilder();

                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    // Skips visible positions past the end of the data list.
                    if (i < mResultAdapter.getData().size()) {
                        VideoAlbumInfo videoInfo = mResultAdapter.getData().get(i);
                        // The exposed flag is kept on the item itself, so each item is reported at
                        // most once; scrolling back over seen items adds nothing.
                        if (videoInfo != null && !videoInfo.isExposed()) {
                            videoInfo.setExposed(true);
                            idSb.append(videoInfo.getAlbumId()).append("#");
                        }
                    }
                }
                // If every visible item was already exposed, no event is sent.
                if (TextUtils.isEmpty(idSb)) {
                    return;
                }
                // Drops the trailing '#', so ids 11 and 12 give "11#12".
                idSb.deleteCharAt(idSb.length() - 1);

                NBShowEvent showReportInfo = NBShowEvent.create();
                showReportInfo.setCntp("dm_search");
                showReportInfo.addLob("smod", 9);
                showReportInfo.addLob("stype", scrolltype);
                showReportInfo.addLob("query", mKeywords);
                showReportInfo.addLob("plid", idSb);
                showReportInfo.addLob("screen", screenType());
                showReportInfo.report();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
