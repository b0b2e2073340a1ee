/*
 * Hosts a three-tab home screen in which a MagicIndicator tab bar and a ViewPager share the same
 * three HomeBusiness fragments, and tab clicks and changItem keep currentIndex in step with the
 * pager. onCreate sets up shared-element exit transitions and a foreground/background receiver,
 * and onDestroy clears that state again. initData may forward straight to a video player or a web
 * page from the launch extras. It then asks FeedV2VM for popup and second-floor config and gives
 * each fragment the slice for its tab. onResume refreshes the floating video window and turns
 * clipboard codes into a web page.
 */
package com.cyvenor.newbee.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.NewBeeBCALContext
import com.cyvenor.newbee.bcal.eventbus.NBEvent
import com.cyvenor.newbee.bcal.eventbus.NBEventBus
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.collectdata.v2.NBAppStatusChangeReceiver
import com.cyvenor.newbee.common.AppManager
import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeActivityFeedV2Binding
import com.cyvenor.newbee.model.PopupsBean
import com.cyvenor.newbee.session.NBSessionManager
import com.cyvenor.newbee.ui.base.NBCommonActivity
import com.cyvenor.newbee.ui.fragment.NBFeedDiscoveryFragment
import com.cyvenor.newbee.ui.fragment.NBMeFragment
import com.cyvenor.newbee.ui.fragment.i.HomeBusiness
import com.cyvenor.newbee.ui.fragment.i.Transition
import com.cyvenor.newbee.ui.fragment.vault.NBRecommendFragment
import com.cyvenor.newbee.ui.view.SuspendedWindow
import com.cyvenor.newbee.ui.view.act_fake_dialog.ActPopExt
import com.cyvenor.newbee.ui.view.indicator.SampleOnPagerTitleChangeListener
import com.cyvenor.newbee.utils.AppUtil
import com.cyvenor.newbee.utils.SuspendedExt
import com.cyvenor.newbee.utils.clipboard.ClipboardExt
import com.cyvenor.newbee.utils.refresh.SecondFloorTools
import com.cyvenor.newbee.vm.FeedV2VM
import kotlinx.android.synthetic.main.newbee_activity_feed_v2.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class NBFeedV2Activity : NBCommonActivity() {

    companion object {
        fun start(act: Activity) {
            act.startActivity(Intent(act, NBFeedV2Activity::class.java))
        }

        /**
         * Puts albumId and landscape extras on the intent, and initData reads them back to open
         * the video player as soon as the home screen starts.
         */
        fun start(act: Activity, albumId: String, landscape: Boolean) {
            val i = Intent(act, NBFeedV2Activity::class.java)
                .apply {
                    putExtra("albumId", albumId)
                    putExtra("landscape", landscape)
                }
            act.startActivity(i)
        }

        /**
         * The url extra is opened in a web page by initData, but only when no albumId extra is
         * present.
         */
        fun start(act: Activity, url: String) {
            val i = Intent(act, NBFeedV2Activity::class.java)
                .apply {
                    putExtra("url", url)
                }
            act.startActivity(i)
        }
    }

    val feedV2VM: FeedV2VM by viewModels()

    /**
     * Held in a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    var mAppStatusChangeReceiver: NBAppStatusChangeReceiver? = null

    /**
     * The first access calls setContentView, so the layout is inflated the first time binding is
     * touched. initView touches binding.indicator before the synthetic vp_container and the
     * findViewById lookups, which need the content view to exist already.
     */
    val binding: NewbeeActivityFeedV2Binding by lazy {
        DataBindingUtil.setContentView<NewbeeActivityFeedV2Binding>(this, R.layout.newbee_activity_feed_v2)
            .apply { lifecycleOwner = this@NBFeedV2Activity }
    }

    /**
     * All four drawable lists are indexed by tab position in the same order as fragments, and both
     * adapters take their page count from tabImagesDefault.size, so each list must hold exactly as
     * many entries as fragments.
     */
    val tabImagesDefault = listOf(
        R.drawable.newbee_discovery_default,
        R.drawable.newbee_hot_default,
        R.drawable.newbee_mine_default
    )
    val tabImagesSelect = listOf(
        R.drawable.newbee_discovery_selected,
        R.drawable.newbee_hot_selected,
        R.drawable.newbee_mine_selected
    )
    /**
     * The two lists ending in Cn hold the _en drawables, and the tab listeners pick them when
     * AppUtil.isCNSystem() returns false.
     */
    val tabImagesDefaultCn = listOf(
        R.drawable.newbee_discovery_default_en,
        R.drawable.newbee_hot_default_en,
        R.drawable.newbee_mine_default_en
    )
    val tabImagesSelectCn = listOf(
        R.drawable.newbee_discovery_selected_en,
        R.drawable.newbee_hot_selected_en,
        R.drawable.newbee_mine_selected_en
    )
    /**
     * Holds one popup list per tab, indexed like fragments. It stays null until the popups
     * LiveData first emits, so page changes before then show nothing.
     */
    var actPopList: List<List<PopupsBean>>? = null
    /**
     * The instances are created once per activity and reused by the pager adapter, and their order
     * sets the tab index: 0 is discovery, 1 is recommend and 2 is me.
     */
    val fragments: List<HomeBusiness> = listOf(
        NBFeedDiscoveryFragment.newInstance(),
        NBRecommendFragment.newInstance(),
        NBMeFragment.newInstance()
    )

    var currentIndex = 0

    /**
     * Time in milliseconds of the last back press that showed the exit toast. A value of 0 means
     * the first press always toasts.
     */
    var lastBackPressTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this runs before
        // super.onCreate and before anything touches binding.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        window.setAllowEnterTransitionOverlap(true)
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onCaptureSharedElementSnapshot(
                sharedElement: View,
                viewToGlobalMatrix: Matrix,
                screenBounds: RectF
            ): Parcelable {
                // 截取快照前恢复共享元素的透明度
                sharedElement.alpha = 1F
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds)
            }
        })
        super.onCreate(savedInstanceState)
        // 前后台监听
        mAppStatusChangeReceiver = com.cyvenor.newbee.collectdata.v2.NBAppStatusChangeReceiver()
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process with
        // the two actions below reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mAppStatusChangeReceiver!!,
            IntentFilter().apply {
                addAction("com.cyvenor.newbee.app_front")
                addAction("com.cyvenor.newbee.app_back")
            }
        )
        // 初始化
        NBSessionManager.getSession().init(applicationContext)
        // 设置app存活状态
        AppManager.sAlive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // 设置app存活状态
        AppManager.sAlive = false
        // 注销前后台监听
        mAppStatusChangeReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        // 释放 BCAL 上下文
        NewBeeBCALContext.getIns().dispose()
    }

    override fun onResume() {
        super.onResume()
        val video = SuspendedExt.outputVideo()
        // While the current tab shows its second floor, the floating window is not refreshed. The
        // last argument is true for every tab except the first.
        if (!fragments[currentIndex].isSecondFloor()) {
            findViewById<SuspendedWindow?>(R.id.sw_floating)?.renderInfo(
                video,
                this,
                currentIndex != 0
            )
        }
        // Empty clipboard text does nothing. Any other text opens a web page after a delay of 1000
        // ms.
        ClipboardExt.getClipBoardText(this) { text: String, type: String ->
            if (text.isNotEmpty()) {
                postDelayed({
                    val paramsVal = Bundle()
                    // The clipboard type decides which query key carries the text: the first type
                    // appends &tCode= and the second appends &iCode=. For example, text ABC of the
                    // first type gives sGpActHomePageLink followed by &tCode=ABC.
                    if (type == "大芒创世合伙人") {
                        paramsVal.putString("url", NBGlobalSetting.sGpActHomePageLink + "&tCode=" + text)
                    } else if (type == "创世助力") {
                        paramsVal.putString("url", NBGlobalSetting.sGpActHomePageLink + "&iCode=" + text)
                    }
                    SupPageRouter.navigationToWeb(this, paramsVal)
                }, 1000)
            }
        }
    }


    override fun onBackPressed() {
        // If the current fragment reports that it closed its second floor, the back press is
        // consumed there.
        if (fragments[currentIndex].toggleSecondFloor(false)) return
        // Two presses within 1000 ms exit. For example, a press at 5000 stores 5000 and shows the
        // toast, and a press at 5800 passes because 6000 > 5800. A press at 6200 would instead
        // show the toast again and reset the time.
        if (lastBackPressTime + 1000L > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(this, R.string.newbee_exit_app_confirm, Toast.LENGTH_SHORT).show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置全屏
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
        // Adjust mode spreads the tab titles evenly across the bar's width.
        binding.indicator.navigator = CommonNavigator(this).apply {
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabImagesDefault.size

                // Each tab starts with an image from tabImagesDefault whatever the system language
                // is. The language-specific lists only apply once onSelected or onDeselected
                // fires.
                override fun getTitleView(context: Context, index: Int): CommonPagerTitleView = CommonPagerTitleView(context).apply {
                    val view = LayoutInflater.from(context).inflate(R.layout.newbee_layout_main_tab, null)
                    val ivTab = view.findViewById<ImageView>(R.id.iv_tab)
                    loadImage(ivTab, NBGlobalSetting.tabImagesDefault[index], tabImagesDefault[index])

                    setContentView(view)
                    setOnPagerTitleChangeListener(object : SampleOnPagerTitleChangeListener() {
                        override fun onSelected(index: Int, totalCount: Int) {
                            loadImage(
                                ivTab, NBGlobalSetting.tabImagesSelect[index],
                                if (AppUtil.isCNSystem()) tabImagesSelect[index] else tabImagesSelectCn[index]
                            )
                            // The floating window is shown on every tab except the first one.
                            sw_floating.toggle(index != 0)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            loadImage(
                                ivTab, NBGlobalSetting.tabImagesDefault[index],
                                if (AppUtil.isCNSystem()) tabImagesDefault[index] else tabImagesDefaultCn[index]
                            )
                        }
                    })
                    setOnClickListener {
                        // currentIndex changes on a tab click and when changItem moves the
                        // pager.
                        currentIndex = index
                        binding.vpContainer.setCurrentItem(currentIndex, false)
                        sw_floating.toggle(
                            currentIndex != 0
                        )
                    }
                    // 单击和双击
                    val detector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onSingleTapUp(e: MotionEvent): Boolean {
                            this@apply.performClick()
                            return true
                        }

                        override fun onDoubleTap(e: MotionEvent): Boolean {
                            if (currentIndex != index) return true
                            when (index) {
                                0 -> if (fragments[0] is NBFeedDiscoveryFragment) (fragments[0] as NBFeedDiscoveryFragment).refresh()
                                1 -> NBEventBus.getDefault().send(NBEvent(20005, true))
                            }
                            return true
                        }
                    })
                    setOnTouchListener { _, event -> detector.onTouchEvent(event) }
                }

                // A null indicator means no underline or indicator shape is drawn under the tabs.
                override fun getIndicator(context: Context): Nothing? {
                    return null
                }
            }
        }
        // Links pager scrolling and selection to the navigator, so onSelected and onDeselected
        // also fire for swipes and for changItem.
        ViewPagerHelper.bind(binding.indicator, vp_container)
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state. getItem returns the prebuilt instances, so every HomeBusiness in fragments must
        // also be a Fragment.
        vp_container.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = tabImagesDefault.size

            override fun getItem(position: Int): Fragment = fragments[position] as Fragment
        }
        // A limit of 2 with three pages keeps all three fragments attached whichever page is
        // shown.
        vp_container.offscreenPageLimit = 2
        // While the floating window shows video, the tab bar gets the layer colour, and otherwise
        // colour 0, which is fully transparent.
        findViewById<SuspendedWindow>(R.id.sw_floating).showEventListener = { showVideo: Boolean ->
            findViewById<MagicIndicator>(R.id.indicator).setBackgroundColor(
                if (showVideo) ContextCompat.getColor(
                    this@NBFeedV2Activity,
                    R.color.newbee_vod_layer_background_color
                ) else 0
            )
        }
        vp_container.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Shows the popups for the tab that was just selected, but only after the config
                // has loaded.
                actPopList?.let { fragments[position].showActPopup(it[position]) }
            }
        })
    }

    fun loadImage(view: ImageView, imageUrl: String, defaultDrawableRes: Int) {
        // A remote icon is used only when a URL is set and custom tab bar icons are enabled.
        // Otherwise the bundled drawable is shown.
        if (!TextUtils.isEmpty(imageUrl) && NBGlobalSetting.isLoadCustomTabbarIcon) {
            NBImageLoadService.load(
                this, ImageConfigImpl.builder()
                    .imageView(view)
                    .url(imageUrl)
                    .build()
            )
        } else {
            view.setImageResource(defaultDrawableRes)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 直接跳转播放
        intent?.apply {
            val albumId = getStringExtra("albumId")
            val landscape = getBooleanExtra("landscape", false)
            val url = getStringExtra("url")
            // albumId takes precedence over url. The landscape flag picks player type 0
            // (landscape), else 1 (portrait).
            if (!albumId.isNullOrEmpty()) {
                SupPageRouter.navigationToVodPlayer(this@NBFeedV2Activity, if (landscape) 0 else 1, albumId)
            } else if (!TextUtils.isEmpty(url)) {
                val paramsVal = Bundle()
                paramsVal.putString("url", url)
                SupPageRouter.navigationToWeb(this@NBFeedV2Activity, paramsVal)
            }
        }

        // Both requests start here, and the observers below hand their results to the fragments.
        feedV2VM.popupsConfig()
        feedV2VM.secondFloorConfig()

        feedV2VM.popups.observe(this) {
            // Only the first tab gets its popups immediately, because it is the page shown at
            // start. The other tabs get theirs from onPageSelected.
            actPopList = ActPopExt.splitData(it?.data)
            actPopList?.get(0)?.let { fragments[0].showActPopup(it) }
        }

        feedV2VM.secondFloor.observe(this) {
            val list = SecondFloorTools.splitData(it?.data)
            // Each fragment receives the entry at its own index, and a null list passes null to
            // every fragment.
            fragments.forEachIndexed { index, fragment -> fragment.secondFloorInfo(list?.get(index)) }
        }
    }

    override fun needGlidingPager(): Boolean {
        return false
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)
        // Forwards the reenter result to each fragment that implements Transition. An exception is
        // printed and swallowed, and it also ends the loop, so later fragments are skipped.
        try {
            for (it in fragments) {
                if (it is Transition) it.onReenter(resultCode, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Lets callers switch tabs without a smooth scroll. currentIndex is set first so that onResume
     * and onBackPressed look at the new tab. The tab bar follows through the ViewPagerHelper
     * binding.
     */
    fun changItem(position: Int) {
        currentIndex = position
        findViewById<ViewPager>(R.id.vp_container).setCurrentItem(position, false)
    }

    /**
     * Passing false hides the blur view and the tab bar, tells the floating window through
     * toggle4Biz, and hides act popups in every fragment. Passing true restores all of them.
     */
    fun toggleBottom(homeTab: Boolean) {
        binding.viewBottomBlur.visibility = if (homeTab) View.VISIBLE else View.GONE
        binding.indicator.visibility = if (homeTab) View.VISIBLE else View.GONE
        binding.swFloating.toggle4Biz(homeTab)
        for (fragment in fragments) {
            fragment.toggleActPopup(homeTab)
        }
    }
}
