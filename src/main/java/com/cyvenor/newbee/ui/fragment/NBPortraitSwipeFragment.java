/*
 * Shows a stack of swipeable album cards loaded through a shared NBSwipeVM, and switches among the
 * swipe container, load-error, loading and no-more views as the load state changes. initView
 * builds the adapter, the touch callback and the CardLayoutManager around one CardSetting whose
 * listener reacts to drags and swipes. initData observes the feed and starts the first fetch; its
 * observer uses mCardAdapter from initView, so initView must have run first. Albums seen during
 * swiping collect in mShowEntity, which onDestroy reports as one show event.
 */
package com.cyvenor.newbee.ui.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.collectdata.NBShowEvent;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.databinding.NewbeeFragmentSwipeBinding;
import com.cyvenor.newbee.databinding.NewbeeSwipeItemLayoutBinding;
import com.cyvenor.newbee.model.swipe.NBSwipeItemEntity;
import com.cyvenor.newbee.ui.base.NBMvvmBaseFragment;
import com.cyvenor.newbee.ui.view.pop.SwipePop;
import com.cyvenor.newbee.ui.view.swipe.CardLayoutManager;
import com.cyvenor.newbee.ui.view.swipe.CardSetting;
import com.cyvenor.newbee.ui.view.swipe.CardTouchHelperCallback;
import com.cyvenor.newbee.ui.view.swipe.OnSwipeCardListener;
import com.cyvenor.newbee.ui.view.swipe.utils.ReItemTouchHelper;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.vm.NBBaseVM;
import com.cyvenor.newbee.vm.NBShareViewModelProvider;
import com.cyvenor.newbee.vm.NBSwipeVM;

import java.util.ArrayList;
import java.util.List;

public class NBPortraitSwipeFragment extends NBMvvmBaseFragment<NBBaseVM, NewbeeFragmentSwipeBinding> {
    public String mLastUnlikeJson = "lottie_swipe_unlike_out.json";
    public String mLastLikeJson = "lottie_swipe_like_out.json";
    /**
     * Assigned only in initData, so the retry click needs initData to have run first.
     */
    public NBSwipeVM mViewModel;
    public NBSwipeAdapter mCardAdapter;
    // 默认把第一条显示出来了
    public List<NBSwipeItemEntity> mShowEntity;

    /**
     * Set from outside through setSwipePopCallBack; while it is null the push button does nothing.
     */
    public SwipePop.SwipePopCallBack mSwipePopCallBack;

    @Override
    public Class<? extends NBBaseVM> viewModel() {
        return NBBaseVM.class;
    }

    @Override
    public int layoutResource() {
        return R.layout.newbee_fragment_swipe;
    }

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // 影库
        mDataBinding.push.setOnClickListener(view -> {
            if (mSwipePopCallBack != null) {
                mSwipePopCallBack.showFilmLib();
            }
        });

        // 卡片设置
        CardSetting<NBSwipeItemEntity> mCardSetting = new CardSetting<>();

