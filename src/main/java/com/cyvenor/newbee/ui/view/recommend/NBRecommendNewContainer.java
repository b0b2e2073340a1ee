/*
 * Shows a horizontal list of albums from a feed card and stays hidden until a successful load
 * arrives. setData drives both visibility and adapter contents from the NBStateData status.
 * Exposure is reported after each successful load and whenever scrolling stops. Tapping an item
 * reports a click and opens the video player for that album. The nested adapter binds the cover,
 * title and update text, and it picks divider visibility by item position.
 */
package com.cyvenor.newbee.ui.view.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.FeedCardBean;
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.vm.NBStateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import skin.support.widget.SkinCompatFrameLayout;

public class NBRecommendNewContainer extends SkinCompatFrameLayout {
    /**
     * Created at field initialisation, before the constructor body runs, so initView can attach it
     * to the list.
     */
    public NBRecommendAdapter mAdapter = new NBRecommendAdapter(R.layout.newbee_recomend_new_item);
    public Context mContext;
    public RecyclerView mRecyclerView;
    /**
     * This is shared by the scroll listener, the click handler and setData, so exposure and click
     * reports use one instance.
     */
    public final ReportNewExt mReportExt;

    public NBRecommendNewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBRecommendNewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mReportExt = new ReportNewExt();
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with a null root means the layout root's own layout_ attributes are ignored.
        // addView below then gives it this FrameLayout's default params, which match the parent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.newbee_view_recommend_new, null, false);
        mRecyclerView = rootView.findViewById(R.id.rv_collect);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mReportExt.exposureEvent(mRecyclerView, mAdapter, "dm_home", 14,null);
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnNoFastItemClickListenerProxy(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AlbumBean albumBean = mAdapter.getItem(position);
                String plid = albumBean.getAlbumId();
                // The album's screen style is passed to the router as the image type, together
                // with the album id.
                int imgtype = albumBean.getScreenStyle();
                Map<String, String> params = new HashMap<>();
                // The value "14" matches the module number passed to exposureEvent, so click and
                // exposure reports share one module.
                params.put("smod", "14");
                params.put("plid", plid);
                mReportExt.clickReport(90, params);
                SupPageRouter.INSTANCE.navigationToVodPlayer(mContext, imgtype, plid);
            }
        }));

        addView(rootView);
        // The container stays hidden until setData receives SUCCESS.
        setVisibility(GONE);
    }

    public void setData(NBStateData<FeedCardBean> data) {
        // Any status other than SUCCESS or FAIL leaves both the visibility and the list unchanged.
        switch (data.getStatus()) {
            case SUCCESS:
                setVisibility(VISIBLE);
                // A null card still makes the view visible, but with an empty list.
                mAdapter.setNewInstance(data.getData()!=null ? data.getData().getGroupList() : new ArrayList<>());
                mReportExt.exposureEvent(mRecyclerView, mAdapter, "dm_home", 14,null);
                break;
            case FAIL:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public static final class NBRecommendAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> implements LoadMoreModule {
        public NBRecommendAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, AlbumBean item) {
            // First item: start_divider and end_divider1 are shown. Last item: only end_divider2
            // is shown. Middle items: only end_divider1 is shown. With three items, positions 0, 2
            // and 1 take these branches in that order. A single-item list matches position 0
            // first, so it gets the first-item dividers.
            if (getItemPosition(item) == 0) {
                holder.getView(R.id.start_divider).setVisibility(View.VISIBLE);
                holder.getView(R.id.end_divider2).setVisibility(View.GONE);
                holder.getView(R.id.end_divider1).setVisibility(View.VISIBLE);
            } else if (getItemPosition(item) == getDefItemCount() - 1) {
                holder.getView(R.id.start_divider).setVisibility(View.GONE);
                holder.getView(R.id.end_divider2).setVisibility(View.VISIBLE);
                holder.getView(R.id.end_divider1).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.start_divider).setVisibility(View.GONE);
                holder.getView(R.id.end_divider2).setVisibility(View.GONE);
                holder.getView(R.id.end_divider1).setVisibility(View.VISIBLE);
            }

            NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                    .imageView(holder.getView(R.id.iv_cover))
                    .url(item.getCrossImg())
                    .corner(ScreenUtil.dp2px(getContext(), 8)).build());
            BaseViewHolder viewHolder = holder.setText(R.id.tv_name, item.getAlbumTitle())
                    .setText(R.id.tv_tip, item.getAlbumUpdateSerialNoDesc());

            // Null is treated as empty. Trimming means a description made only of whitespace also
            // counts as empty.
            String updateTimeDesc = item.getAlbumUpdateTimeDesc() != null ? item.getAlbumUpdateTimeDesc().trim() : "";
            // The separator and the update time are hidden together whenever there is no update
            // text.
            viewHolder.setGone(R.id.tv_div, TextUtils.isEmpty(updateTimeDesc))
                    .setGone(R.id.tv_update_time, TextUtils.isEmpty(updateTimeDesc))
                    .setText(R.id.tv_update_time, updateTimeDesc);
        }
    }
}
