/*
 * Loads a ranked list of albums through a view model, shows it in a vertical list, opens the
 * player when an item is tapped, and sends click, page-view and exposure analytics. The list and
 * scroll listener are built in initView. initData then observes the view model and asks it for
 * data 100 ms later. A successful, non-empty result is appended to the adapter and reported as
 * exposed. An empty result or a failure shows an empty view whose retry clears the adapter and
 * fetches again. Each album's exposed flag ensures it is reported at most once, and only the first
 * report is delayed.
 */
package com.cyvenor.newbee.ui.fragment.vault;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.collectdata.NBShowEvent;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.ui.adapter.NBRankHotAdapter;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy;
import com.cyvenor.newbee.ui.view.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.newbee.ui.view.recyclerview.decoration.VerticalListItemDecoration;
import com.cyvenor.newbee.utils.FunctionViewExt;
import com.cyvenor.newbee.vm.NBHotRankVM;
import com.cyvenor.newbee.vm.NBStateData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 热播排行Fragment
 * 排行榜-热播排行
 */
public class NBHotFragment extends NBCommonFragment {
    public RecyclerView mHotRecyclerView;
    public NBRankHotAdapter mAdapter;
    public FrameLayout mLoadingMask;
    public NBHotRankVM mViewModel;
    /**
     * Shared by the click report and the page-view report.
     */
    public ReportNewExt mReportExt = new ReportNewExt();
    /**
     * Set to false by the first exposureEvent call, so only that call is delayed and tagged with
     * stype 1.
     */
    public boolean isFirstExposure = true;//第一次曝光

    public static NBHotFragment newInstance() {
        final NBHotFragment fragment = new NBHotFragment();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.newbee_fragment_hot_rank, null);
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mHotRecyclerView = (RecyclerView) view.findViewById(R.id.hot_recycler);
        mHotRecyclerView.addItemDecoration(new VerticalListItemDecoration(getContext(), 12F, 0));
        mHotRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        mAdapter = new NBRankHotAdapter(getActivity());
        // A tap reports the album id with its 1-based rank, then opens the player using the item's
        // screen style.
        mAdapter.setOnItemClickListener(new OnNoFastItemClickListenerProxy(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final AlbumBean item = mAdapter.getItem(position);
                final String albumId = item.getAlbumId();
                Map<String, Object> params = new HashMap<>();
                params.put("plid", albumId);
                // Ranks are 1-based, so position 0 is reported as "1".
                params.put("top", position + 1 + "");
                mReportExt.clickReport(83, params);
                // Falls back to mContext when the fragment is no longer attached to an activity.
                SupPageRouter.INSTANCE.navigationToVodPlayer(getActivity() != null ? getActivity() : mContext, item.getScreenStyle(), albumId);
            }
        }));
        mHotRecyclerView.setAdapter(mAdapter);
        mHotRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once a scroll comes to rest; the dragging and settling
                // states do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        exposureEvent(recyclerView, mAdapter, "dm_top", 10);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        mLoadingMask = (FrameLayout) view.findViewById(R.id.loading_mask);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Using this fragment as the owner scopes the view model to it, so a retained instance
        // keeps the same model.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NBHotRankVM.class);

        // Observing with the view lifecycle stops updates once the view is destroyed.
        mViewModel.topLiveData().observe(getViewLifecycleOwner(), (NBStateData<List<AlbumBean>> listNBStateData) -> {
            // The loading mask is hidden on every emission, including a null one.
            mLoadingMask.setVisibility(View.GONE);
            if (null == listNBStateData) {
                return;
            }
            switch (listNBStateData.getStatus()) {
                case SUCCESS:
                    final List<AlbumBean> data = listNBStateData.getData();
                    // Null and empty lists both show the empty view, and its retry clears the
                    // adapter before fetching again.
                    if (data == null || data.isEmpty()) {
                        FunctionViewExt.INSTANCE.renderEmpty(-1002, mAdapter, true, R.string.newbee_empty_tip, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                mAdapter.setNewInstance(null);
                                mViewModel.getTop();
                                return null;
                            }
                        });
                    } else {
                        // addData appends to what the adapter already holds; only the retry
                        // callbacks clear it first.
                        mAdapter.addData(data);
                        mAdapter.notifyDataSetChanged();
                        // Reports the items visible right after the load, since no scroll event
                        // may follow.
                        exposureEvent(mHotRecyclerView, mAdapter, "dm_top", 10);
                    }
                    break;
                // Every status other than SUCCESS is handled like an empty result.
                default:
                    FunctionViewExt.INSTANCE.renderEmpty(-1002, mAdapter, true, R.string.newbee_empty_tip, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            mAdapter.setNewInstance(null);
                            mViewModel.getTop();
                            return null;
                        }
                    });
                    break;
            }
        });
        // The first fetch waits 100 ms and is skipped if the fragment has been detached by then.
        postDelay(new Runnable() {
            @Override
            public void run() {
                if (!isDetached() && mViewModel != null) {
                    mViewModel.getTop();
                }
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is sent on every resume, not only the first.
        mReportExt.pvReport("dm_top", null);
    }

    /**
     * Walks the visible range, skipping positions past the data and albums already flagged. It
     * flags the rest and joins their ids and 1-based ranks with '#'. For example, unexposed albums
     * A, B and C at positions 0 to 2 give plid "A#B#C" and top "1#2#3".
     */
    public final void exposureImpl(int stype, RecyclerView rv, NBRankHotAdapter adapter, String cntp, int smod) {
        try {
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            // Only a LinearLayoutManager can give the first and last visible positions.
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }
            int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            // Both lookups return -1 when nothing is visible.
            if (first < 0 || last < 0) {
                return;
            }
            StringBuilder plidBuilder = new StringBuilder();
            StringBuilder topBuilder = new StringBuilder();

            for (int i = first; i <= last; i++) {
                // The visible range can reach past the album list, for example when the adapter
                // shows an empty view.
                if (i >= adapter.getData().size()) {
                    continue;
                }
                AlbumBean video = adapter.getData().get(i);
                // Flagging on the bean means an album scrolled back into view is not reported
                // again.
                if (video.isExposed()) {
                    continue;
                }
                video.setExposed(true);
                plidBuilder.append(video.getAlbumId()).append("#");
                topBuilder.append(i + 1).append("#");
            }
            // No newly exposed albums means no event is sent.
            if (TextUtils.isEmpty(plidBuilder)) {
                return;
            }

            // Removes the trailing '#' from each joined string; both builders are non-empty
            // together.
            plidBuilder.deleteCharAt(plidBuilder.length() - 1);
            topBuilder.deleteCharAt(topBuilder.length() - 1);
            NBShowEvent event = NBShowEvent.create();
            event.setCntp(cntp);
            event.addLob("smod", smod);
            event.addLob("plid", plidBuilder);
            event.addLob("stype", stype);
            event.addLob("top", topBuilder);
            event.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call reports 300 ms later on the main looper with stype 1; every later call
     * reports at once with stype 2.
     */
    public final void exposureEvent(final RecyclerView rv, final NBRankHotAdapter adapter, final String cntp, final int smod) {
        if (isFirstExposure) {
            isFirstExposure = false;
            //第一次曝光延迟300ms上报
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    exposureImpl(1, rv, adapter, cntp, smod);
                }
            }, 300);
        } else {
            exposureImpl(2, rv, adapter, cntp, smod);
        }
    }
}
