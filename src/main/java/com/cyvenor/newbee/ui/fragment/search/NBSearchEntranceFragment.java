/*
 * Builds the search landing page: a list header that carries the search history view and the
 * hot-list title, followed by a ranked hot list. History comes from the parent's view model and is
 * loaded in lazyInit, which runs 200ms after initData and also creates this page's own ranking
 * view model, observes its top list and requests it. Clicks on history hand the keyword back to
 * the parent, and clicks on ranked albums send a click report and open the player. Visible ranked
 * items are reported as exposures, each album at most once; the first report is held back 300ms
 * and later ones go out when scrolling stops.
 */
package com.cyvenor.newbee.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.collectdata.NBShowEvent;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchEntranceBinding;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy;
import com.cyvenor.newbee.ui.vh.NBRankHotVH;
import com.cyvenor.newbee.ui.view.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.newbee.ui.view.recyclerview.decoration.VerticalListItemDecoration;
import com.cyvenor.newbee.ui.view.search.NBSearchEntranceHeaderView;
import com.cyvenor.newbee.utils.FunctionViewExt;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.vm.NBHotRankVM;
import com.cyvenor.newbee.vm.NBStateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * <p> desc : 搜索入口页（热搜、历史...）
 */
public class NBSearchEntranceFragment extends NBSearchChildFragment {

    /**
     * Set in onCreateView; initView and the observer read recommendRc through it, so it is not
     * usable before the view exists.
     */
    public NewbeeFragmentSearchEntranceBinding mBinding;
    /**
     * Created in lazyInit, not in initView, so it stays null for the first 200ms after initData.
     */
    public NBHotRankVM mViewModel;

    //历史
    public NBSearchEntranceHeaderView mContentView;

    //热榜榜
    public TextView mHotTitleView;
    /**
     * Holds the ranked albums with topBar as its header, so adapter positions are shifted by the
     * header count while getData indexes are not.
     */
    public NBSearchRankHotAdapter mAdapter;

    public ReportNewExt mReportExt = new ReportNewExt();
    /**
     * Cleared by the first exposureEvent call, so only that call is delayed and reported with mode
     * 1.
     */
    public boolean isFirstExposure = true;//列表页面第一次曝光300ms延时

