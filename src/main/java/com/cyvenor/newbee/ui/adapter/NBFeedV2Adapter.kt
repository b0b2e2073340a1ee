/*
 * A multi-type RecyclerView adapter that renders feed cards (poster, landscape, portrait,
 * aggregation carousel, ranking, recent updates and web image) and routes their clicks through
 * compat listeners. Each item type is mapped to its layout in init. onItemViewHolderCreated wires
 * the aggregation pager and indicator once per holder. convert assigns a new NBPlayer, dispatches
 * to a render method, may fire the preload callback and starts the player controller countdown.
 * scrollState, written by a scroll listener, and firstBindCount are shared between convert and the
 * scroll and bind logic. onViewRecycled resets the holder's player.
 */
package com.cyvenor.newbee.ui.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.bcal.player.NBPlayer
import com.cyvenor.newbee.common.extension.throttle
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.FeedV2Bean
import com.cyvenor.newbee.model.video.NBVideoTagBean
import com.cyvenor.newbee.ui.adapter.i.OnItemChildClickListenerCompat
import com.cyvenor.newbee.ui.adapter.i.OnItemClickListenerCompat
import com.cyvenor.newbee.ui.vh.FeedV2VH
import com.cyvenor.newbee.ui.view.AlbumInfoView
import com.cyvenor.newbee.ui.view.FeedCardCarouselView
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView
import com.cyvenor.newbee.ui.view.player.FeedPlayerController
import com.cyvenor.newbee.utils.ScreenUtil
import kotlin.LazyThreadSafetyMode
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView

class NBFeedV2Adapter : BaseMultiItemQuickAdapter<FeedV2Bean, FeedV2VH>(), LoadMoreModule {
    companion object {
        /**
         * Number of binds that fire preLoadViewCallback even while the list is idle; once
         * firstBindCount reaches this, preloading happens only during drag or settle.
         */
        private const val MAX_FIRST_BIND_COUNT = 2
    }

    private var childClickListenerCompat: OnItemChildClickListenerCompat? = null

    /**
     * The null check in bindViewClickListener runs when a holder is created, so holders created
     * before this is set get no child click listeners.
     */
    fun setOnChildClickListenerCompat(listener: OnItemChildClickListenerCompat) {
        this.childClickListenerCompat = listener
    }

    private var clickListenerCompat: OnItemClickListenerCompat? = null

    /**
     * Read at click time through getPosition, so it can be set before or after holders exist.
     */
    fun setOnItemClickListenerCompat(listener: OnItemClickListenerCompat) {
        this.clickListenerCompat = listener
    }

    //列表滑动状态
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    //预加载页面的回调
    var preLoadViewCallback: ((position: Int, holder: FeedV2VH) -> Unit)? = null

    //聚合卡片页面滑动回调
    var aggregationPagerCallback: ((position: Int, aggregationData: List<AlbumBean>?, adapterPosition: Int) -> Unit)? =
        null

    //tab点击回调
    var tabClickCallback: ((tagBean: NBVideoTagBean, cardBean: FeedCardBean) -> Unit)? = null