        // 滑动结果回调
        OnSwipeCardListener<NBSwipeItemEntity> swipeListener = new OnSwipeCardListener<NBSwipeItemEntity>() {
            // -1 means no direction is seen yet; onSwipedOver resets it so the next drag records
            // again.
            public int lastDirection = -1;

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, int direction) {
                // onSwiping fires repeatedly during a drag; this early return makes the recording
                // below run only when the direction changes.
                if (lastDirection == direction) {
                    return;
                }
                lastDirection = direction;
                List<NBSwipeItemEntity> datas = mCardAdapter.getData();
                if (datas.isEmpty()) {
                    return;
                }
                // Index 1 is the card under the top one, which becomes visible while the top card
                // is dragged. For example, with data [A, B, C], dragging A adds B to mShowEntity
                // unless an entry with B's album id is already there. Duplicates are found by a
                // linear scan on album id.
                if (datas.size() > 1) {
                    NBSwipeItemEntity currentEntity = datas.get(1);
                    boolean shouldAdd = true;
                    for (NBSwipeItemEntity entity : mShowEntity) {
                        if (entity.getAlbumId().equals(currentEntity.getAlbumId())) {
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd) {
                        mShowEntity.add(currentEntity);
                    }
                }
            }

            @Override
            public void onSwipedOver() {
                lastDirection = -1;
            }

            @Override
            public void onSwipedOut(RecyclerView.ViewHolder viewHolder, NBSwipeItemEntity o, int direction) {
                // Every swipe-out is reported with slide type 3, whatever the direction.
                reportDrag(o.getAlbumId(), 3);
                List<NBSwipeItemEntity> datas = mCardAdapter.getData();
                if (datas.isEmpty()) {
                    return;
                }
                // Takes the swiped card out so the next one moves to the front, then rebinds every
                // card.
                datas.remove(o);
                mCardAdapter.remove(o);
                mCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSwipedClear() {
                // Called once no cards remain, so only the no-more view stays visible.
                mDataBinding.swipeContainer.setVisibility(View.GONE);
                mDataBinding.loadErrorView.setVisibility(View.GONE);
                mDataBinding.loadingView.setVisibility(View.GONE);
                mDataBinding.noMoreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSwipedStart(RecyclerView.ViewHolder viewHolder, NBSwipeItemEntity o, int direction) {
                List<NBSwipeItemEntity> datas = mCardAdapter.getData();
                if (datas.isEmpty()) {
                    return;
                }
                // Only when a card lies beneath the top one, its cover is loaded blurred into the
                // background. The alpha then steps 0.2, 0, 0.1, 0.2 over 300 ms, so the background
                // flickers to the next card as the swipe starts.
                if (datas.size() > 1) {
                    NBSwipeItemEntity currentEntity = datas.get(1);
                    // 有动画效果
                    NBImageLoadService.load(getContext(), ImageConfigImpl.builder().imageView(mDataBinding.blurCover).url(currentEntity.getCrossImg()).blurValue(25).corner(ScreenUtil.dp2px(NBApplication.getApp(), 15f)).build());
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mDataBinding.blurCover, "alpha", 0.2f, 0f, 0.1f, 0.2f);
                    animator.setDuration(300);
                    animator.start();
                }
            }
        };
        mCardSetting.setSwipeListener(swipeListener);

        mCardAdapter = new NBSwipeAdapter();
        mDataBinding.swipeList.setAdapter(mCardAdapter);

        // The callback gets the adapter's own data list and the same CardSetting, so swipes act on
        // the list the adapter shows and reach the listener above.
        CardTouchHelperCallback<NBSwipeItemEntity> cardCallback = new CardTouchHelperCallback<>(mDataBinding.swipeList, mCardAdapter.getData(), mCardSetting);
        ReItemTouchHelper cardItemTouchHelper = new ReItemTouchHelper(cardCallback);
        CardLayoutManager cardLayoutManager = new CardLayoutManager(cardItemTouchHelper, mCardSetting);
        mDataBinding.swipeList.setLayoutManager(cardLayoutManager);

        // Retry shows only the loading view and refetches; the result comes back through the
        // observer set in initData.
        mDataBinding.loadErrorView.setOnClickListener(view -> {
            mViewModel.getSwipeFeedList();
            mDataBinding.swipeContainer.setVisibility(View.GONE);
            mDataBinding.loadErrorView.setVisibility(View.GONE);
            mDataBinding.loadingView.setVisibility(View.VISIBLE);
            mDataBinding.noMoreView.setVisibility(View.GONE);
        });

        //设置 加载失败文字颜色效果
        TextPaint textPaint = mDataBinding.loadErrorViewToAgain.getPaint();
        String text = mDataBinding.loadErrorViewToAgain.getText().toString();
        // The gradient width is estimated as text size times character count. For example, 14 px
        // text with 4 characters gives a 56 px gradient; CLAMP keeps the end colour past that
        // width.
        float textLength = textPaint.getTextSize() * text.length();
        LinearGradient lg = new LinearGradient(0, 0, textLength, 0f, Color.parseColor("#FF70FF6A"),
                Color.parseColor("#FF08DFFF"), Shader.TileMode.CLAMP);
        mDataBinding.loadErrorViewToAgain.getPaint().setShader(lg);
        mDataBinding.loadErrorViewToAgain.setAlpha(0.7f);

        // The fragment starts in the loading state until the feed observer reports success or
        // failure.
        mDataBinding.swipeContainer.setVisibility(View.GONE);
        mDataBinding.loadErrorView.setVisibility(View.GONE);
        mDataBinding.loadingView.setVisibility(View.VISIBLE);
        mDataBinding.noMoreView.setVisibility(View.GONE);
    }

    public void setSwipePopCallBack(SwipePop.SwipePopCallBack callBack) {
        mSwipePopCallBack = callBack;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Taken from NBShareViewModelProvider rather than scoped to this fragment.
        mViewModel = NBShareViewModelProvider.get(NBSwipeVM.class);
        mViewModel.feedSwipeList().observe(getViewLifecycleOwner(), data -> {
            switch (data.getStatus()) {
                case SUCCESS:
                    // A success with no payload returns early, so the loading view stays visible.
                    if (data.getData() == null) {
                        return;
                    }
                    List<NBSwipeItemEntity> swipeList = data.getData().getSwipeList();
                    // Replaces every card with the new list.
                    mCardAdapter.setList(swipeList);

                    mDataBinding.swipeContainer.setVisibility(View.VISIBLE);
                    mDataBinding.loadErrorView.setVisibility(View.GONE);
                    mDataBinding.loadingView.setVisibility(View.GONE);
                    mDataBinding.noMoreView.setVisibility(View.GONE);

                    // An empty list leaves the container visible with no cards and no blur.
                    // mShowEntity is left as it was, which is null if no earlier load had cards.
                    if (!swipeList.isEmpty()) {
                        mDataBinding.blurCover.setAlpha(0.5f);
                        NBImageLoadService.load(getContext(), ImageConfigImpl.builder().url(swipeList.get(0).getCrossImg()).imageView(mDataBinding.blurCover).blurValue(25).corner(ScreenUtil.dp2px(NBApplication.getApp(), 15f)).build());
                        // Each non-empty load restarts the seen list with its first card, which is
                        // visible without any swipe.
                        mShowEntity = new ArrayList<>();
                        mShowEntity.add(swipeList.get(0));
                    }
                    mCardAdapter.notifyDataSetChanged();
                    break;
                case FAIL:
                    // On failure only the error view shows; tapping it retries.
                    mDataBinding.swipeContainer.setVisibility(View.GONE);
                    mDataBinding.loadErrorView.setVisibility(View.VISIBLE);
                    mDataBinding.loadingView.setVisibility(View.GONE);
                    mDataBinding.noMoreView.setVisibility(View.GONE);

                    break;
                // Any other status leaves the views as they are.
                default:
                    break;
            }
        });
        mViewModel.getSwipeFeedList();
    }

