/*
 * Splash screen that gates the app on the privacy notice, then shows either the copied splash
 * video or a static logo before opening NBFeedV2Activity. afterSetContentView must read the two
 * flags before initView and initData run, because tryLoadVideo, the player listeners and the path
 * chosen in initData all depend on them. mAgreePrivacy is shared state: until it is true, video
 * completion or error never leaves the screen and no boot event is reported. Agreeing triggers
 * loadData and the same video-or-static choice that initData makes; declining ends the process.
 */
package com.cyvenor.newbee.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.player.NBPlayer
import com.cyvenor.newbee.collectdata.v2.NBPvEventNew
import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.common.NBPrivacyPolicyVersion
import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.schema.SchemeConsumer
import com.cyvenor.newbee.ui.base.NBRootActivity
import com.cyvenor.newbee.ui.fragment.NBPolicyNoticeFragment
import com.cyvenor.newbee.utils.AppUtil
import com.cyvenor.newbee.utils.FileUtil
import com.cyvenor.newbee.utils.app_status.AppStatusManager
import com.cyvenor.newbee.vm.NBFeedVM
import com.cyvenor.newbee.vm.NBShareViewModelProvider
import java.io.File
import kotlin.LazyThreadSafetyMode
import skin.support.widget.SkinCompatSupportable

/**
 * 启动页
 */
class NBSplashActivity : NBRootActivity(), SkinCompatSupportable {

    companion object {
        /**
         * Starts the splash with no extras, so startMain falls through to the plain feed launch.
         */
        fun open(ctx: Context) {
            Intent(ctx, NBSplashActivity::class.java).apply {
            }.run {
                ctx.startActivity(this)
            }
        }

    }

    private val viewModel = NBShareViewModelProvider.get(NBFeedVM::class.java)

    /**
     * Lazy without locking, so it is created on first access on the main thread; applySkin and
     * applyGrayMode also create it just to test isAdded.
     */
    private val mPrivacyFragment by lazy(LazyThreadSafetyMode.NONE) { NBPolicyNoticeFragment() }

    private var mAgreePrivacy = false

    private var player: NBPlayer? = null

    private var mShowVideoSplash: Boolean = false

    override fun beforeSetContentView() {
        AppStatusManager.sAppStatus = 1
        setTheme(R.style.NewBeeFullScreenTheme)
        fullScreenMode()
    }

    override fun layoutResource(): Int {
        return R.layout.newbee_activity_splash
    }

