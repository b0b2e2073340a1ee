/*
 * Shows a vertically paged feed of discovery cards in which the selected card plays video in a
 * shared "current" player while a nearby card is prepared in a "next" player. Feed pages arrive
 * from feedVM into feedObserver, which fills feedAdapter. Each page selection from
 * FeedPagerLayoutManager runs attachPlayer, which asks dataVM for a play source tagged with a
 * sequence id. sourceObserver then routes the answer to the player whose id it carries and drops
 * any stale answers. Taps open player activities with a shared-element transition and a snapshot
 * of the current frame, and on return initActLauncher or onReenter re-attaches the shared player
 * to the card. Lifecycle callbacks, the pull-to-refresh "second floor" and activity popups pause
 * and resume playback through pauseEvent and resumeEvent.
 */
package com.cyvenor.newbee.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.LruCache
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvenor.newbee.NBApplication
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.comm.NetworkUtil
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.ImageRequestListener
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.bcal.player.PlayerHeartbeatReceiver
import com.cyvenor.newbee.collectdata.utils.ReportExt
import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.model.PopupsBean
import com.cyvenor.newbee.model.SecondFloorBean
import com.cyvenor.newbee.model.me.SpeedBoxBean
import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.FeedV2Bean
import com.cyvenor.newbee.model.video.NBFeedListEntity
import com.cyvenor.newbee.model.video.VideoBean
import com.cyvenor.newbee.repo.source_chain.Response
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity
import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivityV2
import com.cyvenor.newbee.ui.adapter.NBFeedV2Adapter
import com.cyvenor.newbee.ui.base.NBCommonFragment
import com.cyvenor.newbee.ui.base.NBRootActivity
import com.cyvenor.newbee.ui.fragment.i.HomeBusiness
import com.cyvenor.newbee.ui.fragment.i.Transition
import com.cyvenor.newbee.ui.vh.FeedV2VH
import com.cyvenor.newbee.ui.view.FeedBgRender
import com.cyvenor.newbee.ui.view.NewBeeLoadingView
import com.cyvenor.newbee.ui.view.act_fake_dialog.ActPopExt
import com.cyvenor.newbee.ui.view.creation_progress.CreationBoxTickerReceiver
import com.cyvenor.newbee.ui.view.creation_progress.CreationBoxView
import com.cyvenor.newbee.ui.view.player.NBCommonLoadErrorPortraitView
import com.cyvenor.newbee.ui.view.player.PlayerV2UIHelper
import com.cyvenor.newbee.ui.view.pop.NBAuthPop
import com.cyvenor.newbee.ui.view.recyclerview.FeedPagerLayoutManager
import com.cyvenor.newbee.ui.view.recyclerview.OnPageChangeCallback
import com.cyvenor.newbee.utils.CarouseTicker
import com.cyvenor.newbee.utils.FileUtil
import com.cyvenor.newbee.utils.FunctionViewExt
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.utils.net_ops_manager.NetOpsManager
import com.cyvenor.newbee.utils.player_mananger.PlayerV2Manager
import com.cyvenor.newbee.utils.refresh.SecondFloorTools
import com.cyvenor.newbee.utils.volume.VolumeBroadcastReceiver
import com.cyvenor.newbee.vm.NBFeedPlayerVM
import com.cyvenor.newbee.vm.NBFeedVM
import com.cyvenor.newbee.vm.NBShareViewModelProvider
import com.cyvenor.newbee.vm.NBStateData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.concurrent.atomic.AtomicLong

/**
 * 发现card聚合
 */
class NBFeedDiscoveryFragment : NBCommonFragment(), Transition, HomeBusiness {
    /**
     * Taken from NBShareViewModelProvider rather than the fragment's own ViewModel store. It
     * supplies feed pages, the paging flag isHasMore, the speed box state and background source
     * prefetching.
     */
    val feedVM: NBFeedVM = NBShareViewModelProvider.get(NBFeedVM::class.java)
    /**
     * Fragment-scoped. It resolves play sources, whose results arrive on responseLiveData, and
     * provides the date and weekday strings for the header.
     */
    private val dataVM: NBFeedPlayerVM by viewModels()

    /**
     * Indexes into feedAdapter.data are the page positions used by currentPosition, preNextPlayer
     * and historyLruCache.
     */
    private val feedAdapter: NBFeedV2Adapter = NBFeedV2Adapter()
    /**
     * Holds the current and next players and the view holders (curVh, nextVh, preVh) they belong
     * to. The fragment moves these between pages.
     */
    val playerManager: PlayerV2Manager = PlayerV2Manager.get()

    /**
     * Stays true until the first SUCCESS feed result. While it is true, a LOADING state shows the
     * full-screen loading mask.
     */
    private var isFirstLoad: Boolean = true

    private val layoutManager: FeedPagerLayoutManager by lazy(LazyThreadSafetyMode.NONE) { FeedPagerLayoutManager(mContext) }

    /**
     * -1 means no page has been attached yet. attachPlayer sets it, and the preload distance check
     * and the play-history key read it.
     */
    private var currentPosition: Int = -1
    /**
     * Card whose video the current player shows. It is used for reports, autoplay checks and
     * source requests.
     */
    private var currentItemData: FeedCardBean? = null
    /**
     * Card being preloaded in the next player. sourceObserver reads it when reporting next-player
     * parameters.
     */
    private var nextItemData: FeedCardBean? = null