    public static NBSearchEntranceFragment newInstance() {
        return new NBSearchEntranceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.newbee_fragment_search_entrance, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 顶部head
        View topBar = LayoutInflater.from(mContext).inflate(R.layout.newbee_fragment_search_entrance_head, null, false);
        // The header is inflated with no parent and later given to the adapter, so the history and
        // the title scroll with the list.
        mContentView = topBar.findViewById(R.id.content_view);
        mHotTitleView = topBar.findViewById(R.id.recommend_rc_tv);
        // Hidden until a non-empty hot list arrives, and hidden again on any status other than
        // SUCCESS.
        mHotTitleView.setVisibility(View.GONE);
        // 历史删除
        mContentView.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model comes from the parent and is null outside NBSearchFragment; the
                // history area is still hidden locally in that case.
                if (getViewModel() != null) {
                    getViewModel().deleteAllHistory();
                }
                mContentView.toggleHistory(false);
            }
        });
        // 历史点击
        mContentView.setOnHistoryItemClickListener(new NBSearchEntranceHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                NBSearchFragment parent = getParent();
                if (parent != null) {
                    // 同时设置两个地方
                    parent.setSearchKeyword(item);
                    // Search type 2 marks a search started from history; NBSearchFragment passes 1
                    // for a typed search.
                    parent.showResultFragment(item, 2);
                }
            }

            @Override
            public void onItemDel(String item) {
                if (getViewModel() != null) {
                    getViewModel().delete(item);
                }
                // The row is removed from the view even when no view model was found to delete it
                // from storage.
                mContentView.notifyDel(item);
            }
        });
        mBinding.recommendRc.addItemDecoration(new VerticalListItemDecoration(getContext(), 10, 0));
        mBinding.recommendRc.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        mAdapter = new NBSearchRankHotAdapter(getActivity());
        mAdapter.setOnItemClickListener(new OnNoFastItemClickListenerProxy(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // getItem reads the data list with this position, so position + 1 is the 1-based
                // rank sent as top with the album id under click code 83.
                AlbumBean albumInfo = mAdapter.getItem(position);
                String albumId = albumInfo.getAlbumId();
                // 埋点上报
                Map<String, String> map = new HashMap<>();
                map.put("plid", albumId);
                map.put("top", (position + 1) + "");
                mReportExt.clickReport(83, map);
                // 跳转播放页
                SupPageRouter.INSTANCE.navigationToVodPlayer(getActivity() != null ? getActivity() : mContext, albumInfo.getScreenStyle(),albumId);
            }
        }));
        mBinding.recommendRc.setAdapter(mAdapter);
        // Added as the adapter's only header, so it sits at adapter position 0 above the ranked
        // albums.
        mAdapter.addHeaderView(topBar);

        // 曝光监听
        mBinding.recommendRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only once scrolling settles, so items passed during a fling
                // are counted only if still visible at rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureEvent(recyclerView, mAdapter, "dm_top", 10);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 延后200ms执行初始化
        postDelay(() -> lazyInit(), 200);
    }

    /**
     * The isDetached check stops the delayed run from touching a page that has already been
     * removed.
     */
    public final void lazyInit() {
        // 页面已分离时不再初始化
        if (isDetached()) {
            return;
        }
        // 获取搜索历史
        List<String> histories;
        // Without a parent view model the history is treated as empty, which hides the history
        // area.
        if (getViewModel() != null) {
            histories = getViewModel().getHistories();
        } else {
            histories = new ArrayList<>();
        }
        if (histories.size() > 0) {
            toggleHistoryContainer(true);
            if (null != mContentView) {
                mContentView.setHistory(histories);
            }
        } else {
            toggleHistoryContainer(false);
        }
        // 获取热搜榜数据
        mViewModel = new ViewModelProvider(NBSearchEntranceFragment.this, new ViewModelProvider.NewInstanceFactory()).get(NBHotRankVM.class);
        // The observer follows this fragment's lifecycle and is registered even when the hot list
        // is not requested below.
        mViewModel.topLiveData().observe(NBSearchEntranceFragment.this, new Observer<NBStateData<List<AlbumBean>>>() {
            @Override
            public void onChanged(NBStateData<List<AlbumBean>> data) {
                if (null == data) {
                    return;
                }
                switch (data.getStatus()) {
                    case SUCCESS:
                        List<AlbumBean> albumBeans = data.getData();
                        // A null or empty list shows the empty tip with a retry that clears the
                        // adapter and calls getTop again; its result comes back through this same
                        // observer.
                        if (albumBeans == null || albumBeans.isEmpty()) {
                            FunctionViewExt.INSTANCE.renderEmpty(-1002, mAdapter, true, R.string.newbee_empty_tip, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    mAdapter.setNewInstance(new ArrayList<>());
                                    mViewModel.getTop();
                                    return null;
                                }
                            });
                            return;
                        }
                        // addData appends to what the adapter already holds; the full notify then
                        // rebinds every rank badge.
                        mAdapter.addData(albumBeans);
                        mAdapter.notifyDataSetChanged();
                        mHotTitleView.setVisibility(View.VISIBLE);
                        // Checks exposure right after data arrives, so items visible without any
                        // scroll are reported; when this is the first exposure call it takes the
                        // 300ms delayed path.
                        exposureEvent(mBinding.recommendRc, mAdapter, "dm_top", 10);
                        break;
                    // Any status other than SUCCESS clears the list and hides the hot title.
                    default:
                        mAdapter.setNewInstance(new ArrayList<>());
                        mHotTitleView.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // When the global setting hides hot search, no request is made and the list stays empty
        // with its title hidden.
        if (!NBGlobalSetting.hideHotSearch) {
            mViewModel.getTop();
        }
    }

    /**
     * mode is 1 for the delayed first report and 2 for later ones and is sent as stype. Visible
     * positions become data indexes by subtracting the header count, and each album not yet marked
     * exposed is marked and appended to the id and rank strings, so an album is reported at most
     * once while the same bean stays in the list.
     */
    public final void exposureImpl(int mode,RecyclerView recyclerView, NBSearchRankHotAdapter adapter, String cntp, int smod) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only LinearLayoutManager offers the first and last visible lookups, so other
            // managers send nothing.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            int start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int end = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Both are -1 when nothing is laid out.
            if (start < 0 || end < 0) {
                return;
            }
            StringBuilder plid = new StringBuilder();
            StringBuilder tops = new StringBuilder();
            for (int i = start; i <= end; i++) {
                // Positions count the header above the list; data indexes do not.
                int index = i - adapter.getHeaderLayoutCount();
                if (index >= 0 && index < adapter.getData().size()) {//防止越界
                    AlbumBean bean = adapter.getData().get(index);
                    if (!bean.isExposed()) {
                        bean.setExposed(true);
                        plid.append(bean.getAlbumId()).append("#");
                        // With one header and visible positions 0 to 3, index runs from -1 to 2;
                        // -1 is skipped and ranks 1, 2 and 3 are added.
                        tops.append(index + 1).append("#");
                    }
                }
            }
            // Empty when every visible album was already exposed, so no event is sent.
            if (TextUtils.isEmpty(plid)) {
                return;
            }
            // Both drop their trailing '#'; e.g. plid "a#b" is sent with tops "3#4".
            plid.deleteCharAt(plid.length() - 1);
            tops.deleteCharAt(tops.length() - 1);
            //曝光
            NBShowEvent showEvent = NBShowEvent.create();
            showEvent.setCntp(cntp);
            showEvent.addLob("smod", smod);
            showEvent.addLob("plid", plid);
            showEvent.addLob("stype", mode);
            showEvent.addLob("top", tops);
            showEvent.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call posts exposureImpl to the main looper 300ms later; the flag is cleared before
     * the post, so a scroll that settles inside those 300ms already reports at once with mode 2.
     */
    public final void exposureEvent(RecyclerView recyclerView, NBSearchRankHotAdapter adapter, String cntp, int smod) {
        if (isFirstExposure) {
            isFirstExposure = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    exposureImpl(1,recyclerView, adapter, cntp, smod);
                }
            }, 300);
        }else {
            exposureImpl(2,recyclerView, adapter, cntp, smod);
        }
    }

    /**
     * Does nothing while the header view has not been created.
     */
    public final void toggleHistoryContainer(boolean show) {
        if (mContentView != null) {
            mContentView.toggleHistory(show);
        }
    }

    public class NBSearchRankHotAdapter extends BaseQuickAdapter<AlbumBean, NBRankHotVH> {

        public int mRadius = 0;

        public NBSearchRankHotAdapter(Context context) {
            super(R.layout.newbee_item_search_hot_rank);
            // 10dp converted to pixels once, for the cover corners.
            mRadius = ScreenUtil.dp2px(context, 10);
        }

        @Override
        public void convert(@NonNull NBRankHotVH holder, AlbumBean item) {
            // The radius array sets its first and last entries to mRadius and the middle two to 0,
            // so only two corners of the cover are rounded.
            NBImageLoadService.load(mContext, ImageConfigImpl.builder().imageView(holder.cover).url(item.getVerticalImg())
                    .imageRadius(new int[]{mRadius, 0, 0, mRadius}).build());
            holder.title.setText(item.getAlbumTitle());
            holder.subTitle.setText(item.getAlbumSubTitle());
            // The binding position includes the header, so with topBar as the only header the
            // first album is at position 1; positions 1 to 3 show badge drawables with no text.
            int position = holder.getBindingAdapterPosition();
            holder.hotValue.setText(item.getHeatValue() + "火力");
            if (position == 1) {
                holder.rank.setText("");
                holder.rank.setBackgroundResource(R.drawable.newbee_rank_fir);
            } else if (position == 2) {
                holder.rank.setText("");
                holder.rank.setBackgroundResource(R.drawable.newbee_rank_sec);
            } else if (position == 3) {
                holder.rank.setText("");
                holder.rank.setBackgroundResource(R.drawable.newbee_rank_thr);
            } else {
                // From the fourth album on, the position is the rank shown, e.g. position 4 shows
                // "4".
                holder.rank.setText(String.valueOf(position));
                holder.rank.setBackgroundResource(R.drawable.newbee_rank_background);
            }
        }
    }
}