    override fun afterSetContentView() {
        // Both flags must be set here, before initView calls tryLoadVideo and before initData
        // picks a path.
        mAgreePrivacy = NBSetting.isAgreePrivacy()
        mShowVideoSplash = NBGlobalSetting.isVideoSplash()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTranslucentStatusBar()
        tryLoadVideo()
        // tryLoadVideo runs first, but its callback goes through post, so the player assigned here
        // exists by the time setVideoPath is called.
        player = NBPlayer(this).apply {
            setRenderType(1)
            attach(findViewById<FrameLayout>(R.id.frame_surface), "", 0)
            // Navigation only follows the video once privacy is agreed; otherwise a finished video
            // leaves the privacy notice on screen.
            setOnCompletionListener {
                if (mAgreePrivacy) {
                    startMain()
                }
            }
            setOnErrorListener { _ ->
                if (mAgreePrivacy) {
                    startMain()
                }
            }
        }
        findViewById<ImageView>(R.id.logo).setImageResource(if (AppUtil.isCNSystem()) R.drawable.newbee_launch_logo else R.drawable.newbee_launch_logo_en)
        findViewById<ImageView>(R.id.static_logo).setImageResource(if (AppUtil.isCNSystem()) R.drawable.newbee_launch_logo else R.drawable.newbee_launch_logo_en)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Both conditions are needed: a stored version of 1 with agreement still reshows the
        // notice, and version 2 without agreement shows it too.
        if (NBPrivacyPolicyVersion.getLastVersion() >= 2 && mAgreePrivacy) {
            loadData()
            // With the video splash, leaving waits for the player listeners; without it, the
            // player is paused, the static splash is shown and the feed opens after 1000 ms.
            if (!mShowVideoSplash) {
                player?.pause()
                postDelayed({
                    startMain()
                }, 1000)
                findViewById<FrameLayout>(R.id.static_splash).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.frame_surface).visibility = View.GONE
            }
        } else {
            showPrivacyFragment()
        }
    }

    private fun showPrivacyFragment() {
        findViewById<FrameLayout>(R.id.fragment).visibility = View.VISIBLE
        // Commits synchronously, so the fragment is added before the listener is set, and the
        // commit does not throw if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment, mPrivacyFragment).commitNowAllowingStateLoss()
        mPrivacyFragment.setResultListener {
            onPrivacyResult(it)
        }
        //弹出隐私框之后setVersion
        NBPrivacyPolicyVersion.setVersion(2)
    }

    private fun onPrivacyResult(agree: Boolean) {
        NBSetting.setAgreePrivacy(agree)
        mAgreePrivacy = agree
        if (mAgreePrivacy) {
            if (mPrivacyFragment.isAdded) {
                supportFragmentManager.beginTransaction().remove(mPrivacyFragment).commitNowAllowingStateLoss()
            }
            loadData()
            if (mShowVideoSplash) {
                // Restarts from 0 because the video may have played or ended behind the notice
                // while its completion was ignored.
                player?.seekTo(0)
                player?.start()
            } else {
                player?.pause()
                postDelayed({
                    startMain()
                }, 1000)
                findViewById<FrameLayout>(R.id.static_splash).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.frame_surface).visibility = View.GONE
            }
        } else {
            // Declining both closes the screen and kills the app's own process.
            finish()
            Process.killProcess(Process.myPid())
        }
    }

    /**
     * 拷贝启动视频到缓存并播放
     */
    private fun tryLoadVideo() {
        if (mShowVideoSplash) {
            //app启动拷贝
            FileUtil.copyAnimationVideoToCache(applicationContext, cacheDir.absolutePath, "newbee_splash_v4.mp4") {
                post {
                    player?.setVideoPath(Uri.fromFile(File(it)).toString())
                    player?.start()
                }
            }
        }
    }

    /**
     * 首次拉数据
     */
    private fun loadData() {
        // Work starts 500 ms after the call, and the logo is hidden 1200 ms after that, about 1700
        // ms in total.
        postDelayed({
            viewModel.preLoadFeedList()
            viewModel.reportLaunch()
            viewModel.requestPlayerConfig()
            viewModel.initSdk()
            postDelayed({ findViewById<ImageView>(R.id.logo).visibility = View.INVISIBLE }, 1200)
        }, 500)
    }

    private fun startMain() {
        try {
            val albumId = intent.getStringExtra("albumId")
            val fullScreen = intent.getBooleanExtra("landscape", false)
            val url = intent.getStringExtra("url")
            // A non-empty albumId wins over url, and the landscape flag only applies with an
            // albumId. The launcher is exported, so a url goes on only when it is one of the app's own pages.
            if (!albumId.isNullOrEmpty()) {
                NBFeedV2Activity.start(this, albumId, fullScreen)
            } else if (!url.isNullOrEmpty() && SchemeConsumer.checkWebUrl(url)) {
                NBFeedV2Activity.start(this, url)
            } else {
                NBFeedV2Activity.start(this)
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            NBFeedV2Activity.start(this)
            finish()
        }
    }

    override fun applySkin() {
        // Skin and gray changes are forwarded only while the notice fragment is attached.
        if (mPrivacyFragment.isAdded) {
            mPrivacyFragment.applySkin()
        }
    }

    override fun applyGrayMode() {
        if (mPrivacyFragment.isAdded) {
            mPrivacyFragment.applyGray()
        }
    }

    override fun onResume() {
        super.onResume()
        // The boot page-view event is sent only once privacy has been agreed.
        if (mAgreePrivacy)
            NBPvEventNew("boot").report()
    }

}
