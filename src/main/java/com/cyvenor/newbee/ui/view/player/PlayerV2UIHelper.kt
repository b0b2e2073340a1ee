/*
 * Connects a shared feed player to one feed card's controller and reports playback analytics for
 * that card. When onVideoChange runs, it builds fresh vv, buffer and heartbeat events for the
 * video and then binds the player listeners, so later callbacks report through those objects.
 * Player callbacks drive the controller's cover, loading, countdown and error tip, and they send
 * vv, buffer and heartbeat reports. reset or onDestroy send the final heartbeat, and reset also
 * unbinds every listener and drops the player, after which the player-dependent callbacks do
 * nothing.
 */
package com.cyvenor.newbee.ui.view.player

import android.animation.Animator
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.player.INBMediaPlayerService
import com.cyvenor.newbee.bcal.player.NBPlayer
import com.cyvenor.newbee.collectdata.NBBufferEvent
import com.cyvenor.newbee.collectdata.NBClickEvent
import com.cyvenor.newbee.collectdata.NBReportParamsManager
import com.cyvenor.newbee.collectdata.NBVideoHeartbeatEvent
import com.cyvenor.newbee.collectdata.NBVvEvent
import com.cyvenor.newbee.collectdata.v2.NBHeartbeatEventNew
import com.cyvenor.newbee.collectdata.v2.NBReportParamsManagerNew
import com.cyvenor.newbee.collectdata.v2.NBVvEventNew
import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.model.video.VideoBean
import com.cyvenor.newbee.ui.fragment.NBFeedDiscoveryFragment
import com.cyvenor.newbee.ui.vh.FeedV2VH
import com.cyvenor.newbee.ui.view.anim.SimpleAnimatorListener

/**
 * Each of player, fragment, feedVh and albumInfo may be null, and each member checks for null
 * before using them, so a missing one only turns off the work that depends on it.
 */