    /**
     * Rebuilt for each attached page in attachPlayer, and reset and cleared in onPageSelected
     * before the next page takes over.
     */
    private var uiHelper: PlayerV2UIHelper? = null

    /**
     * Running sum of vertical scroll deltas, reset to 0 on refresh. onScrolled compares it with a
     * 70dp threshold to swap the header between title and date.
     */
    private var totalOffset: Int = 0

    private val reportExt = ReportExt()
    /**
     * Source requests carry the value of one of these counters, and sourceObserver acts only on
     * responses whose seqId equals a counter's current value. Say the current counter is 4 and a
     * response with seqId 3 arrives after the user has moved on: it matches neither counter and is
     * dropped.
     */
    private val currentAtomic = AtomicLong(0)
    /**
     * Starts at 100, so the first preload request carries 101 while the first current-player
     * request carries 1.
     */
    private val nextAtomic = AtomicLong(100)

    /**
     * Maps an adapter position to a saved playback position, holding at most 20 entries. A missing
     * entry makes source requests start at 0.
     */
    private val historyLruCache = LruCache<Int, Int>(20)
    private val carouseTicker: CarouseTicker by lazy(LazyThreadSafetyMode.NONE) { CarouseTicker() }
    private val secondFloorTools = SecondFloorTools()

    private val actPopExt = ActPopExt()

    /**
     * Registered as a lifecycle observer in initView, so it follows the fragment's lifecycle.
     */
    private val volumeBroadcastReceiver: VolumeBroadcastReceiver by lazy(LazyThreadSafetyMode.NONE) { VolumeBroadcastReceiver(mContext, VolumeReceiverLambda(this)) }

    /**
     * Decides whether autoplay is allowed on the current network and shows the mobile-network
     * tips.
     */
    private val netOpsManager: NetOpsManager by lazy(LazyThreadSafetyMode.NONE) { NetOpsManager(mContext, NetOpsLambda(this)) }

    /**
     * Null until initData calls initActLauncher. Shared-player launches use it, so their results
     * reach the callback registered there.
     */
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    companion object {
        fun newInstance() = NBFeedDiscoveryFragment()
    }

