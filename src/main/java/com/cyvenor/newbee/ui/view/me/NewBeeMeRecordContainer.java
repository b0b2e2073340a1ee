/*
 * Shows a horizontal, snapping strip of watch-history album covers, with a title line and a
 * "watched up to episode N" line for the focused item, and a load-state view for the loading,
 * error and empty states. The constructor inflates the layout, wires the adapter and snap
 * behaviour, and starts in the loading state. setData then replaces the list and switches between
 * the strip and the state view according to the result status. Cover clicks, cover shows and the
 * "more" button send reports tagged smod 17. Buttons are forwarded to the host through
 * OnToMoreClickListener; until it is set, they do nothing.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.collectdata.NBShowEvent;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper;
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy;
import com.cyvenor.newbee.ui.view.me.gallery.GalleryAdapter;
import com.cyvenor.newbee.ui.view.me.gallery.ViewHolder;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.vm.NBStateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeMeRecordContainer extends SkinCompatFrameLayout {
    /**
     * Bound in initView and handed mDataList by setData; its convert and showPoint overrides read
     * the item or index they are given.
     */
    public GalleryAdapter<VideoAlbumInfoEnhance> mAdapter;
    public Context mContext;
    public TextView mItemTitle;
    public TextView mItemDes;
    public RecyclerView mPileLayout;
    /**
     * showPoint indexes straight into this list, so it holds exactly what setData built, including
     * the two entries added by addLeftRight.
     */
    public List<VideoAlbumInfoEnhance> mDataList = new ArrayList<>();
    public OnToMoreClickListener mOnToMoreClickListener;
    public NewBeeMeLoadStateView mErrorView;
    /**
     * One reporter per instance, used for click reports: 92 for the "more" button and 90 for a
     * cover.
     */
    public final ReportNewExt mReportExt;

    /**
     * Constructor used for XML inflation; it passes defStyleAttr 0 to the three-argument form.
     */
    public NewBeeMeRecordContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeMeRecordContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mReportExt = new ReportNewExt();
        initView(context);
    }

    public void setOnToMoreClickListener(OnToMoreClickListener onToMoreClickListener) {
        mOnToMoreClickListener = onToMoreClickListener;
    }

    public void initView(Context context) {
        // Inflated with a null parent and attached later by addView, so the root's layout_*
        // attributes in the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.newbee_view_me_record, null, false);
        view.findViewById(R.id.to_more_g).setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click report is sent only when a host listener exists, so clicks before
                // setOnToMoreClickListener leave no report.
                if (mOnToMoreClickListener != null) {
                    mOnToMoreClickListener.onToMoreClick(view);
                    Map<String, String> extras = new HashMap<>();
                    extras.put("smod", "17");
                    mReportExt.clickReport(92, extras);
                }
            }
        }));
        mItemTitle = (TextView) view.findViewById(R.id.pl_item_title);
        mItemDes = (TextView) view.findViewById(R.id.pl_item_des);
        mPileLayout = (RecyclerView) view.findViewById(R.id.pile_layout);
        mAdapter = new GalleryAdapter<VideoAlbumInfoEnhance>(getContext(), R.layout.newbee_me_record_item) {

            @Override
            public void convert(ViewHolder holder, final VideoAlbumInfoEnhance videoAlbumInfoEnhance, int position) {
                // An item with an empty album id gets only a rounded placeholder and no click
                // handler. Clearing the listener matters because a recycled holder would otherwise
                // keep the previous item's navigation.
                if (TextUtils.isEmpty(videoAlbumInfoEnhance.getAlbumId())) {
                    ViewOutlineProvider mViewOutlineProvider = new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // The outline is rebuilt from the view's current size, so the 8dp
                            // rounding follows whatever size the cover is laid out at.
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dp2px(NewBeeMeRecordContainer.this.getContext(), 8.0F));
                        }
                    };
                    ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);
                    iv_cover.setOutlineProvider(mViewOutlineProvider);
                    iv_cover.setClipToOutline(true);
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.newbee_placeholder_3_4);
                    iv_cover.setImageBitmap(bitmap);
                    holder.itemView.setOnClickListener(null);
                    // Returning here skips the show report, so these items are never reported as
                    // shown.
                    return;
                }
                NBImageLoadService.load(NewBeeMeRecordContainer.this.getContext(), ImageConfigImpl.builder()
                        .imageView((ImageView) holder.getView(R.id.iv_cover))
                        .url(videoAlbumInfoEnhance.getVerticalImg())
                        .corner(ScreenUtil.dp2px(NewBeeMeRecordContainer.this.getContext(), 8.0F))
                        .build());
                // Sent on every bind, so an item that scrolls off and is bound again is reported
                // again.
                NewBeeMeRecordContainer.this.reportShow(videoAlbumInfoEnhance.getAlbumId());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The vertical album id wins and the horizontal one is a fallback; with
                        // vertical "" and horizontal "h1", both the report's plid and the player
                        // route use "h1".
                        String albumId = videoAlbumInfoEnhance.getVerticalAlbumId();
                        if (TextUtils.isEmpty(albumId)) {
                            albumId = videoAlbumInfoEnhance.getHorizontalAlbumId();
                        }
                        Map<String, String> extras = new HashMap<>();
                        extras.put("smod", "17");
                        extras.put("plid", albumId);
                        mReportExt.clickReport(90, extras);
                        SupPageRouter.INSTANCE.navigationToVodPlayer(mContext, videoAlbumInfoEnhance.getScreenStyle(), albumId);
                    }
                });
            }

            @Override
            public void showPoint(int index, View view) {
                // Out-of-range indexes are ignored; with 5 entries only 0 to 4 update the text,
                // and -1 or 5 leave the previous title in place.
                if (index >= NewBeeMeRecordContainer.this.mDataList.size() || index < 0) {
                    return;
                }
                VideoAlbumInfoEnhance info = NewBeeMeRecordContainer.this.mDataList.get(index);
                mItemTitle.setText(info.getTitle());
                // With a timing of "昨天" and serial number 3, this shows "昨天观看至第3集".
                mItemDes.setText(info.getTiming() + "观看至第" + info.getSerialNo() + "集");
            }
        };
        // Makes a fling settle with one item snapped to the centre instead of stopping between
        // covers.
        new LinearSnapHelper().attachToRecyclerView(mPileLayout);
        mPileLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mPileLayout.setAdapter(mAdapter);
        mErrorView = view.findViewById(R.id.error_view);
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
        // Until the first setData, only the loading view is visible.
        setPileLayoutVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.showLoadingView();
        addView(view);
    }

    /**
     * Show event for the page "dm_myNew", carrying the module and album id as extra fields.
     */
    public final void reportShow(String albumId) {
        NBShowEvent showEvent = NBShowEvent.create();
        showEvent.setCntp("dm_myNew");
        showEvent.addLob("smod", 17);
        showEvent.addLob("plid", albumId);
        showEvent.report();
    }

    /**
     * On SUCCESS, a null wrapper or null list becomes an empty list; it still gets the two added
     * entries, so the strip is shown rather than the empty view. Statuses other than SUCCESS and
     * FAIL change nothing.
     */
    public void setData(NBStateData<VideoAlbumInfoEnhanceWrapper> data, boolean userRefresh) {
        switch (data.getStatus()) {
            case SUCCESS:
                mDataList.clear();
                List<VideoAlbumInfoEnhance> videoAlbumInfos = data.getData() != null && data.getData().getList() != null ? data.getData().getList() : new ArrayList<>();
                mDataList.addAll(videoAlbumInfos);
                // Padding has to go after addAll and before setDatas, or the adapter would get the
                // list without its end entries.
                addLeftRight(mDataList);
                mAdapter.setDatas(mDataList);
                mAdapter.resetView(mPileLayout);
                setPileLayoutVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                break;
            case FAIL:
                int failStatus = data.getFailStatus();
                // -1001: load error, -1002: empty result
                if (failStatus == -1001) {
                    // A load error from a refresh the user did not start is dropped, leaving
                    // whatever is on screen, which may be the loading view or earlier content.
                    if (!userRefresh) {
                        return;
                    }
                    mErrorView.showLoadErrorView();
                } else if (failStatus == -1002) {
                    mErrorView.showEmptyView(mContext.getResources().getString(R.string.newbee_empty_tip), null, R.drawable.newbee_me_collect_empty);
                }
                // Any other failure code reaches here too and shows the state view in whatever
                // mode it was last set to.
                setPileLayoutVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The title and description belong to the strip, so they are hidden and shown with it.
     */
    private void setPileLayoutVisibility(int visibility) {
        mPileLayout.setVisibility(visibility);
        mItemTitle.setVisibility(visibility);
        mItemDes.setVisibility(visibility);
    }

    /**
     * Changes the given list in place, so it must be mutable; n items become n + 2, with new
     * default items at index 0 and at the end.
     */
    public final void addLeftRight(List<VideoAlbumInfoEnhance> datas) {
        datas.add(0, new VideoAlbumInfoEnhance());
        datas.add(new VideoAlbumInfoEnhance());
    }

    public interface OnToMoreClickListener {
        void onToMoreClick(View view);

        void onEmptyTo();

        void onReLoad();
    }
}