class PlayerV2UIHelper(var player: NBPlayer?, private val fragment: NBFeedDiscoveryFragment?,
                       private val feedVh: FeedV2VH?,
                       val albumInfo:FeedCardBean?) {

    /**
     * The setter pushes the new value into the current vv events straight away, while the
     * heartbeat and buffer events read sob when they are built or reported.
     */
    var sob = ""
        set(value) {
            field = value
            vvEvent?.addSob(value)
            vvNewEvent?.setLob(value)
        }

    // 心跳数据上报
    private var heartbeatEvent: NBVideoHeartbeatEvent? = null
    private var heartbeatNewEvent: NBHeartbeatEventNew? = null

    // 缓冲时长数据上报
    private var bufferEvent: NBBufferEvent? = null

    // 新播放数据上报
    private var vvEvent: NBVvEvent? = null

    private var vvNewEvent: NBVvEventNew? = null

    /**
     * Copied from feedVh.controller once in init; later methods use this copy, though some read
     * feedVh.controller again instead.
     */
    private var fpController: FeedPlayerController? = null

    /**
     * Only ever set to true, in onPlayStart; while false, the first progress callback runs
     * onPlayStart(false) itself.
     */
    private var isStartCallback = false

    /**
     * Starts false, so this helper's first start or first frame reports vv once; after that a
     * non-first start reports vv only after resetSharedPlayerVvReport() has been called.
     */
    private var mSharedPlayerHasVvReported = false


    /**
     * The controller's play and mute buttons act on whatever player this helper holds at click
     * time, so after reset they reach no player but still send click reports.
     */
    init {
        fpController = feedVh?.controller
        fpController?.let {
            it.controlListener = object : FeedPlayerController.OnControlListener {
                override fun onPlay(play: Boolean) {
                    if (play) {
                        player?.start()
                        fragment?.forceMobileNetTips()
                    } else {
                        player?.pause()
                    }
                    // The pos value differs for play and pause; the vid comes from albumInfo and
                    // may be null.
                    NBClickEvent.create().apply {
                        setPos(if (play) 38 else 37)
                        setLabel("btn")
                        addLob("vid",albumInfo?.album?.video?.vid)
                    }.report()
                }

                override fun onMute(muted: Boolean) {
                    // Mute is saved to settings before the player is muted, so onPlayFirstFrame's
                    // later isFeedMute check sees the new choice.
                    NBSetting.setFeedMute(muted)
                    player?.mute(muted)
                    NBClickEvent.create().apply {
                        setPos(97)
                        setLabel("btn")
                        addLob("vid",albumInfo?.album?.video?.vid)
                        addLob("cardtype",albumInfo?.cardType)
                        addLob("plid",albumInfo?.album?.albumId)
                    }.report()
                }
            }
        }
    }

    /**
     * Lets the next start or first-frame callback send vv again when the same player is reused.
     */
    fun resetSharedPlayerVvReport() {
        mSharedPlayerHasVvReported = false
    }

    /**
     * 是否自动播放
     * @param autoPlay
     */
    fun autoPlayStatus(autoPlay: Boolean) {
        fpController?.autoPlay(autoPlay)
    }

    /**
     * The heartbeat end is reported before player is cleared, because reportHeartbeatEnd returns
     * early on a null player; that early return also stops a later onDestroy from reporting a
     * second end.
     */
    fun reset() {
        reportHeartbeatEnd()
        player?.let {
            it.setHasChange(true)
            it.setOnErrorListener(null)
            it.setOnBufferListener(null)
            it.setOnStartListener(null)
            it.setOnPauseListener(null)
            it.setOnCompletionListener(null)
            it.setOnFirstFrameListener(null)
            it.setOnProgressListener(null)
            it.setOnNoNetBufferNotEnoughListener(null)
            // With player null, every later player?.call does nothing, and on() refuses to bind
            // until a new player is assigned.
            player = null
        }
    }

    /**
     * 重新初始化上报事件并绑定播放器监听
     * @param videoBean
     */
    fun onVideoChange(videoBean: VideoBean) {
        // The events must exist before on() binds the listeners, otherwise the first callbacks
        // would report through the old events or through null.
        assignHeartbeatEvent(videoBean)
        assignBufferEvent(videoBean)
        assignVvEvent(videoBean)
        on()

    }

    fun onDestroy() {
        reportHeartbeatEnd()
    }

    /**
     * 对播放器设置各种监听器，播放控制包括播放错误、播放视图的显示隐藏处理
     */
    private fun on() {
        // With no fragment or no player, no listener is bound and the retry handler is not set.
        if (fragment == null || player == null) return
        fpController?.let { fp ->
            fp.setNetErrorClick {
                fragment.startAnewPlay()
                fp.toggleErrorTip(false)
            }
        }
        with(player!!) {
            setOnErrorListener { e: Exception? -> onPlayError(e) }
            setOnBufferListener(onBufferListener())
            setOnStartListener { firstStart: Boolean -> onPlayStart(firstStart) }
            setOnPauseListener { onPlayPause() }
            setOnCompletionListener { onPlayComplete() }
            setOnFirstFrameListener { onPlayFirstFrame() }
            setOnProgressListener { position: Long, duration: Long, unitA: Int, unitB: Int ->
                onPlayProgress(position, duration, unitA, unitB)
            }
            setOnNoNetBufferNotEnoughListener {
                feedVh?.controller?.toggleErrorTip(true)
            }

            // This sets the net-error click again on feedVh.controller as read now, replacing the
            // handler set above when both refer to the same controller.
            feedVh?.controller?.setNetErrorClick { v ->
                fragment.startAnewPlay()
                feedVh.controller?.toggleErrorTip(false)
            }
            // Speed is set back to 1x each time listeners are bound.
            setSpeed(1f)
        }
    }

    private fun onBufferListener() = object : INBMediaPlayerService.OnBufferListener {
        override fun onStartBuffer(bufferType: Int) {
            // Saves the start time on the buffer event so that onEndBuffer can compute the
            // buffering length.
            bufferEvent?.setStartBufferTime(System.currentTimeMillis())
            feedVh?.controller?.toggleLoading(true)
        }

        override fun onEndBuffer(bufferState: Int) {
            player?.let {
                // Playback resumes after buffering only if the fragment allows autoplay and the
                // player is not already playing.
                if (!it.isPlaying()) {
                    if (fragment?.enableAutoPlay() == true) player?.start()
                }
            }
            bufferEvent?.let {
                // Maps bufferState to a report value: 0 gives 1, 2 gives 3, and any other state,
                // for example 5 or -1, gives 4.
                it.setBufferType(when (bufferState) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 4
                })
                it.setCt(player?.currentPosition ?: 0)
                // td is the current time minus the event's lastBufferTime, in milliseconds.
                it.setTd(System.currentTimeMillis() - it.lastBufferTime)
                it.setVts(player?.duration ?: 0)
                it.addLob("sob", sob)
                it.report()
            }
            feedVh?.controller?.toggleLoading(false)
        }

        override fun onBufferUpdate(percent: Int) {
        }
    }

    private fun onPlayError(e: Exception?) {
        e?.printStackTrace()
    }

    /**
     * The start UI is updated before any vv is sent, and this runs both from the player callback
     * and from onPlayProgress.
     */
    private fun onPlayStart(firstStart: Boolean) {
        feedVh?.controller?.startPlay4Status()
        isStartCallback = true
        fpController?.startPlay(true)
        if (firstStart) {
            reportVvEvent()
            mSharedPlayerHasVvReported = true
            fpController?.toggleCover(false)
            feedVh?.getViewOrNull<ImageView>(R.id.snap_shot_overlay)?.visibility = View.INVISIBLE
        }
        // A non-first start sends vv only when no vv has gone out since the last reset of the
        // flag; for example, after resetSharedPlayerVvReport a start with firstStart false reports
        // exactly once.
        if (!mSharedPlayerHasVvReported) {
            reportVvEvent()
            mSharedPlayerHasVvReported = true
        }
        if (player?.isFromSecPage() == true) {
            // 如果是从二级页返回，截图蒙层渐隐消失
            snapshotFadeAnim()
        }
    }

    /**
     * Any running fade is cancelled and alpha is set back to 1, so each call fades over the full
     * 500 ms from fully opaque.
     */
    fun snapshotFadeAnim() {
        feedVh?.getViewOrNull<ImageView>(R.id.snap_shot_overlay)?.let {
            it.animate().cancel()
            it.alpha = 1f
            it.animate().setDuration(500).alpha(0f)
                .setListener(object : SimpleAnimatorListener() {
                    // The bitmap is released and the overlay hidden only after the fade ends, and
                    // the player's from-second-page flag is cleared at the same point.
                    override fun onAnimationStop(animation: Animator?) {
                        player?.setFromSecPage(false)
                        it.setImageBitmap(null)
                        it.visibility = View.INVISIBLE
                        if (player?.isNoNetBufferNotEnough() != true && player?.totalBuffering ?: 0L > 0L) {
                            // 无网路且缓冲不足不执行
                            fpController?.toggleCover(false)
                        }
                    }
                }).start()
        }
    }


    private fun onPlayPause() {
        fpController?.startPlay(false)
    }

    /**
     * On completion the same video loops: the old heartbeat is closed, all events are rebuilt and
     * the listeners rebound through onVideoChange, and then playback restarts.
     */
    private fun onPlayComplete() {
        reportHeartbeatEnd()
        albumInfo?.album?.video?.let {
            onVideoChange(it)
        }
        player?.setHasChange(true)
        player?.start()
    }

    private fun onPlayFirstFrame() {
        // Reports vv on the first frame only when no start callback has reported it yet.
        if (!mSharedPlayerHasVvReported) {
            reportVvEvent()
            mSharedPlayerHasVvReported = true
        }
        if (player != null) {// 以免release之后player=null
            // Gives the controller the remaining time, for example duration 60000 and position
            // 1500 gives 58500.
            fpController?.countDown(player!!.duration - player!!.currentPosition)
        }

        // The controller is looked up by view id here, separately from fpController.
        val c: FeedPlayerController? = feedVh?.getViewOrNull(R.id.fp_controller)
        c?.toggleCover(false)

        // The volume ramp runs only for the fragment's first video and only when feed playback is
        // not muted.
        if (fragment?.isFirstVideo()==true && !NBSetting.isFeedMute()) {
            volumeFadeOut()
        }
    }

    /**
     * 声音从静音渐强到原音量
     * @param duration
     */
    private fun volumeFadeOut(duration: Long = 3000) {
        // With the default 3000 the timer ticks every 300 ms; a tick with 2100 ms left sets volume
        // 1 - 2100/3000 = 0.3, and onFinish sets it to exactly 1.
        val interval = duration / 10
        val countDownTimer: CountDownTimer = object : CountDownTimer(duration, interval) {
            override fun onTick(millisUntilFinished: Long) {
                val volume = 1 - millisUntilFinished * 1f / duration
                player?.volumeAdjust(volume)
            }

            override fun onFinish() {
                player?.volumeAdjust(1f)
            }
        }
        countDownTimer.start()
    }

    /**
     * Progress is ignored unless both the holder and the fragment exist.
     */
    private fun onPlayProgress(position: Long, duration: Long, unitA: Int, unitB: Int) {
        if (feedVh == null || fragment == null) {
            return
        }
        // Covers players that send progress before, or without, a start callback.
        if (!isStartCallback) {
            onPlayStart(false)
        }
        with(fpController) {
            this?.countDown(duration - position)
        }
        // The position is narrowed to Int before it reaches the heartbeat and the play history.
        postHeartBeatEvent(position.toInt(), unitA, unitB)
    }

    /**
     * 3s,5s,15s,45s,1min及之后每2min上报心跳，每10s更新播放历史
     * @param position
     * @param unitA
     * @param unitB
     */
    private fun postHeartBeatEvent(position: Int, unitA: Int, unitB: Int) {
        // heart beat
        val curr = unitA * unitB
        // Play history is updated at each multiple of 10000, that is 10000, 20000 and so on, but
        // not at 0.
        if (curr >= 10000 && curr % 10000 == 0) {
            fragment?.updatePlayHistory(position)
        }

        heartbeatEvent?.apply {
            // 120000 and each multiple of it both fall to the else branch; for example 240000 sets
            // ht 6 and play time 120.
            if (curr == 3000 || curr == 5000
                    || curr == 15000 || curr == 45000
                    || curr == 60000 || curr == 120000
                    || (curr >= 120000 && curr % 120000 == 0)) {
                when (curr) {
                    3000 -> {
                        this.setHt(0)
                        heartbeatNewEvent?.setPlayTime(0)
                    }
                    5000 -> {
                        this.setHt(1)
                        heartbeatNewEvent?.setPlayTime(2)
                    }
                    15000 -> {
                        this.setHt(3)
                        heartbeatNewEvent?.setPlayTime(10)
                    }
                    45000 -> {
                        this.setHt(4)
                        heartbeatNewEvent?.setPlayTime(30)
                    }
                    60000 -> {
                        this.setHt(5)
                        heartbeatNewEvent?.setPlayTime(15)
                    }
                    else -> {
                        if (curr >= 120000) {
                            this.setHt(6)
                            heartbeatNewEvent?.setPlayTime(120)
                        }
                    }
                }
                this.setCt(position)
                this.setVts(player?.duration ?: 0)
                this.addLob("sob", sob)
                this.report()
            }
        }
        // Unlike the old heartbeat, the new heartbeat is reported on every progress callback,
        // whatever curr is.
        heartbeatNewEvent?.setIsFull(false)
        heartbeatNewEvent?.setAutoPlay(true)
        heartbeatNewEvent?.report()
    }

    /**
     * Sends ht 2 with the player's current position and duration, and does nothing if the player
     * is already gone.
     */
    fun reportHeartbeatEnd() {
        if (player == null) {
            return
        }
        heartbeatEvent?.apply {
            this.setHt(2)
            this.setCt(player?.currentPosition ?: 0)
            this.setVts(player?.duration ?: 0)
            this.report()
        }
        // The new heartbeat's index is reset before this final report.
        heartbeatNewEvent?.resetIdx()
        heartbeatNewEvent?.setAutoPlay(true)
        heartbeatNewEvent?.setIsFull(false)
        heartbeatNewEvent?.report()

    }

    /**
     * Sends both vv events with the current sob; it does nothing before onVideoChange has created
     * them.
     */
    fun reportVvEvent() {
        vvEvent?.apply {
            this.setVts(player?.duration ?: 0)
            this.addSob(sob)
            this.report()
        }
        vvNewEvent?.apply {
            this.setLob(sob)
            this.setAutoPlay(true)
            this.report()
        }

    }

    /**
     * A new event object is made for each video, so counters or state from the previous video are
     * not carried over.
     */
    private fun assignHeartbeatEvent(videoBean: VideoBean) {
        heartbeatEvent = NBVideoHeartbeatEvent.create().apply {
            this.setVid(videoBean.vid)
            this.setSuuid(NBReportParamsManager.getIns().sUuid)
            this.setDef(videoBean.definition)
            this.setPlid(albumInfo?.album?.albumId ?: "")
            this.overrideCpt(48)
            this.addLob("cardtype",albumInfo?.cardType.toString())
        }
        heartbeatNewEvent = NBHeartbeatEventNew().apply {
            // sob is read once at creation, so a later change to sob does not reach this event.
            this.setLob(sob)
            this.setUUId(NBReportParamsManagerNew.getIns().sUUId)
            this.setDef(videoBean.definition)
        }
    }

    private fun assignBufferEvent(videoBean: VideoBean) {
        bufferEvent = NBBufferEvent.create().apply {
            this.setVid(videoBean.vid)
            this.setSuuid(NBReportParamsManager.getIns().sUuid)
            this.setDef(videoBean.definition)
            this.setPlid(albumInfo?.album?.albumId ?: "")
            this.overrideCpt(48)
            this.addLob("cardtype", albumInfo?.cardType.toString())
        }
    }

    private fun assignVvEvent(videoBean: VideoBean) {
        vvEvent = NBVvEvent.create().apply {
            this.setVid(videoBean.vid)
            this.setSuuid(NBReportParamsManager.getIns().sUuid)
            this.setDef(videoBean.definition)
            this.setPlid(albumInfo?.album?.albumId ?: "")
            this.addLob("cardtype",albumInfo?.cardType.toString())
            this.overrideCpt(48)
        }
        vvNewEvent = NBVvEventNew().apply {
            this.setUUId(NBReportParamsManagerNew.getIns().sUUId)
            this.setAlbumId(albumInfo?.album?.albumId)
            this.setVideoId(videoBean.vid)
            this.setDef(videoBean.definition)
        }
    }

    /**
     * Only vvEvent takes the value, and it is null until onVideoChange has run, so a call made
     * earlier is lost.
     */
    fun setDrm(drm:Int){
        vvEvent?.addDrm(drm)
    }

    companion object
}