    /**
     * Inflated with a null root, so layout params on the layout's root element are not taken from
     * the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.newbee_fragment_feed_discovery, null)
    }

    /**
     * Unregisters the two local receivers that initData registered and releases the last uiHelper.
     */
    override fun onDestroy() {
        super.onDestroy()
        uiHelper?.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(boxTickerReceiver)
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playerHeartbeatReceiver)
    }

    /**
     * initTopInfo and initRv run before the error view's retry handler and the creation box click
     * are wired.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initTopInfo()
        initRv()
        netOpsManager.showMobileNetTips()
        // Retry does nothing but show a toast while there is no network. Otherwise it requests a
        // fresh feed and hides the error view.
        findViewById<NBCommonLoadErrorPortraitView>(R.id.load_error_view).setOnRetryListener {
            if (!NetworkUtil.isNetworkAvailable(requireActivity())) {
                Toast.makeText(context, getString(R.string.newbee_network_disconnect), Toast.LENGTH_SHORT).show()
                return@setOnRetryListener
            }
            // Same arguments as pull-to-refresh. Load-more uses ("", false, false).
            feedVM.getFeedList("", true, true)
            findViewById<View>(R.id.load_error_view).visibility = View.GONE
        }

        lifecycle.addObserver(volumeBroadcastReceiver)
        // Type 0 opens the auth popup with a login callback. Any other type opens the activity web
        // page with actId appended to the configured link.
        findViewById<CreationBoxView>(R.id.cb_creation).setOnClickCallback { type, actId ->
            if (type == 0) {
                NBAuthPop.showAuthPop(mContext as FragmentActivity, LoginCallback(this))
            } else {
                SupPageRouter.navigationToWeb(mContext, Bundle().apply {
                    putString("url", NBGlobalSetting.sGpActHomePageLink + "&id=" + actId)
                })
            }
        }

        // The second-floor helper needs the inflated root view, so nothing happens if mRootView is
        // null.
        mRootView?.let {
            secondFloorTools.init(it)
        }
    }

    /**
     * The launcher is registered before any observer can trigger a click path. The observers use
     * viewLifecycleOwner, so they stop when the view is destroyed. Both receivers listen for the
     * same heartbeat action, and onDestroy unregisters them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initActLauncher()
        feedVM.feedList().observe(viewLifecycleOwner, feedObserver())
        dataVM.responseLiveData.observe(viewLifecycleOwner, sourceObserver())
        feedVM.speedBox.observe(viewLifecycleOwner, speedObserver())
        LocalBroadcastManager.getInstance(mContext).registerReceiver(boxTickerReceiver, IntentFilter("com.cyvenor.newbee.player.heartbeat"))
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playerHeartbeatReceiver, IntentFilter("com.cyvenor.newbee.player.heartbeat"))
    }

    /**
     * True when the creation box rendered content. In that case the subtitle stays hidden and
     * onScrolled does not toggle it.
     */
    private var renderBox: Boolean = false
    /**
     * When the speed-ball switch is off the box is hidden. Otherwise checkDevote returning true
     * restarts the box ticker's seconds at 0 before the box renders the new data.
     */
    private fun speedObserver() = Observer<NBStateData<SpeedBoxBean>?> {
        if (!NBGlobalSetting.sGpActSpeedBallSwitch) {
            findViewById<CreationBoxView>(R.id.cb_creation).visibility = View.GONE
        } else {
            if (findViewById<CreationBoxView>(R.id.cb_creation).checkDevote(it?.data)) {
                boxTickerReceiver.tickSecond = 0
            }
            renderBox = findViewById<CreationBoxView>(R.id.cb_creation).renderBox(it?.data)
            findViewById<TextView>(R.id.tv_find_sub_title).visibility = if (renderBox) View.GONE else View.VISIBLE
        }
    }

    /**
     * Chooses a player by comparing seqId with the two counters: the next counter's value selects
     * the next player and the current counter's value selects the current player. A null or
     * unmatched id gives null, so nothing is configured. A matched id whose player is missing ends
     * the observer.
     */
    private fun sourceObserver() = Observer<NBStateData<Response>?> {
        val sequenceIdExt = it?.data?.seqId
        val nextPair = if (sequenceIdExt == null) {
            null
        } else if (sequenceIdExt == nextAtomic.get()) {
            playerManager.provideNextPlayer() ?: return@Observer
        } else if (sequenceIdExt == currentAtomic.get()) {
            playerManager.provideCurPlayer() ?: return@Observer
        } else {
            null
        }
        // Only a failed current-player response is handled here, by resetting the current player.
        // A next-player response is applied without an isSuccess check.
        nextPair?.apply {
            it?.data?.apply {
                if (seqId == currentAtomic.get()) {
                    if (!isSuccess) {
                        onPlayError()
                        return@Observer
                    }
                    // The last argument tells the report whether the source came as inline m3u8
                    // content rather than a URL.
                    reportExt.setReportParams(playerManager.provideCurPlayer(), currentItemData?.album?.video, videoInfo, playCacheItem?.m3u8Content?.isNotEmpty() == true)
                } else if (seqId == nextAtomic.get()) {
                    reportExt.setReportParams(playerManager.provideNextPlayer(), nextItemData?.album?.video, videoInfo, playCacheItem?.m3u8Content?.isNotEmpty() == true)
                }
                setKeyInfoData(seekCacheItem?.seekContent, vid ?: "", def)
                // Non-empty inline m3u8 content is fed directly. Otherwise the player loads the
                // m3u8 URL. Both start at the response's position.
                if (playCacheItem?.m3u8Content?.isNotEmpty() == true) {
                    setVideoDataSource(playCacheItem?.m3u8Content, position)
                } else {
                    setVideoPath(playCacheItem?.m3u8Url, position)
                }
                uiHelper?.setDrm(this.drm)
                // Explicit comparison, so a null isPreload also leaves the player unstarted.
                // Preloaded next players are configured but wait to be promoted.
                if (isPreload == false) {
                    if (isPlayerCanStart()) {
                        start()
                    }
                }
            }
        }
    }

    /**
     * Every status ends by finishing the refresh header and updating the load-more footer. This
     * includes LOADING.
     */
    private fun feedObserver() = Observer<NBStateData<NBFeedListEntity>> {
        when (it?.status) {
            NBStateData.DataStatus.SUCCESS -> {
                findViewById<NewBeeLoadingView>(R.id.loading_mask).visibility = View.GONE
                findViewById<View>(R.id.load_error_view).visibility = View.GONE
                // Source prefetching for every video id in the page is submitted before the cards
                // are wrapped for the adapter.
                feedVM.submitBackgroundVideoSourceTask(it.data?.list?.map { item ->
                    item.album?.video?.vid
                })
                // Each card is grouped first and then wrapped in a FeedV2Bean typed by its
                // cardType, which dispatchClickEvent later switches on.
                it.data?.list?.map { item ->
                    item.group()
                    FeedV2Bean(item, item.cardType)
                }?.toMutableList()?.run {
                    // A refresh resets the scroll offset, the pager position and the scroll, then
                    // replaces the data. Any other page is appended.
                    if (it.data?.isRefresh == true) {
                        totalOffset = 0
                        layoutManager.resetPosition()
                        findViewById<RecyclerView>(R.id.rv_discovery).scrollToPosition(0)
                        feedAdapter.setNewInstance(this)
                        // If page 0 was already current, replacing the data would not produce a
                        // new selection, so playback would not restart. Resetting to -1 and
                        // dispatching selection of 0 from a posted task makes onPageSelected
                        // attach page 0 again after this observer returns.
                        if (it.data?.isFirstLoad == true && currentPosition == 0) {
                            // 首次加载且当前位置为0时，重置位置后重新分发第0项的选中
                            currentPosition = -1
                            findViewById<RecyclerView>(R.id.rv_discovery).post {
                                layoutManager.dispatchSelected(0)
                            }
                        }
                    } else {
                        feedAdapter.addData(this)
                    }
                }

                // From here on, LOADING no longer shows the full mask.
                if (isFirstLoad) {
                    isFirstLoad = false
                }
                reportExt.exposureFeedEvent(findViewById(R.id.rv_discovery), feedAdapter)  // 加载成功后直接上报一次曝光
            }
            // A failure only shows the error view when nothing has been loaded, so an existing
            // list stays visible after a failed load-more. Code 200 shows the configured no-data
            // tip, and otherwise a non-empty message replaces the text.
            NBStateData.DataStatus.FAIL -> {
                findViewById<NewBeeLoadingView>(R.id.loading_mask).visibility = View.GONE
                if (feedAdapter.data.isEmpty()) {
                    findViewById<View>(R.id.load_error_view).visibility = View.VISIBLE
                    if (it.code == 200) {
                        findViewById<NBCommonLoadErrorPortraitView>(R.id.load_error_view).setLoadErrorText(NBGlobalSetting.noDataFriendlyTips)
                    } else if (!it.message.isNullOrEmpty()) {
                        findViewById<NBCommonLoadErrorPortraitView>(R.id.load_error_view).setLoadErrorText(it.message)
                    }
                }
            }
            // Later loads rely on the refresh header and the load-more footer instead of the mask.
            NBStateData.DataStatus.LOADING -> {
                if (isFirstLoad) {
                    findViewById<View>(R.id.loading_mask).visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
        findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        FunctionViewExt.dealFooter(it.status, feedAdapter, feedVM.isHasMore)
    }

    /**
     * Handles the return from a shared-player activity and acts only on result code 11. The player
     * is re-attached to the card's frame when it is attached elsewhere, and the returned video is
     * stored as videoTemp so the next open resumes it.
     */
    private fun initActLauncher() {
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 11) {
                val secondPageView = playerManager.curVh?.getViewOrNull<FrameLayout>(R.id.fl_player)
                val curPlayer = playerManager.provideCurPlayer()
                val libPlayerViewId = curPlayer?.attachedInfo?.id
                if (libPlayerViewId != secondPageView?.id) {
                    secondPageView?.let {
                        curPlayer?.attachWithoutSetDefAndId(it)
                    }
                    val currentVideo = result.data?.getSerializableExtra("_video_") as VideoBean?
                    if (currentVideo != null) {
                        uiHelper?.onVideoChange(currentVideo)
                        // openVodWithSharedPlayer prefers videoTemp over the album's own video, so
                        // this carries the episode picked on the player page back into the feed.
                        feedAdapter.data[currentPosition].video.videoTemp = currentVideo
                    }
                }
                // A null totalBuffering counts as 0, so a player with no buffered data keeps the
                // cover shown.
                if (curPlayer?.isNoNetBufferNotEnough == true || (curPlayer?.totalBuffering ?: 0L) <= 0) {
                    playerManager.curVh?.controller?.toggleCover(true)
                }
                // Restores the player view, autoplay state, render type and mute setting before
                // deciding whether to play.
                curPlayer?.playerView?.visibility = View.VISIBLE
                uiHelper?.autoPlayStatus(enableAutoPlay())
                curPlayer?.setRenderType(1)
                curPlayer?.mute(NBSetting.isFeedMute())
                // A finished video is reset and fully re-attached, which requests a new source.
                // Otherwise the shared-VV report is reset and playback resumes only when allowed.
                // If it is not allowed, the cover is hidden and a snapshot fade runs.
                if (curPlayer?.isCompletion == true) {
                    curPlayer.reset()
                    attachPlayer(currentPosition)
                } else {
                    uiHelper?.resetSharedPlayerVvReport()
                    if (isPlayerCanStart()) {
                        curPlayer?.start()
                    } else {
                        playerManager.curVh?.controller?.toggleCover(false)
                        uiHelper?.snapshotFadeAnim()
                    }
                }
            }
        }
    }

    // 共享元素页面渲染进来重新attach好player
    override fun onReenter(resultCode: Int, data: Intent?) {
        // A detached fragment has no holders to re-attach to.
        if (isDetached) {
            return
        }
        // The snapshot URI points to a file written before launch. It is loaded into the overlay
        // with 14dp top and 4dp bottom corner radii and deleted whether loading succeeds or fails.
        val snapShot = data?.getStringExtra("_snapshot_uri_")

        var videoBean: VideoBean? = null
        // Reading the serializable extra may throw, so it is caught and videoBean stays null.
        try {
            videoBean = data?.getSerializableExtra("_video_") as VideoBean?
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Frame inside the current holder that the shared player is moved back into.
        val secondPageViewId = playerManager.curVh?.getViewOrNull<FrameLayout>(R.id.fl_player)

        playerManager.curVh?.getViewOrNull<ImageView>(R.id.snap_shot_overlay)?.apply {
            val topRadius = ScreenUtil.dp2px(mContext, 14f)
            val bottomRadius = ScreenUtil.dp2px(mContext, 4f)
            if (snapShot.isNullOrEmpty()) {
                setImageResource(R.drawable.newbee_placeholder_l)
            } else {
                val uri = snapShot
                NBImageLoadService.load(
                    mContext,
                    ImageConfigImpl.builder().imageView(this).url(snapShot)
                        .imageRadius(intArrayOf(topRadius, topRadius, bottomRadius, bottomRadius))
                        .loadListener(object : ImageRequestListener {
                            override fun onResourceReady(drawable: Drawable?) {
                                FileUtil.deleteFileByUri(this@NBFeedDiscoveryFragment.context, uri)
                            }

                            override fun onLoadFailed() {
                                FileUtil.deleteFileByUri(this@NBFeedDiscoveryFragment.context, uri)
                            }
                        })
                        .build()
                )
            }
        }

        val curPlayer = playerManager.provideCurPlayer()
        curPlayer?.isFromSecPage = true
        videoBean?.let {
            uiHelper?.onVideoChange(it)
            // Guarded so the videoTemp write is skipped when no page is attached or the list is
            // empty.
            if (currentPosition >= 0 && feedAdapter.data.isNotEmpty()) {
                feedAdapter.data[currentPosition].video.videoTemp = it
            }
        }
        // Re-attaches without changing the definition or view id, so the player keeps its state
        // from the second page.
        if (secondPageViewId != null) {
            playerManager.provideCurPlayer()?.attachWithoutSetDefAndId(secondPageViewId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a page view for the current card's sob before playback resumes.
        reportExt.sendPvEventFromScroll(currentItemData?.sob)
        resumeEvent()
    }

    override fun onPause() {
        super.onPause()
        pauseEvent()
    }

    /**
     * Also passed to the second-floor helper as its pause callback. A completed player is left as
     * it is.
     */
    private fun pauseEvent() {
        playerManager.provideCurPlayer()?.apply {
            if (!isCompletion) {
                pause()
            }
        }
        carouseTicker.reset()
    }

    /**
     * Also the second-floor resume callback. Speed box config is requested on the first call
     * (initBox false) and on every later call while the switch is on. With the switch off, only
     * the first resume requests it.
     */
    private fun resumeEvent() {
        playerManager.provideCurPlayer()?.apply {
            if (!isCompletion && isPlayerCanStart()) {
                resume()
            }
        }

        carouseTicker.restart()

        if (NBGlobalSetting.sGpActSpeedBallSwitch || !initBox) {
            initBox = true
            feedVM.speedBoxConfig()
        }
    }

    private fun initTopInfo() {
        // Header date and weekday strings come from dataVM.
        findViewById<TextView>(R.id.tv_date).text = dataVM.currentDate()
        findViewById<TextView>(R.id.tv_week).text = dataVM.weekOfDate()
        // An empty configured nav title falls back to a string resource.
        findViewById<TextView>(R.id.tv_find_sub_title).text = if (TextUtils.isEmpty(NBGlobalSetting.getNavTitle())) getString(R.string.newbee_look_next_7_minutes) else NBGlobalSetting.getNavTitle()
        // The title string depends on the application channel.
        findViewById<TextView>(R.id.tv_find_title).text = if (NBApplication.getChannel() == "huawei") getString(R.string.newbee_recommend) else getString(R.string.newbee_app_name)
    }

    /**
     * Out-of-range positions past the end are ignored. The page becomes current, a fresh uiHelper
     * is bound to the current holder, and then either a source is requested or an already
     * configured player is restarted.
     */
    private fun attachPlayer(position: Int) {
        if (position > feedAdapter.data.size - 1) {
            return
        }
        currentPosition = position
        currentItemData = feedAdapter.data[position].video

        val playerV2Model = playerManager.provideCurPlayer() ?: return

        uiHelper = PlayerV2UIHelper(playerV2Model, this, playerManager.curVh, currentItemData)
        uiHelper?.autoPlayStatus(enableAutoPlay())
        uiHelper?.sob = currentItemData?.sob ?: ""
        currentItemData?.album?.video?.let {
            setCurrentPlay(it)
        }

        // A player without a configured URL needs a source request, whose result sourceObserver
        // applies and starts.
        if (playerV2Model.isConfigUrl.not()) {
            startAnewPlay()
        } else {
            if (isPlayerCanStart()) {
                // A new current id is generated even when no request is made, so any response
                // still pending for the previous page no longer matches.
                generateSeqId()
                playerV2Model.start()
            }
        }
    }

    /**
     * An item view cache size of 0 makes views leaving the screen go through the recycler, where
     * the adapter's preload callback sees them again.
     */
    private fun initRv() {
        findViewById<RecyclerView>(R.id.rv_discovery).apply {
            setItemViewCacheSize(0)
            adapter = feedAdapter
            layoutManager = this@NBFeedDiscoveryFragment.layoutManager

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Exposure is reported each time scrolling settles, in addition to the
                        // report after each successful load.
                        reportExt.exposureFeedEvent(findViewById(R.id.rv_discovery), feedAdapter)
                    }
                }
            })
        }
        feedAdapter.run {
            // Load-more fires when two items remain before the end.
            loadMoreModule.preLoadNumber = 2
            loadMoreModule.setOnLoadMoreListener {
                feedVM.getFeedList("", false, false)
            }
            // Tag taps are ignored while refreshing. Otherwise they stop the carousel, open the
            // tag's film list and report the click.
            tabClickCallback = tabClick@{ tagBean, video ->
                if (findViewById<SmartRefreshLayout>(R.id.srl_refresh).isRefreshing) return@tabClick
                carouseTicker.reset()
                SupPageRouter.navigationToFilmForm(mContext, tagBean.tagName, tagBean.tagId)
                reportExt.feedTagClick(video, tagBean)
            }
            // Only position 0 or a position exactly two away from the current page is prepared.
            // With current 3, holders for 1 or 5 qualify. The holder becomes nextVh, its player is
            // preloaded unless playback is degraded, and it shows the cover without overlay or
            // loading.
            preLoadViewCallback = { preLoadTargetPosition, holderP ->
                if (preLoadTargetPosition == 0 || preLoadTargetPosition == currentPosition + 2 || preLoadTargetPosition == currentPosition - 2) {
                    playerManager.nextVh = holderP
                    if (!NBGlobalSetting.sPlayerDegrade) {
                        preNextPlayer(preLoadTargetPosition)
                    }
                    holderP.controller?.toggleCover(true)
                    holderP.getViewOrNull<ImageView>(R.id.snap_shot_overlay)?.visibility = View.INVISIBLE
                    holderP.controller?.toggleLoading(false)
                    holderP.mute4Setting()
                }
            }
            // Each album in an aggregation card is reported once, on the first time its
            // groupExpose flag is false. A null groupExpose list never reports.
            aggregationPagerCallback = { albumPosition, albums, pageDataPosition ->
                val item = data[pageDataPosition]
                item.video.groupExpose?.get(albumPosition).let {
                    if (it == false) {
                        item.video.groupExpose?.set(albumPosition, true)
                        reportExt.feedAggregationShow(item, albums, albumPosition)
                    }
                }
            }
            // Card and child taps are ignored during a refresh and stop the carousel before being
            // dispatched.
            setOnItemClickListenerCompat { itemView, _, position ->
                if (findViewById<SmartRefreshLayout>(R.id.srl_refresh).isRefreshing) return@setOnItemClickListenerCompat
                carouseTicker.reset()
                dispatchClickEvent(itemView, position)
            }
            setOnChildClickListenerCompat { _, view, position ->
                if (findViewById<SmartRefreshLayout>(R.id.srl_refresh).isRefreshing) return@setOnChildClickListenerCompat
                carouseTicker.reset()
                dispatchChildClickEvent(view, position)
            }
            // Pull-to-refresh requests page one with the same arguments as retry.
            findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener { feedVM.getFeedList("", true, true) }
        }

        layoutManager.apply {
            setOnPageChangeCallback(object : OnPageChangeCallback() {
                // 70dp in pixels, the scroll distance at which the header switches to the date
                // view.
                private val offset = ScreenUtil.dp2px(mContext, 70F)
                override fun onPageSelected(position: Int) {
                    // Selection is handled only while the layout manager still reports
                    // currentPosition as selected.
                    if (layoutManager.isSelected(currentPosition).not()) return
                    // When the holder is not laid out, the player is not moved, but a pending
                    // tap-to-open is still processed below.
                    val preHolder = findViewById<RecyclerView>(R.id.rv_discovery)?.findViewHolderForAdapterPosition(position) as FeedV2VH?
                    preHolder?.also {
                        uiHelper?.reset()
                        uiHelper = null
                        // The outgoing holder becomes preVh and is paused before the selected
                        // holder becomes curVh, so attachPlayer binds the new page.
                        playerManager.apply {
                            preVh = curVh
                            prePause()
                            curVh = it
                        }
                        // The background blur is rendered through the ping and pong image views.
                        FeedBgRender.renderBgBlur(
                            position,
                            it,
                            mContext,
                            findViewById(R.id.iv_card_blur_ping),
                            findViewById(R.id.iv_card_blur_pong)
                        )
                        carouseTicker.restart(false)
                        attachPlayer(position)
                        // isFirstVideo holds only while the current counter is 1, that is, for the
                        // first request made by this fragment.
                        if (isFirstVideo()) {
                            if (!NBSetting.isFeedMute()) {
                                // 第一次进入feed流，默认静音
                                playerManager.provideCurPlayer()?.mute(true)
                                it.controller?.muteIcon(NBSetting.isFeedMute())
                            } else {
                                it.mute4Setting()
                            }
                        } else {
                            // 设置静音状态
                            it.mute4Setting()
                        }
                    }
                    // Completes a tap on a card that was out of focus: once the pager has settled
                    // on it, the player page opens with that card's stored view.
                    if (scrollByChaneFocus) { // 点击非焦点item滚动到位后，打开播放页
                        scrollByChaneFocus = false
                        currentClickedItem?.apply {
                            if (currentClickedItemView != null) {
                                carouseTicker.reset()
                                openVodWithSharedPlayer(album?.screenStyle == 0, currentClickedItemView!!, this@apply)
                            }
                        }
                    }
                }

                override fun onScrolled(dx: Int, dy: Int) {
                    // dy is signed, so scrolling back up lowers the total and restores the title
                    // below the threshold.
                    totalOffset += dy
                    if (totalOffset >= offset) {
                        findViewById<TextView>(R.id.tv_date).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_week).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_date_line).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_find_title).visibility = View.INVISIBLE
                        if (renderBox.not()) {
                            findViewById<TextView>(R.id.tv_find_sub_title).visibility = View.INVISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_date).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_week).visibility = View.INVISIBLE
                        findViewById<View>(R.id.view_date_line).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_find_title).visibility = View.VISIBLE
                        if (renderBox.not()) {
                            findViewById<TextView>(R.id.tv_find_sub_title).visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
    }

    /**
     * Every tap reports the card click and ends the current heartbeat report before the card type
     * chooses the destination.
     */
    private fun dispatchClickEvent(view: View, pageDataPosition: Int) {
        val item = feedAdapter.getItem(pageDataPosition)
        val screenStyle = item.video.album?.video?.screenStyle
        val albumId = item.video.album?.albumId
        reportExt.feedCardClick(item.video)
        uiHelper?.reportHeartbeatEnd()
        when (item.itemType) {
            // 横屏共享播放器
            FeedV2Bean.LANDSCAPE_DETAIL -> {
                // For LANDSCAPE_DETAIL and PORTRAIT, a card that is not in focus is scrolled into
                // focus first and opened once it is selected.
                if (pageDataPosition != currentPosition) {
                    openVodAfterFocusChange(pageDataPosition, view, item.video)
                } else {
                    openVodWithSharedPlayer(true, view, item.video)
                }
            }
            // 新播放器打开专辑
            FeedV2Bean.POSTER -> {
                // Poster cards open a separate player, in landscape form when the album's video
                // screenStyle is 0.
                openVodWithNewPlayer(screenStyle == 0, albumId!!)
            }
            // 竖屏共享播放器
            FeedV2Bean.PORTRAIT -> {
                if (pageDataPosition != currentPosition) {
                    openVodAfterFocusChange(pageDataPosition, view, item.video)
                } else {
                    openVodWithSharedPlayer(false, view, item.video)
                }
            }
            // 合集详情
            FeedV2Bean.AGGREGATION -> {
                // A null groupId is passed as an empty string.
                SupPageRouter.navigationToPieceDetail(mContext, item.video.groupId ?: "")
            }
            // 热点页
            FeedV2Bean.RANKING_LIST -> {
                SupPageRouter.navigationToHot(mContext)
            }
            // 网页
            FeedV2Bean.WEB -> {
                val mBundle = Bundle().apply {
                    putString("url", item.video.jumpUrl)
                }
                SupPageRouter.navigationToWeb(mContext, mBundle)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Ranking and recent child views map to groupList indexes 0, 1 and 2. Each opens a new player
     * in landscape form when that album's screenStyle is 0.
     */
    private fun dispatchChildClickEvent(view: View, pageDataPosition: Int) {
        val item = feedAdapter.getItem(pageDataPosition)
        val albumList = item.video.groupList
        uiHelper?.reportHeartbeatEnd()
        when (view.id) {
            R.id.ai_ranking_one -> {
                albumList?.get(0).let { openVodWithNewPlayer(it?.screenStyle == 0, it?.albumId ?: "") }
            }
            R.id.ai_ranking_two -> {
                albumList?.get(1).let { openVodWithNewPlayer(it?.screenStyle == 0, it?.albumId ?: "") }
            }
            R.id.ai_ranking_three -> {
                albumList?.get(2).let { openVodWithNewPlayer(it?.screenStyle == 0, it?.albumId ?: "") }
            }
            R.id.ai_recent_one -> {
                albumList?.get(0).let { openVodWithNewPlayer(it?.screenStyle == 0, it?.albumId ?: "") }
            }
            R.id.ai_recent_two -> {
                albumList?.get(1).let { openVodWithNewPlayer(it?.screenStyle == 0, it?.albumId ?: "") }
            }
            R.id.ai_recent_three -> {
                albumList?.get(2).let { openVodWithNewPlayer(it?.screenStyle == 0, it?.albumId ?: "") }
            }
            R.id.cl_aggregation_look_all -> {
                context?.apply {
                    SupPageRouter.navigationToPieceDetail(this, item.video.groupId ?: "")
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    // 改变焦点打开专辑页面(用户点击非当前焦点 需要切换焦点后再打开vod)
    private var scrollByChaneFocus: Boolean = false
    private var currentClickedItemView: View? = null
    private var currentClickedItem: FeedCardBean? = null
    private var initBox: Boolean = false
    /**
     * Only scrolls and records the tap. onPageSelected reads scrollByChaneFocus and opens the
     * player once the target page is selected.
     */
    private fun openVodAfterFocusChange(pageDataPosition: Int, currentClickedItemView: View, currentClickedItem: FeedCardBean) {
        layoutManager.smoothScrollToPosition(pageDataPosition)
        scrollByChaneFocus = true
        this@NBFeedDiscoveryFragment.currentClickedItemView = currentClickedItemView
        this@NBFeedDiscoveryFragment.currentClickedItem = currentClickedItem
    }

    /**
     * The router receives 0 for landscape and 1 otherwise.
     */
    private fun openVodWithNewPlayer(isLandscapeStyle: Boolean, albumId: String) {
        SupPageRouter.navigationToVodPlayer(requireActivity(), if (isLandscapeStyle) 0 else 1, albumId)
    }

    /**
     * Runs on the snapshot executor. When a frame is loaded, the player is paused and a bitmap is
     * captured and saved, and the saved result becomes the snapshot. Otherwise the album's
     * crossImg is used. The callback is posted back with both values, and it is not called when
     * there is no current player.
     */
    private fun snapshot(bean: AlbumBean?, function: ((snapShot: String?, screenShot: Bitmap?) -> Unit)) {
        playerManager.provideCurPlayer()?.also {
            NewBeeThreadPool.getSnapshotExecutor().execute {
                var currentBitmap: Bitmap? = null
                if (it.isFrameLoaded) {
                    it.pause()
                    currentBitmap = it.getSnapShot(-1, -1)
                }
                var snapShot: String?
                snapShot = if (currentBitmap == null) {
                    bean?.crossImg
                } else {
                    BitmapSaver.getIns().save(currentBitmap)
                }
                post {
                    function.invoke(snapShot, currentBitmap)
                }
            }
        }
    }

    /**
     * The loading popup is shown only when hosted by an NBRootActivity.
     */
    private fun showLoadingPop() {
        if (activity is NBRootActivity) {
            val nbRootActivity = activity as NBRootActivity
            nbRootActivity.showLoadingPop()
        }
    }

    private fun dismissLoadingPop() {
        if (activity is NBRootActivity) {
            val nbRootActivity = activity as NBRootActivity
            nbRootActivity.dismissLoadingPop()
        }
    }

    /**
     * The landscape transition shares the album wrapper and the snapshot overlay, and the portrait
     * one shares only the overlay. The activity is launched from the snapshot callback so the
     * snapshot can be passed along, and results go to initActLauncher.
     */
    private fun openVodWithSharedPlayer(isLandscapeStyle: Boolean, view: View, item: FeedCardBean) {
        val currentVideo = item.videoTemp ?: item.album?.video
        showLoadingPop()
        if (isLandscapeStyle) {
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                mContext as Activity,
                Pair(view.findViewById<View>(R.id.album_wrapper), getString(R.string.newbee_share_elements_name_album)),
                Pair(view.findViewById<View>(R.id.snap_shot_overlay), getString(R.string.newbee_share_elements_name_snapshot))
            )
            // 截图、跳转
            snapshot(item.album) { snapShot, _ ->
                activityLauncher?.launch(NBVodPlayerLandscapeActivity.createSharedPlayerIntent(context, item.album!!, currentVideo, item.sob, snapShot), optionsCompat)
                dismissLoadingPop()
            }
        } else {
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                context as Activity,
                Pair(view.findViewById<View>(R.id.snap_shot_overlay), getString(R.string.newbee_share_elements_name_snapshot))
            )
            snapshot(item.album) { snapShot, _ ->
                activityLauncher?.launch(NBVodPlayerPortraitActivityV2.createSharedPlayerIntent(context, item.album!!, currentVideo, item.sob, snapShot), optionsCompat)
                dismissLoadingPop()
            }
        }
    }

    /**
     * Each preload takes a new next id, attaches the next player to frame 3 with the card's vid
     * and definition, and requests a preload source starting at the saved history position for
     * that page.
     */
    private fun preNextPlayer(position: Int) {
        if (position > feedAdapter.data.size - 1) {
            return
        }
        nextItemData = feedAdapter.data[position].video
        generateNextSeqId()
        playerManager.provideNextPlayer()?.apply {
            nextItemData?.album?.video?.apply {
                attach(playerManager.playerFrameLayout(3), vid, definition)
                dataVM.getSource(nextItemData?.album, nextAtomic.get(), historyLruCache[position] ?: 0, true)
            }
        }
    }

    /**
     * Updates the freshly built uiHelper with the attached card's video.
     */
    private fun setCurrentPlay(item: VideoBean) {
        uiHelper?.onVideoChange(item)
    }

    /**
     * Playback starts only when autoplay is allowed for the card and network and the fragment is
     * marked visible.
     */
    private fun isPlayerCanStart(): Boolean {
        return enableAutoPlay() && isOnVisibleChanged == true
    }

    private fun onPlayError() {
        playerManager.curReset()
    }

    /**
     * Ends early without a current card or player. Otherwise it takes a new current id, attaches
     * the current player to frame 2 and requests a non-preload source, which sourceObserver
     * starts.
     */
    fun startAnewPlay() {
        if (currentItemData == null || playerManager.provideCurPlayer() == null) return
        currentItemData?.album?.video?.apply {
            generateSeqId()
            playerManager.provideCurPlayer()?.attach(playerManager.playerFrameLayout(2), vid, definition)
            dataVM.getSource(currentItemData?.album, currentAtomic.get(), historyLruCache[currentPosition] ?: 0, false)
        }
    }

    override fun userInfoChangeEnable(): Boolean = true

    override fun onUserInfoChange(userInfo: NBUserInfo?) {
        super.onUserInfoChange(userInfo)
        feedVM.speedBoxConfig()
    }

    /**
     * The key is the current page, not the argument. The argument is the playback position saved
     * for that page.
     */
    fun updatePlayHistory(position: Int) {
        historyLruCache.put(currentPosition, position)
    }

    private fun generateSeqId(): Long {
        return currentAtomic.incrementAndGet()
    }

    private fun generateNextSeqId(): Long {
        return nextAtomic.incrementAndGet()
    }

    /**
     * The tips are forced only while the current card has autoplay on.
     */
    fun forceMobileNetTips() {
        if (currentItemData != null && currentItemData!!.isAutoPlayOn()) {
            netOpsManager.forceMobileNetTips()
        }
    }

    /**
     * Requires network permission, an attached card and that card's autoplay flag.
     */
    fun enableAutoPlay(): Boolean {
        return netOpsManager.enableAutoPlay() && currentItemData != null && currentItemData!!.isAutoPlayOn()
    }

    fun refresh() {
        // Triggers the refresh listener, which reloads the first page.
        findViewById<SmartRefreshLayout>(R.id.srl_refresh)?.autoRefresh()
    }

    fun isFirstVideo(): Boolean {
        return currentAtomic.get() == 1L
    }

    override fun isSecondFloor(): Boolean {
        return secondFloorTools.isSecondFloor()
    }

    override fun showActPopup(popList: List<PopupsBean>) {
        actPopExt.showActPopup(mContext, this, popList)
    }

    /**
     * Configures the second floor with the top container as the view it moves, resuming or pausing
     * playback through the given callbacks.
     */
    override fun secondFloorInfo(item: SecondFloorBean?) {
        mRootView?.let {
            secondFloorTools.configRefresh(mContext, item, it, arrayOf<View>(findViewById<ConstraintLayout>(R.id.cl_top_container)), childFragmentManager, { resumeEvent() }, { pauseEvent() })
        }
    }

    override fun toggleActPopup(isToggle: Boolean) {
        actPopExt.togglePopup(isToggle)
    }

    override fun toggleSecondFloor(isToggle: Boolean): Boolean {
        return secondFloorTools.toggleTwoLevel(isToggle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 创作盒子计时广播
     */
    private val boxTickerReceiver by lazy(LazyThreadSafetyMode.NONE) { CreationBoxTickerReceiver(BoxTickerReceiverLambda(this)) }
    /**
     * Registered and unregistered with the local broadcast manager alongside boxTickerReceiver.
     */
    private val playerHeartbeatReceiver by lazy(LazyThreadSafetyMode.NONE) { PlayerHeartbeatReceiver() }
}