    /**
     * Reports a click event at position 87 carrying the album id and slide type.
     */
    public final void reportDrag(String plid, int type) {
        NBClickEvent event = NBClickEvent.create();
        event.setPos(87);
        event.addLob("plid", plid);
        event.addLob("slidetype", type);
        event.report();
    }

    /**
     * Returns true only when it pops an entry from the child back stack. A detached fragment or an
     * empty stack returns false and leaves the back press to the caller.
     */
    public boolean onBackPressed() {
        if (isDetached()) {
            return false;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Album ids are joined with "#" in the order they were seen. For example, A, B and C
        // report plid "A#B#C"; nothing is sent if no card was recorded.
        if (mShowEntity != null && !mShowEntity.isEmpty()) {
            NBShowEvent event = NBShowEvent.create();
            event.setCntp("dm_search");
            event.addLob("smod", 11);
            event.addLob("stype", "1");
            StringBuilder sb = new StringBuilder("");
            for (int i = 0, size = mShowEntity.size(); i < size; i++) {
                NBSwipeItemEntity itemEntity = mShowEntity.get(i);
                if (i != 0) {
                    sb.append("#");
                }
                sb.append(itemEntity.getAlbumId());
            }
            event.addLob("plid", sb.toString());
            event.report();
        }
    }

    /**
     * Binds one card per entity into the data-bound item layout.
     */
    public static class NBSwipeAdapter extends BaseQuickAdapter<NBSwipeItemEntity, BaseDataBindingHolder<NewbeeSwipeItemLayoutBinding>> {

        public NBSwipeAdapter() {
            super(R.layout.newbee_swipe_item_layout);
        }

        @Override
        public void convert(@NonNull BaseDataBindingHolder<NewbeeSwipeItemLayoutBinding> baseViewHolder, NBSwipeItemEntity itemEntity) {
            NewbeeSwipeItemLayoutBinding itemBinding = baseViewHolder.getDataBinding();
            // A null entity or binding leaves the recycled view unbound.
            if (itemEntity == null || itemBinding == null) {
                return;
            }
            itemBinding.setVariable(BR.entity, itemEntity);
            NBImageLoadService.load(getContext(), ImageConfigImpl.builder().imageView(itemBinding.cardImg).url(itemEntity.getCrossImg()).corner(ScreenUtil.dp2px(NBApplication.getApp(), 14f)).build());
            itemBinding.cardTitle.setText(itemEntity.getTitle());
            itemBinding.cardDes.setText(itemEntity.getSubTitle());

            // Each tag is hidden when its text is empty, so a recycled card never keeps a stale
            // tag.
            if (TextUtils.isEmpty(itemEntity.getAlbumUpdateSerialNoDesc())) {
                itemBinding.cardTextTag.setVisibility(View.GONE);
            } else {
                itemBinding.cardTextTag.setVisibility(View.VISIBLE);
                itemBinding.cardTextTag.setText(itemEntity.getAlbumUpdateSerialNoDesc());
            }

            if (TextUtils.isEmpty(itemEntity.getAlbumUpdateTimeDesc())) {
                itemBinding.cardTag.setVisibility(View.GONE);
            } else {
                itemBinding.cardTag.setVisibility(View.VISIBLE);
                itemBinding.cardTag.setText(itemEntity.getAlbumUpdateTimeDesc());
            }

            // A tap sends event 20002 with TRUE on the default event bus and reports a click at
            // position 84 with the album id. It then opens the player for that album id.
            itemBinding.cardImg.setOnClickListener(view -> {
                NBEventBus.getDefault().send(new NBEvent<>(20002, Boolean.TRUE));
                NBClickEvent event = NBClickEvent.create();
                event.setPos(84);
                event.addLob("plid", itemEntity.getAlbumId());
                event.report();
                // The card opens its album (the landscape album id) in the player.
                SupPageRouter.INSTANCE.navigationToVodPlayer(getContext(), 0, itemEntity.getAlbumId());
            });
        }
    }
}