    init {
        // These types are FeedV2Bean's item types. A type with no branch in convert gets no content
        // rendered.
        addItemType(FeedV2Bean.POSTER, R.layout.newbee_item_feed_poster)
        addItemType(FeedV2Bean.LANDSCAPE_DETAIL, R.layout.newbee_item_feed_landscape_detail)
        addItemType(FeedV2Bean.PORTRAIT, R.layout.newbee_item_feed_portrait)
        addItemType(FeedV2Bean.AGGREGATION, R.layout.newbee_item_feed_aggregation)
        addItemType(FeedV2Bean.RANKING_LIST, R.layout.newbee_item_feed_ranking_list)
        addItemType(FeedV2Bean.RECENT_UPDATE, R.layout.newbee_item_feed_recent_update)
        addItemType(FeedV2Bean.WEB, R.layout.newbee_item_feed_web)
        // bindViewClickListener loops over these ids; an id missing from a given layout is skipped
        // because findViewById returns null.
        addChildClickViewIds(
            R.id.ai_ranking_one,
            R.id.ai_ranking_two,
            R.id.ai_ranking_three,
            R.id.ai_recent_one,
            R.id.ai_recent_two,
            R.id.ai_recent_three,
            R.id.cl_aggregation_look_all
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A new listener is added on every attach, and each one writes the same scrollState field.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Holds the latest state; convert reads it to decide whether a bind counts as a
                // preload.
                scrollState = newState
            }
        })
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: FeedV2VH) {
        // super is not called; the holder's player is reset here, and the next convert assigns a
        // fresh NBPlayer.
        holder.resetPlayer()
    }

    override fun convert(holder: FeedV2VH, item: FeedV2Bean) {
        //播放器
        holder.nbPlayer = NBPlayer(context)
        // Every render method receives item.video; a type with no branch gets only the player and
        // countdown steps below.
        when (item.itemType) {
            FeedV2Bean.POSTER -> renderPoster(holder, item.video)
            FeedV2Bean.LANDSCAPE_DETAIL -> renderLandscapeDetail(holder, item.video)
            FeedV2Bean.PORTRAIT -> renderPortrait(holder, item.video)
            FeedV2Bean.AGGREGATION -> renderAggregation(holder, item.video)
            FeedV2Bean.RANKING_LIST -> renderRankingList(holder, item.video)
            FeedV2Bean.RECENT_UPDATE -> renderRecentUpdate(holder, item.video)
            FeedV2Bean.WEB -> renderWeb(holder, item.video)
        }
        // Example: the first bind sees count 0 (<2) and the count becomes 1; the second sees 1 and
        // it becomes 2; a third bind while idle fires nothing, but any bind while scrolling still
        // fires and increments.
        if (checkoutBindCount() || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            firstBindCount += 1
            preLoadViewCallback?.invoke(holder.layoutPosition, holder)
        }
        // Duration is multiplied by 1000, so 15 becomes 15000; a null videoTemp gives 0.
        holder.getViewOrNull<FeedPlayerController>(R.id.fp_controller)
            ?.countDown((item.video.videoTemp?.duration ?: 0) * 1000L)
    }

    /**
     * Only incremented in convert; it is never reset here.
     */
    private var firstBindCount = 0
    fun checkoutBindCount(): Boolean = firstBindCount < MAX_FIRST_BIND_COUNT

    /**
     * Corner radii in pixels, computed on first use; NONE skips locking, so access is expected
     * from one thread.
     */
    private val cardTopR by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 16f) }
    private val cardBottomR by lazy(LazyThreadSafetyMode.NONE) { ScreenUtil.dp2px(context, 4f) }

    private fun renderWeb(vh: FeedV2VH, bean: FeedCardBean) {
        // Radius array order is top, top, bottom, bottom, giving 16dp upper corners and 4dp lower
        // corners.
        NBImageLoadService.load(
            context, ImageConfigImpl.builder()
                .imageView(vh.getView(R.id.iv_cover))
                .url(bean.image)
                .imageRadius(intArrayOf(cardTopR, cardTopR, cardBottomR, cardBottomR))
                .build()
        )
    }

    override fun onItemViewHolderCreated(viewHolder: FeedV2VH, viewType: Int) {
        // Runs once per created holder, so the pager adapter, page callback and navigator persist;
        // renderAggregation only swaps their data.
        when (viewType) {
            FeedV2Bean.AGGREGATION -> {
                val viewPager = viewHolder.getView<ViewPager2>(R.id.vp_cover)
                val indicator = viewHolder.getView<MagicIndicator>(R.id.indicator_banner)
                val aggregationAdapter = NBFeedAggregationAdapter()
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        // Forwards pager movement so the MagicIndicator line tracks the swipe.
                        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }

                    override fun onPageSelected(position: Int) {
                        indicator.onPageSelected(position)
                        // Indexes the pager adapter's current list by page and pairs it with the
                        // feed row's layout position.
                        aggregationPagerCallback?.invoke(
                            position,
                            aggregationAdapter.data[position],
                            viewHolder.layoutPosition
                        )
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        indicator.onPageScrollStateChanged(state)
                    }
                })
                viewPager.adapter = aggregationAdapter
                val commonNavigator = CommonNavigator(context).apply {
                    // Adjust mode spreads the items across the width; the dummy titles leave only
                    // the line indicator visible.
                    isAdjustMode = true
                    adapter = object : CommonNavigatorAdapter() {
                        // The indicator count follows this holder's adapter data and is refreshed
                        // through notifyDataSetChanged.
                        override fun getCount(): Int = aggregationAdapter.data.size
                        override fun getTitleView(
                            context: Context,
                            index: Int
                        ): DummyPagerTitleView =
                            DummyPagerTitleView(context)

                        override fun getIndicator(context: Context): LinePagerIndicator {
                            val indicator = LinePagerIndicator(context)
                            // 1dp converted to pixels for the line thickness.
                            indicator.lineHeight = ScreenUtil.dp2px(context, 1F).toFloat()
                            indicator.setColors(
                                ContextCompat.getColor(
                                    context,
                                    R.color.newbee_ffffff
                                )
                            )
                            return indicator
                        }
                    }
                }
                // Set after the navigator's adapter is in place, so the count is read from
                // aggregationAdapter.data.
                indicator.navigator = commonNavigator
            }
        }
    }

    private fun renderRankingList(vh: FeedV2VH, bean: FeedCardBean) {
        // Only indexes 0 to 2 are rendered and extra entries are ignored; views for indexes
        // missing from the list are not touched here.
        bean.groupList?.forEachIndexed { index, albumItem ->
            when (index) {
                0 -> vh.getView<AlbumInfoView>(R.id.ai_ranking_one).renderInfo(albumItem)
                1 -> vh.getView<AlbumInfoView>(R.id.ai_ranking_two).renderInfo(albumItem)
                2 -> vh.getView<AlbumInfoView>(R.id.ai_ranking_three).renderInfo(albumItem)
            }
        }
        vh.getView<NewBeeGradientTextView>(R.id.tv_title).setGradientText(bean.groupTitle)
        // crossImage comes from the first entry, or is empty when its verticalImg is null; it is
        // left unchanged for a null or empty list.
        if (!bean.groupList.isNullOrEmpty()) {
            vh.crossImage = bean.groupList!![0].verticalImg ?: ""
        }
    }

    private fun renderRecentUpdate(vh: FeedV2VH, bean: FeedCardBean) {
        bean.groupList?.forEachIndexed { index, albumItem ->
            when (index) {
                0 -> vh.getView<AlbumInfoView>(R.id.ai_recent_one).renderInfo(albumItem)
                1 -> vh.getView<AlbumInfoView>(R.id.ai_recent_two).renderInfo(albumItem)
                2 -> vh.getView<AlbumInfoView>(R.id.ai_recent_three).renderInfo(albumItem)
            }
        }
        vh.setText(R.id.tv_title, bean.groupTitle)
        // Same first-entry rule as the ranking card.
        if (!bean.groupList.isNullOrEmpty()) {
            vh.crossImage = bean.groupList!![0].verticalImg ?: ""
        }
    }

    private fun renderAggregation(vh: FeedV2VH, bean: FeedCardBean) {
        if (!bean.groupList.isNullOrEmpty()) {
            // Same first-entry rule as the ranking card, applied before the pager data is
            // replaced.
            vh.crossImage = bean.groupList!![0].verticalImg ?: ""
        }
        vh.setText(R.id.tv_title, bean.groupTitle)
        (vh.getView<ViewPager2>(R.id.vp_cover).adapter as? NBFeedAggregationAdapter)?.setNewInstance(bean.groupSplit?.toMutableList())
        (vh.getView<MagicIndicator>(R.id.indicator_banner).navigator as? CommonNavigator)?.notifyDataSetChanged()
        // Zero or one page hides the indicator; INVISIBLE keeps its layout space, so the card
        // height does not change.
        vh.getView<MagicIndicator>(R.id.indicator_banner).visibility = if ((bean.groupSplit?.size ?: 0) <= 1) View.INVISIBLE else View.VISIBLE
    }

    private fun renderPortrait(vh: FeedV2VH, bean: FeedCardBean) {
        // crossImage uses the album's video image, while the controller cover uses the album's own
        // verticalImg.
        vh.crossImage = bean.album?.video?.verticalImg ?: ""
        vh.getViewOrNull<FeedPlayerController>(R.id.fp_controller)
            ?.setCover(bean.album?.verticalImg)
        // Tab clicks are reported together with this card's bean, so the callback knows which card
        // was tapped.
        vh.getViewOrNull<FeedCardCarouselView>(R.id.dc_info)?.renderInfo(bean) {
            tabClickCallback?.invoke(it, bean)
        }
    }

    private fun renderLandscapeDetail(vh: FeedV2VH, bean: FeedCardBean) {
        // Same binding as the portrait card; only the layout differs.
        vh.crossImage = bean.album?.video?.verticalImg ?: ""
        vh.getViewOrNull<FeedPlayerController>(R.id.fp_controller)
            ?.setCover(bean.album?.verticalImg)
        vh.getViewOrNull<FeedCardCarouselView>(R.id.dc_info)?.renderInfo(bean) {
            tabClickCallback?.invoke(it, bean)
        }
    }

    private fun renderPoster(helper: FeedV2VH, bean: FeedCardBean) {
        // The poster uses the same album image for crossImage and the cover.
        helper.crossImage = bean.album?.verticalImg ?: ""
        NBImageLoadService.load(
            context,
            ImageConfigImpl.builder()
                .imageView(helper.getView(R.id.iv_cover))
                .url(bean.album?.verticalImg)
                .placeholder(R.drawable.newbee_placeholder_p)
                .build()
        )
    }

    override fun bindViewClickListener(viewHolder: FeedV2VH, viewType: Int) {
        // super runs first, and the item click listener set next replaces any that super attached,
        // with clicks throttled.
        super.bindViewClickListener(viewHolder, viewType)
        // 当前item
        viewHolder.itemView.setOnClickListener(View.OnClickListener { v ->
            getPosition(viewHolder, clickListenerCompat, v)
        }.throttle())
        // item子view
        if (childClickListenerCompat != null) {
            // Each child view is bound directly, and clicks report the item view, the child view
            // and the data index.
            for (viewId in getChildClickViewIds()) {
                viewHolder.itemView.findViewById<View>(viewId)?.apply {
                    // Forces the view to be clickable so that taps reach the listener.
                    if (!isClickable) {
                        isClickable = true
                    }
                    setOnClickListener {
                        // NO_POSITION means the holder is being removed, and the click is dropped.
                        val position = viewHolder.adapterPosition
                        if (position != RecyclerView.NO_POSITION) {
                            // Subtracting headers turns the adapter position into a data index,
                            // e.g. one header and adapter position 3 give index 2.
                            childClickListenerCompat?.onClick(viewHolder.itemView, this, position - headerLayoutCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite the name, this dispatches the item click with the header-adjusted index rather than
     * returning a position.
     */
    private fun getPosition(
        viewHolder: FeedV2VH,
        clickListenerCompat: OnItemClickListenerCompat?,
        view: View
    ) {
        val position = viewHolder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            clickListenerCompat?.onClick(view, viewHolder, position - headerLayoutCount)
        }
    }
}
