/*
 * Shows a paged hot-album list, three rows per page, and stays hidden until setData gets at least
 * three albums. setData trims the list to whole pages and passes it to the nested adapter. Page p
 * shows items 3p to 3p+2, ranked 3p+1 to 3p+3. exposureImpl uses the same mapping to report each
 * album once, after new data and on every page selection. Row taps go through the adapter's
 * listener back here, which reports a click and opens the player; the more button goes to an
 * outside listener.
 */
package com.cyvenor.newbee.ui.view.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.collectdata.NBShowEvent;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.FeedCardBean;
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.vm.NBStateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 专捞一些有料的短剧
 */
public class NBRecommendShortHotContainer extends SkinCompatFrameLayout {

    public ViewPager2 mViewPager;
    public NBRankHotAdapter mAdapter;
    public Context mContext;
    /**
     * 数据上报
     */
    public final ReportNewExt mReportExt;

    public NBRecommendShortHotContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBRecommendShortHotContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mReportExt = new ReportNewExt();
        // The adapter is built before initView because initView attaches it to the pager and sets
        // its click listener.
        mAdapter = new NBRankHotAdapter(mContext);
        initView(context);
    }

    /**
     * May stay null, in which case taps on the more button do nothing.
     */
    public OnToMoreClickListener mOnToMoreClickListener;

    public void setOnToMoreClickListener(OnToMoreClickListener onToMoreClickListener) {
        this.mOnToMoreClickListener = onToMoreClickListener;
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.newbee_view_recommend_short_hot, null, false);

        // The listener field is read at tap time, so setOnToMoreClickListener can be called any
        // time after construction.
        view.findViewById(R.id.to_more_g).setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnToMoreClickListener != null) {
                    mOnToMoreClickListener.onToMoreClick(v);
                }
            }
        }));
        //创建轮播视图
        mViewPager = view.findViewById(R.id.vp_hot_collect);
        // Keeps up to two pages on each side of the current one laid out, so the partly visible
        // neighbour is already built.
        mViewPager.setOffscreenPageLimit(2);
        // A ViewPager2's first child is its internal RecyclerView. Padding its right edge by 67dp
        // with clipping off lets the next page show in that strip. The instanceof check skips this
        // for any other child.
        View childAt = mViewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setPadding(0, 0, ScreenUtil.dp2px(mContext, 67), 0);
            ((RecyclerView) childAt).setClipToPadding(false);
        }
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Albums already flagged as exposed are skipped, so paging back to a page reports
                // nothing new.
                exposureImpl(mAdapter, "dm_home", 15, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        mViewPager.setAdapter(mAdapter);
        mAdapter.setRankItemClickListener(new NBRankHotAdapter.OnRankItemClickListener() {
            @Override
            public void onRankItemClick(AlbumBean albumInfo, int rankInt) {
                String albumId = albumInfo.getAlbumId();
                int screenStyle = albumInfo.getScreenStyle();

                Map<String, String> f = new HashMap<>();
                f.put("smod", "15");
                f.put("plid", albumId);
                // The click is reported before navigation, with the same smod 15 that the
                // exposures use.
                mReportExt.clickReport(90, f);
                SupPageRouter.INSTANCE.navigationToVodPlayer(NBRecommendShortHotContainer.this.mContext, screenStyle, albumId);
            }
        });
        //添加视图到当前布局中去
        addView(view);
        setVisibility(GONE);
    }

    /**
     * Only SUCCESS and FAIL change anything; other states keep the current visibility and data.
     */
    public void setData(NBStateData<FeedCardBean> baseBean) {
        List<AlbumBean> albumBeanList = new ArrayList<>();
        switch (baseBean.getStatus()) {
            case SUCCESS:
                // A null payload leaves the list empty, which falls into the hidden branch below.
                if (baseBean.getData() != null) {
                    albumBeanList = baseBean.getData().getGroupList();
                }
                //必须为3的倍数且列表>=3
                int size = albumBeanList.size();
                if (size < 3) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                    // Drops the tail that cannot fill a page: for 8 albums the remainder is 2, so
                    // the adapter gets the first 6 and shows 2 pages.
                    int remainder = size % 3;
                    if (remainder != 0) {
                        mAdapter.updateData(albumBeanList.subList(0, size - remainder));
                    } else {
                        mAdapter.updateData(albumBeanList);
                    }
                    // updateData only swaps the list contents, so this call is what makes the
                    // pager rebind.
                    mAdapter.notifyDataSetChanged();
                    // Page 0 is reported here directly; if the pager also selects page 0, the
                    // exposed flags stop a second report.
                    exposureImpl(mAdapter, "dm_home", 15, 0);
                }
                break;

            case FAIL:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 曝光需要每3个算一次
     */
    public final void exposureImpl(NBRankHotAdapter adapter, String cntp, int smod, int position) {
        try {
            StringBuilder plidB = new StringBuilder();
            StringBuilder rankB = new StringBuilder();
            // Position 1 covers indices 3, 4 and 5 and ranks 4, 5 and 6. The flag lives on each
            // AlbumBean, so a fresh list of beans gets reported again.
            for (int i = position * 3; i < (position + 1) * 3; i++) {
                AlbumBean albumCell = adapter.getData().get(i);
                if (!albumCell.isExposed()) {// 没有上报过曝光，才报曝光
                    albumCell.setExposed(true);// 标志位设为已上报
                    plidB.append(albumCell.getAlbumId()).append("#");
                    rankB.append(i + 1).append("#");// 实际排名从1开始
                }
            }
            if (TextUtils.isEmpty(plidB)) {
                return;
            }
            // Both lists lose their trailing #, for example plid "a#b#c" with top "1#2#3".
            plidB.deleteCharAt(plidB.length() - 1);// 去除末尾#
            rankB.deleteCharAt(rankB.length() - 1);
            NBShowEvent exposureEvent = NBShowEvent.create();
            exposureEvent.setCntp(cntp);
            exposureEvent.addLob("smod", smod);
            exposureEvent.addLob("plid", plidB);
            exposureEvent.addLob("top", rankB);
            exposureEvent.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each adapter item is one vertical LinearLayout page holding three album rows. The page count
     * and the bind loop both assume groups of three in mData.
     */
    public static class NBRankHotAdapter extends RecyclerView.Adapter<NBRankHotAdapter.MyViewHolder> {

        public List<AlbumBean> mData = new ArrayList<>();

        public Context mContext;

        public NBRankHotAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Copies the elements into mData, so a subList view passed in is not kept. Callers must
         * notify the adapter afterwards.
         */
        public void updateData(List<AlbumBean> data) {
            mData.clear();
            mData.addAll(data);
        }

        public List<AlbumBean> getData() {
            return mData;
        }

        public OnRankItemClickListener mRankItemClickListener;

        public void setRankItemClickListener(OnRankItemClickListener rankItemClickListener) {
            this.mRankItemClickListener = rankItemClickListener;
        }

        /**
         * Inflates a new row on every call. rankInt is the 1-based position in the whole list, not
         * within the page.
         */
        public final View convert(AlbumBean albumInfo, int rankInt) {
            View view = View.inflate(mContext, R.layout.newbee_recommend_item_hot_rank, null);
            ImageView cover = view.findViewById(R.id.cover);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
            TextView hotValue = (TextView) view.findViewById(R.id.hot_value);
            TextView rank = (TextView) view.findViewById(R.id.rank);

            NBImageLoadService.load(mContext, ImageConfigImpl.builder().imageView(cover).url(albumInfo.getVerticalImg()).corner(ScreenUtil.dp2px(mContext, 4f)).build());

            title.setText(albumInfo.getAlbumTitle());
            subTitle.setText(albumInfo.getAlbumSubTitle());
            //热值
            hotValue.setText(albumInfo.getHeatValue() + " 火力值");
            //排名
            if (rankInt == 1) {
                // Ranks 1 to 3 show only a badge drawable with blank text; any other rank shows
                // its number on the plain background.
                rank.setText("");
                rank.setBackgroundResource(R.drawable.newbee_rank_fir);
            } else if (rankInt == 2) {
                rank.setText("");
                rank.setBackgroundResource(R.drawable.newbee_rank_sec);
            } else if (rankInt == 3) {
                rank.setText("");
                rank.setBackgroundResource(R.drawable.newbee_rank_thr);
            } else {
                rank.setText(String.valueOf(rankInt));
                rank.setBackgroundResource(R.drawable.newbee_rank_background);
            }
            view.setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRankItemClickListener != null) {
                        mRankItemClickListener.onRankItemClick(albumInfo, rankInt);
                    }
                }
            }));
            return view;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout view = new LinearLayout(mContext);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // A recycled holder still has the rows from its last bind, so they are removed first;
            // otherwise the page would grow past three rows.
            holder.view.removeAllViews();
            for (int i = position * 3; i < (position + 1) * 3; i++) {
                holder.view.addView(convert(mData.get(i), i + 1));
            }
        }

        @Override
        public int getItemCount() {
            // Integer division: albums past the last full group of three get no page, which keeps
            // the bind loop inside mData.
            return mData.size() / 3;
        }

        public static class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout view;

            public MyViewHolder(@NonNull LinearLayout itemView) {
                super(itemView);
                view = itemView;
            }
        }

        public interface OnRankItemClickListener {
            void onRankItemClick(AlbumBean albumInfo, int rankInt);
        }
    }

    public interface OnToMoreClickListener {
        void onToMoreClick(View v);
    }
}
