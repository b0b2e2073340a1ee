/*
 * Displays a list of VideoAlbumInfoEnhance items and switches between that list and a
 * NewBeeMeLoadStateView that shows loading, error or empty states. The container starts in the
 * loading state. setData then takes each NBStateData result and either fills the adapter on
 * SUCCESS or picks the error or empty view on FAIL. Clicks on the more entry, and the state view's
 * retry and empty taps, go to one OnToMoreClickListener. Item clicks open the player. Clicks and
 * exposures are all reported through one shared ReportNewExt.
 */
package com.cyvenor.newbee.ui.view.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper;
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy;
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.vm.NBStateData;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeMeCollectContainer extends SkinCompatFrameLayout {
    public Context mContext;
    public RecyclerView mRecyclerView;
    public NBMeCollectAdapter mAdapter;
    public NewBeeMeLoadStateView mErrorView;
    /**
     * This is the single receiver for more, reload and empty-link events. Every use is
     * null-checked, so if it is left unset those events are dropped, and so is the report for the
     * more click.
     */
    public OnToMoreClickListener mOnToMoreClickListener;
    /**
     * One instance is shared by the click handlers, the scroll listener and setData for every
     * click and exposure report.
     */
    public ReportNewExt mReportExt;

    public NewBeeMeCollectContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeMeCollectContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter must exist before initView runs, because initView attaches it to the
        // RecyclerView and registers its item click listener straight away.
        mAdapter = new NBMeCollectAdapter(R.layout.newbee_me_collect_item);
        mContext = context;
        mReportExt = new ReportNewExt();
        initView(context);
    }

    public void setOnToMoreClickListener(OnToMoreClickListener listener) {
        this.mOnToMoreClickListener = listener;
    }

    public void initView(Context context) {
        // The root is inflated without a parent, so its XML layout params are not applied at
        // inflation. It is only attached by the addView call at the end of initView.
        View root = LayoutInflater.from(context).inflate(R.layout.newbee_view_me_collect, null, false);
        root.findViewById(R.id.to_more_g).setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click report is sent only when a listener is set, and only after the
                // listener has handled the click.
                if (mOnToMoreClickListener != null) {
                    mOnToMoreClickListener.onToMoreClick(v);
                    Map<String, String> properties = new HashMap<>();
                    properties.put("smod", "18");
                    mReportExt.clickReport(92, properties);
                }
            }
        }));
        mRecyclerView = root.findViewById(R.id.rv_me_collect);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported each time scrolling settles, so items that scrolled into
                // view are counted. setData reports again after every successful load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mReportExt.exposureEvent(recyclerView, mAdapter, "dm_myNew", 18, new HashMap<>());
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnNoFastItemClickListenerProxy(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A null item ends the click with no report and no navigation.
                VideoAlbumInfoEnhance albumInfoEnhance = (VideoAlbumInfoEnhance) adapter.getItem(position);
                if (albumInfoEnhance == null) {
                    return;
                }
                // The vertical album id is preferred, with a fallback to the horizontal one when
                // it is null or empty. The chosen id is used both as the report's plid and as the
                // player target.
                String albumId = albumInfoEnhance.getVerticalAlbumId();
                if (TextUtils.isEmpty(albumId)) {
                    albumId = albumInfoEnhance.getHorizontalAlbumId();
                }
                Map<String, String> properties = new HashMap<>();
                properties.put("smod", "18");
                properties.put("plid", albumId);
                mReportExt.clickReport(90, properties);
                SupPageRouter.INSTANCE.navigationToVodPlayer(mContext, albumInfoEnhance.getScreenStyle(), albumId);
            }
        }));
        mErrorView = root.findViewById(R.id.error_view);
        mErrorView.setOnLoadErrorListener(new NewBeeMeLoadStateView.OnLoadErrorListener() {
            @Override
            public void onLoadError(View view) {
                if (mOnToMoreClickListener != null) {
                    mOnToMoreClickListener.onReLoad();
                }
            }

            @Override
            public void onEmptyTo(View view) {
                if (mOnToMoreClickListener != null) {
                    mOnToMoreClickListener.onEmptyTo();
                }
            }
        });
        // The view starts in the loading state. The state view's setVisibility cancels any running
        // animation, so showLoadingView must come after it or the spinner would stop at once.
        mRecyclerView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
        mErrorView.showLoadingView();
        addView(root);
    }

    /**
     * Routes one load result to the list or to the state view. isRefresh matters only for fail
     * status -1001. When it is false the method returns without touching any view, so whatever is
     * on screen stays. When it is true, the retry error view is shown.
     */
    public void setData(NBStateData<VideoAlbumInfoEnhanceWrapper> stateData, boolean isRefresh) {
        switch (stateData.getStatus()) {
            case SUCCESS:
                // A null wrapper or a null list becomes an empty list, so the adapter is always
                // reset rather than keeping old rows.
                List<VideoAlbumInfoEnhance> albumInfoEnhances = stateData.getData() != null && stateData.getData().getList() != null ?
                        stateData.getData().getList() : new ArrayList<VideoAlbumInfoEnhance>();
                mAdapter.setNewInstance(albumInfoEnhances);
                mRecyclerView.setVisibility(VISIBLE);
                // Hiding the state view also stops its loading animation, through that view's
                // setVisibility override.
                mErrorView.setVisibility(GONE);
                mReportExt.exposureEvent(mRecyclerView, mAdapter, "dm_myNew", 18, new HashMap<>());
                break;
            case FAIL:
                int failStatus = stateData.getFailStatus();
                if (failStatus == -1001){
                    if (!isRefresh){
                        return;
                    }
                    mErrorView.showLoadErrorView();
                } else if (failStatus == -1002){
                    // Fail status -1002 shows the empty view with the collect-empty text, link
                    // text and image. For any other fail status the state view is still made
                    // visible, showing whichever child it displayed last.
                    mErrorView.showEmptyView(mContext.getResources().getString(R.string.newbee_me_collect_empty), mContext.getResources().getString(R.string.newbee_me_collect_empty_to), R.drawable.newbee_me_collect_empty);
                }
                mRecyclerView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                break;
            default:
        }
    }

    /**
     * Binds each album row: dividers chosen by position, a blurred background and a plain cover
     * both loaded from the vertical image, then the title and the update texts.
     */
    public static final class NBMeCollectAdapter extends BaseQuickAdapter<VideoAlbumInfoEnhance, BaseViewHolder> implements LoadMoreModule {

        public NBMeCollectAdapter(int layoutResId) {
            super(layoutResId);
        }

        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        @Override
        public void convert(@NotNull BaseViewHolder holder, VideoAlbumInfoEnhance data) {
            // The first item shows start_divider and end_divider1, the last shows end_divider2,
            // and every other item shows only end_divider1. With a single item, position 0 matches
            // the first branch, so it gets the first-item dividers, not the last-item ones.
            if (getItemPosition(data) == 0) {
                holder.getView(R.id.start_divider).setVisibility(View.VISIBLE);
                holder.getView(R.id.end_divider2).setVisibility(View.GONE);
                holder.getView(R.id.end_divider1).setVisibility(View.VISIBLE);
            } else if (getItemPosition(data) == getDefItemCount() - 1) {
                holder.getView(R.id.start_divider).setVisibility(View.GONE);
                holder.getView(R.id.end_divider2).setVisibility(View.VISIBLE);
                holder.getView(R.id.end_divider1).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.start_divider).setVisibility(View.GONE);
                holder.getView(R.id.end_divider2).setVisibility(View.GONE);
                holder.getView(R.id.end_divider1).setVisibility(View.VISIBLE);
            }
            // The background load blurs the image (value 8, sampling 10), rounds it with an 8 dp
            // corner and tints it with the color resource. The cover load below uses a 4 dp corner
            // and a placeholder.
            NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                    .imageView((ImageView) holder.getView(R.id.iv_blur_bg))
                    .url(data.getVerticalImg())
                    .blurValue(8)
                    .blurSampling(10)
                    .corner(ScreenUtil.dp2px(getContext(), 8f))
                    .blurColorInt(ContextCompat.getColor(getContext(), R.color.newbee_000000_50))
                    .build());
            NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                    .imageView((ImageView) holder.getView(R.id.iv_cover))
                    .url(data.getVerticalImg())
                    .corner(ScreenUtil.dp2px(getContext(), 4f))
                    .placeholder(R.drawable.newbee_placeholder_p)
                    .build());
            // The trimmed update text also decides visibility: when it is empty, both tv_tip and
            // its tv_div separator are hidden. tv_update_time shows the serial number inside a
            // fixed text.
            String updateDesc = data.getAlbumUpdateSerialNoDesc().trim();
            holder.setText(R.id.tv_name, data.getTitle())
                    .setText(R.id.tv_tip, updateDesc)
                    .setGone(R.id.tv_tip, TextUtils.isEmpty(updateDesc))
                    .setGone(R.id.tv_div, TextUtils.isEmpty(updateDesc))
                    .setText(R.id.tv_update_time, "观看至第" + data.getSerialNo() + "集");

        }
    }

    /**
     * Implemented by the host. onToMoreClick comes from the more entry, onReLoad from a tap on the
     * error view, and onEmptyTo from a tap on the empty view.
     */
    public interface OnToMoreClickListener {
        void onToMoreClick(View view);

        void onReLoad();

        void onEmptyTo();
    }
}
