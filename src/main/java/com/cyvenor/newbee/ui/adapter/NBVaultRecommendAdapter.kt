/*
 * Drives a sectioned recommendation list: a header hosting an auto-advancing banner carousel,
 * followed by title rows and big or small album cards chosen by item types 1 to 3. The header's
 * ViewPager2 and MagicIndicator are wired once when its holder is created. They are refreshed with
 * the header entity's album list in convertHeader, and advanced every five seconds by a
 * main-looper Handler that exists only while the header is attached to the window. isViewVisible
 * pauses or restarts that handler's pending message without recreating it. bannerAdapter and
 * bannerNavigator are shared by the page callback, the indicator count and the timer, so their
 * data must be changed together.
 */
package com.cyvenor.newbee.ui.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.vault.NBRecommendEntity
import com.cyvenor.newbee.model.video.VideoAlbumInfo
import com.cyvenor.newbee.utils.ScreenUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView

class NBVaultRecommendAdapter : BaseSectionQuickAdapter<NBRecommendEntity, BaseViewHolder>(
    R.layout.newbee_header_vault_recommend
), LoadMoreModule {

    companion object {
        private const val BANNER_LOOPER_CODE = 100
        /**
         * Delay in milliseconds between automatic banner page turns, used both for the first tick
         * after attach and for every rescheduled tick.
         */
        private const val BANNER_LOOPER_DELAY = 5000L
    }

    /**
     * Receives the crossImg string of the banner album that becomes selected, fired after the
     * indicator has been told about the new page.
     */
    var onBannerPageSelected: ((String) -> Unit)? = null
    var onBannerPageClicked: ((VideoAlbumInfo) -> Unit)? = null

    /**
     * Corner radius in pixels for big covers, lazy so that context is only read on first use
     * during binding.
     */
    private val bigCoverRadius by lazy { ScreenUtil.dp2px(context, 14f) }
    /**
     * Horizontal inner padding of the banner pager in pixels; half of it also becomes the gap
     * between pages.
     */
    private val bannerPadding by lazy { ScreenUtil.dp2px(context, 20f) }

    /**
     * One banner adapter shared by the page callback, the indicator's count and the timer;
     * convertHeader replaces its data.
     */
    private val bannerAdapter = NBRecommendBannerAdapter()
    private var bannerNavigator: CommonNavigator? = null

    /**
     * Non-null only between the header's attach and detach; the visibility setter and the timer
     * both act through it.
     */
    private var bannerHandler: Handler? = null

    /**
     * While the header is detached the handler is null, so toggling this does nothing and the loop
     * only starts again on the next attach.
     */
    var isViewVisible = true
        set(value) {
            field = value
            if (!value) {
                // 页面不可见，移除定时器
                bannerHandler?.removeMessages(BANNER_LOOPER_CODE)
            } else {
                // 页面可见，启动轮播
                bannerHandler?.also {
                    // Clearing before scheduling keeps at most one tick queued, since each tick
                    // reschedules itself and two queued ticks would turn the banner twice per
                    // interval.
                    it.removeMessages(BANNER_LOOPER_CODE)
                    it.sendEmptyMessageDelayed(BANNER_LOOPER_CODE, BANNER_LOOPER_DELAY)
                }
            }
        }

    init {
        // Taps on these child views are reported through the adapter's child click listener rather
        // than the item click listener.
        addChildClickViewIds(R.id.iv_cover, R.id.tv_more)
        // These numbers must match the item types reported by NBRecommendEntity, and convert
        // dispatches on the same values; the header uses SectionEntity.HEADER_TYPE with the
        // constructor layout.
        addItemType(1, R.layout.newbee_item_recommend_title)
        addItemType(2, R.layout.newbee_item_recommend_big_cover)
        addItemType(3, R.layout.newbee_item_recommend_small_cover)
    }

    override fun convert(holder: BaseViewHolder, item: NBRecommendEntity) {
        // Header rows are routed to convertHeader by BaseSectionQuickAdapter; any type other than
        // 1, 2 or 3 is left unbound.
        when (holder.itemViewType) {
            1 -> {
                renderTitle(holder, item)
            }
            2 -> {
                renderBigItem(holder, item)
            }
            3 -> {
                renderSmallItem(holder, item)
            }
        }
    }

    /**
     * Runs once per created holder, so the pager callback and navigator are set up once per header
     * holder instead of on every bind; a second header holder would replace bannerNavigator.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        when (viewType) {
            SectionEntity.HEADER_TYPE -> {
                val bannerPager = viewHolder.getView<ViewPager2>(R.id.vp_banner)
                val bannerIndicator = viewHolder.getView<MagicIndicator>(R.id.indicator_banner)
                // 初始化banner
                bannerPager.apply {
                    offscreenPageLimit = 1
                    (getChildAt(0) as RecyclerView).apply {
                        setPadding(bannerPadding, 0, bannerPadding, 0)
                        clipToPadding = false
                    }
                    val compositePageTransformer = CompositePageTransformer()
                    // With bannerPadding of 20dp this gives a 10dp margin between pages.
                    compositePageTransformer.addTransformer(MarginPageTransformer(bannerPadding / 2))
                    setPageTransformer(compositePageTransformer)
                    // 页面监听
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                            bannerIndicator.onPageScrolled(
                                position,
                                positionOffset,
                                positionOffsetPixels
                            )
                        }

                        override fun onPageSelected(position: Int) {
                            bannerIndicator.onPageSelected(position)
                            onBannerPageSelected?.invoke(bannerAdapter.getItem(position).crossImg)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                            bannerIndicator.onPageScrollStateChanged(state)
                        }
                    })
                    adapter = bannerAdapter
                    // Maps a tapped banner position back to its album for the click callback.
                    bannerAdapter.setOnItemClickListener { _, _, position ->
                        onBannerPageClicked?.invoke(bannerAdapter.getItem(position))
                    }
                }
                // 初始banner指示器
                bannerNavigator = CommonNavigator(context).apply {
                    isAdjustMode = true
                    adapter = object : CommonNavigatorAdapter() {
                        override fun getCount(): Int {
                            return bannerAdapter.data.size
                        }

                        override fun getTitleView(
                            context: Context,
                            index: Int
                        ): DummyPagerTitleView {
                            return DummyPagerTitleView(context)
                        }

                        override fun getIndicator(context: Context): LinePagerIndicator {
                            return LinePagerIndicator(context).apply {
                                lineHeight = ScreenUtil.dp2px(context, 2f).toFloat()
                                setColors(ContextCompat.getColor(context, R.color.newbee_tip_color));
                            }
                        }
                    }
                }
                bannerIndicator.setNavigator(bannerNavigator)
            }
        }
    }

    /**
     * Replaces the banner data with a copy of the header's albumList (null clears it), then
     * refreshes the navigator so the indicator count matches.
     */
    override fun convertHeader(helper: BaseViewHolder, item: NBRecommendEntity) {
        // 刷新banner
        bannerAdapter.setNewInstance(item.albumList?.toMutableList())
        bannerNavigator?.notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (SectionEntity.HEADER_TYPE == holder.itemViewType) {
            // 页面滚动到最顶部，启动轮播定时器
            bannerHandler = object : Handler(Looper.getMainLooper()) {
                // Each tick finds the pager at adapter position 0, moves forward one page or jumps
                // to 0 without animation at the last page, then reschedules itself. With 3 albums
                // on page 2, 2+1>=3 wraps to 0; on page 1 it moves to 2. If the header view is not
                // found, nothing moves but the loop continues.
                override fun handleMessage(msg: Message) {
                    // 获取ViewPager2实例
                    val bannerView =
                        getViewByPosition(0, R.id.vp_banner) as? ViewPager2
                    bannerView?.also {
                        if (it.currentItem + 1 >= bannerAdapter.data.size) {
                            it.setCurrentItem(0, false)
                        } else {
                            it.currentItem += 1
                        }
                    }
                    sendEmptyMessageDelayed(BANNER_LOOPER_CODE, BANNER_LOOPER_DELAY)
                }
            }
            // The first page turn happens one full delay after the header attaches.
            bannerHandler?.sendEmptyMessageDelayed(BANNER_LOOPER_CODE, BANNER_LOOPER_DELAY)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (SectionEntity.HEADER_TYPE == holder.itemViewType) {
            // 页面滑开顶部，移除轮播定时器
            bannerHandler?.removeCallbacksAndMessages(null)
            bannerHandler = null
        }
    }

    private fun renderSmallItem(holder: BaseViewHolder, entity: NBRecommendEntity) {
        // A row without albumInfo is left untouched, so a recycled holder may keep showing the
        // previous album.
        entity.albumInfo?.also { album ->
            NBImageLoadService.load(
                context,
                ImageConfigImpl.builder()
                    .imageView(holder.getView(R.id.iv_cover))
                    .url(album.crossImg)
                    .placeholder(R.drawable.newbee_placeholder_l)
                    .build()
            )
            holder.setText(R.id.tv_tip, album.albumUpdateSerialNoDesc)
                .setText(R.id.tv_name, album.title)
        }
    }

    private fun renderBigItem(holder: BaseViewHolder, entity: NBRecommendEntity) {
        entity.albumInfo?.also { album ->
            NBImageLoadService.load(
                context,
                ImageConfigImpl.builder()
                    .imageView(holder.getView(R.id.iv_cover))
                    .url(album.crossImg)
                    .imageRadius(
                        intArrayOf(
                            bigCoverRadius,
                            bigCoverRadius,
                            0,
                            0
                        )
                    )
                    .build()
            )
            holder.setText(R.id.tv_name, album.title)
                .setText(R.id.tv_desc, album.subTitle)
                .setText(R.id.tv_tip, album.albumUpdateSerialNoDesc)
        }
    }

    private fun renderTitle(holder: BaseViewHolder, entity: NBRecommendEntity) {
        // The more label is gone rather than invisible when hasMore is false, so it takes no
        // space; a row without title data is left untouched.
        entity.title?.also {
            holder.setText(R.id.tv_title, it.title)
                .setText(R.id.tv_more, it.moreTitle)
                .setGone(R.id.tv_more, !it.hasMore)
        }
    }
}
