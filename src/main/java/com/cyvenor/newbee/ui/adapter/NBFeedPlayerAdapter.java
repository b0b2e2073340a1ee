/*
 * Binds a list of feed video entities into data-bound player cards, giving each bound holder a new
 * NBPlayer and, for landscape items, a blurred backdrop. After the data binding, the holder goes
 * to the preload listener on the first two binds, and later only while the list is scrolling. The
 * scroll state is written by a scroll listener added in onAttachedToRecyclerView and read in
 * onBindViewHolder, so binding depends on state that scrolling changes. Recycled holders reset
 * their player, which pairs with the new player set on each bind.
 */
package com.cyvenor.newbee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.databinding.NewbeeItemFeedPlayerBinding;
import com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal;
import com.cyvenor.newbee.ui.adapter.i.FeedPreLoadViewListener;
import com.cyvenor.newbee.ui.vh.NBPlayerVH;

import java.util.List;

public class NBFeedPlayerAdapter extends RecyclerView.Adapter<NBPlayerVH> {

    /**
     * Number of initial binds that reach the preload listener whatever the scroll state.
     */
    private static final int MAX_FIRST_BIND_COUNT = 2;

    /**
     * Held by reference, so changes the caller makes to this list show up in getItemCount and
     * getItemData.
     */
    private final List<NBFeedItemVideoEntityLocal> mDataSet;

    private FeedPreLoadViewListener mPreLoadViewListener;
    private Context mCtx;
    /**
     * Counts binds that passed the preload check, including binds made while no listener is set;
     * once it reaches MAX_FIRST_BIND_COUNT, only scrolling lets a bind preload.
     */
    private int mFirstBindCount;
    /**
     * Last RecyclerView scroll state; it starts at 0, which is the idle state, until the first
     * scroll event.
     */
    private int mScrollState;


    public NBFeedPlayerAdapter(List<NBFeedItemVideoEntityLocal> dataSet,
                               Context context) {
        mDataSet = dataSet;
        mCtx = context;
    }

    public void setPreLoadViewListener(FeedPreLoadViewListener preLoadViewListener) {
        this.mPreLoadViewListener = preLoadViewListener;
    }

    @NonNull
    @Override
    public NBPlayerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NewbeeItemFeedPlayerBinding cardView = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.newbee_item_feed_player, parent, false);
        return new NBPlayerVH(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull NBPlayerVH holder, int position) {
        // getItemData returns null only when the list is null, and the row is then left unbound.
        if (getItemData(position) == null) {
            return;
        }

        // Each bind sets a new player, replacing the one the holder had from an earlier bind.
        holder.setNbPlayer(new NBPlayer(holder.itemView.getContext()));

        ViewDataBinding binding = holder.getDataBinding();

        if (binding != null && binding instanceof NewbeeItemFeedPlayerBinding) {
            NewbeeItemFeedPlayerBinding realBinding = (NewbeeItemFeedPlayerBinding) binding;
            NBFeedItemVideoEntityLocal feedItemVideoEntityLocal = getItemData(position);

            // Landscape items get a backdrop built from the album's vertical image, with blur
            // value and sampling of 10, tinted with the blur layer colour.
            if (!feedItemVideoEntityLocal.isPortrait()) {
                ImageView blurSource = realBinding.ivBlurCover;
                NBImageLoadService.load(mCtx, ImageConfigImpl.builder()
                        .imageView(blurSource)
                        .url(feedItemVideoEntityLocal.getMasterAlbumInfo().getVerticalImg())
                        .blurValue(10)
                        .blurSampling(10)
                        .blurColorInt(ContextCompat.getColor(mCtx, R.color.newbee_blur_layer_color))
                        .build());
            }

        }

        ViewDataBinding itemDataBind = holder.getDataBinding();
        // Sets the item on the layout's feedItem variable and flushes it at once, so the views are
        // filled before the preload listener sees the holder.
        itemDataBind.setVariable(variableId(), getItemData(position));
        itemDataBind.executePendingBindings();

        // Example: a bind at position 0 finds the count at 0, which is below 2, so it preloads and
        // the count becomes 1; position 1 raises the count to 2; position 2 while idle (state 0)
        // does not preload; the same bind during a drag or fling preloads if a listener is set.
        if (checkoutBindCount() || (mPreLoadViewListener != null && mScrollState != 0)) {
            mFirstBindCount += 1;
            if (mPreLoadViewListener != null) {
                mPreLoadViewListener.inPreLoad(position, holder);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        // Only records the state; onBindViewHolder reads it when the next row is bound.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mScrollState = newState;
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(@NonNull NBPlayerVH holder) {
        // Pairs with the new NBPlayer set on every bind, so a pooled holder does not keep using
        // its old player.
        holder.resetPlayer();
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    // databinding
    public int variableId() {
        return BR.feedItem;
    }

    // 获取数据源
    public NBFeedItemVideoEntityLocal getItemData(int position) {
        return mDataSet == null ? null : mDataSet.get(position);
    }

    // 这里判断是否为第一次加载前2个播放器，若是则true，不是则返回false
    public boolean checkoutBindCount() {
        // True while fewer than two binds have passed the preload check.
        return mFirstBindCount < MAX_FIRST_BIND_COUNT;
    }

}
