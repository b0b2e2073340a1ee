/*
 * Shows a home recommendation screen with a collapsing header and a tabbed pager below it. The
 * header holds a search entry and two ranking cards, and the pager has one tab fragment per entry
 * of a tab list. NBVaultRecommendVM delivers the header cards and the tabs through two separate
 * LiveData. getRecommendData clears the per-round flags, and each observer sets its own flag and
 * then calls hideRefresh, which acts only once both sections have reported. The event bus observer
 * is registered in onCreateView and unregistered in onDestroyView, and the HomeBusiness methods
 * hand their work to SecondFloorTools and ActPopExt.
 */
package com.cyvenor.newbee.ui.fragment.vault

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.eventbus.NBEventBus
import com.cyvenor.newbee.bcal.eventbus.NBEventObserver
import com.cyvenor.newbee.collectdata.utils.ReportNewExt
import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeFragmentRecommendBinding
import com.cyvenor.newbee.model.PopupsBean
import com.cyvenor.newbee.model.SecondFloorBean
import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.model.vault.NBVaultEntity
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.ui.base.NBCommonFragment
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy
import com.cyvenor.newbee.ui.fragment.i.HomeBusiness
import com.cyvenor.newbee.ui.fragment.recommend.NBRecommendTabFragment
import com.cyvenor.newbee.ui.view.NewBeeLoadingView
import com.cyvenor.newbee.ui.view.act_fake_dialog.ActPopExt
import com.cyvenor.newbee.ui.view.indicator.SampleOnPagerTitleChangeListener
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.utils.TextViewUtil
import com.cyvenor.newbee.utils.refresh.SecondFloorTools
import com.cyvenor.newbee.vm.NBStateData
import com.cyvenor.newbee.vm.NBVaultRecommendVM

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Implements HomeBusiness by passing the second-floor and activity-popup calls to the helper
 * objects held in its fields.
 */
class NBRecommendFragment : NBCommonFragment(), HomeBusiness {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NewbeeFragmentRecommendBinding
    /**
     * Set to false by getRecommendData and to true by the tab observer; hideRefresh waits until
     * this flag and isTopLoaded are both true.
     */
    private var isTabLoaded = false
    private var isTopLoaded = false

    /**
     * Last app bar offset: 0 when fully expanded and negative as it collapses. Both the offset
     * listener and the animation in scrollToIndicator write to it.
     */
    private var verticalOffset = 0
    private val viewModel: NBVaultRecommendVM by viewModels()

    /**
     * Stays true until the first hideRefresh that sees both sections. onResume loads only while it
     * is true, and onUserInfoChange loads only once it is false.
     */
    private var isFirstLoad = true

    /**
     * Backing list shared by the pager adapter and the navigator adapter, so both must be notified
     * after it changes.
     */
    private val tabDataSet = ArrayList<NBVaultEntity>()

    /**
     * -1 means no failure was reported this round. The observers store -1001 or -1002 here, and
     * hideRefresh and addEmptyOrErrorView branch on these codes.
     */
    private var tabFailStatus: Int = -1
    private var topFailStatus: Int = -1
    /**
     * Kept so the tab observer can call notifyDataSetChanged on the titles after replacing
     * tabDataSet.
     */
    private var tabNavigator: CommonNavigator? = null

    private val secondFloorTool = SecondFloorTools()

    private val actPopExt = ActPopExt()
    private val mReportExt = ReportNewExt()

    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    companion object {
        fun newInstance(): NBRecommendFragment = NBRecommendFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration is tied to the view lifecycle and paired with unregister in onDestroyView;
        // both are guarded by the same flag.
        if (useEventBus) {
            NBEventBus.getDefault().register(mObserver)
        }
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.newbee_fragment_recommend,
            container,
            false
        )
        return binding.root
    }

    /**
     * Guards both register and unregister, so the two calls stay paired.
     */
    private var useEventBus = true

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // When an activity launched through this launcher returns RESULT_OK with data, the host
        // activity forwards that same result to its own caller and finishes. A result without data
        // is ignored.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.data == null) return@registerForActivityResult
            if (it.resultCode == Activity.RESULT_OK) {
                val ctx = mContext
                if (ctx is FragmentActivity) {
                    ctx.setResult(Activity.RESULT_OK, it.data)
                    ctx.finish()
                }
            }
        }
        // The collapsed-header search icon and the inline search box share the same action and
        // click report id 91.
        binding.recommendSearchTitleIv.setOnClickListener(OnNoFastClickListenerProxy {
            SupPageRouter.navigationToSearch(mContext!!)
            mReportExt.clickReport(91, null)
        })

        binding.searchContainer.setOnClickListener(OnNoFastClickListenerProxy {
            SupPageRouter.navigationToSearch(mContext!!)
            mReportExt.clickReport(91, null)
        })
        binding.recommendShortHot.setOnToMoreClickListener {
            SupPageRouter.navigationToHot(mContext)
        }

        binding.recommendVpContainer.isFillViewport = true

        val viewPager = binding.vpContainer

        // If the pager's first child is a RecyclerView, its overscroll glow is turned off.
        val child = viewPager.getChildAt(0)
        if (child is RecyclerView) {
            child.overScrollMode = View.OVER_SCROLL_NEVER
        }

        viewPager.offscreenPageLimit = 1
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab fragment reaches
        // RESUMED; the neighbours kept by offscreenPageLimit stay at STARTED.
        viewPager.adapter = object :
            FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = tabDataSet.size

            override fun getItem(position: Int): Fragment {
                val vault = tabDataSet[position]
                return NBRecommendTabFragment.newInstance(vault.tagName, vault.tagId)
            }

            // FragmentPagerAdapter builds each fragment's tag from this id, so the id joins the
            // position (high 32 bits) with the tag hash (low 32 bits). A position whose tag
            // changes therefore gets a new fragment instead of reusing the old one. The mask stops
            // sign extension: a hash of -1 becomes 0x00000000ffffffff, so at position 2 the id is
            // 0x00000002ffffffff and the position bits are not overwritten.
            override fun getItemId(position: Int): Long {
                val tagHash = tabDataSet[position].tagId.orEmpty().hashCode().toLong() and 0xffffffffL
                return (position.toLong() shl 32) or tagHash
            }

            // Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages
            // after the tab list is replaced.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        }

        // Forwards pager events to the indicator so the title state follows swipes. A newly
        // selected page also collapses the header through scrollToIndicator.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.indicatorTab.onPageScrollStateChanged(state)

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.indicatorTab.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            override fun onPageSelected(position: Int) {
                binding.indicatorTab.onPageSelected(position)


                scrollToIndicator()
            }

        })

        val navigator = CommonNavigator(mContext)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabDataSet.size
            }

            // Each title is built from tabDataSet[index].tagName. The selection callbacks toggle
            // the selected state and the gradient text colour on that same TextView.
            override fun getTitleView(context: Context, index: Int): CommonPagerTitleView {
                val titleView = CommonPagerTitleView(context)

                val customLayout =
                    LayoutInflater.from(context).inflate(R.layout.newbee_layout_recommend_tab, null)
                val tvTab = customLayout.findViewById<TextView>(R.id.tv_tab)
                tvTab.text = tabDataSet[index].tagName

                titleView.contentView = customLayout

                titleView.onPagerTitleChangeListener =
                    object : SampleOnPagerTitleChangeListener() {
                        override fun onSelected(index: Int, totalCount: Int) {
                            titleView.isSelected = true
                            TextViewUtil.setTextColorGradient(tvTab)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            titleView.isSelected = false
                            TextViewUtil.clearTextColorGradient(tvTab)
                        }
                    }
                // The first tab gets 18dp of left padding and every other tab gets 5dp; the right
                // padding is always 5dp.
                if (index == 0) {
                    titleView.setPadding(
                        ScreenUtil.dp2px(context, 18f),
                        0,
                        ScreenUtil.dp2px(context, 5f),
                        0
                    )
                } else {
                    titleView.setPadding(
                        ScreenUtil.dp2px(context, 5f),
                        0,
                        ScreenUtil.dp2px(context, 5f),
                        0
                    )
                }
                // Tapping a title jumps to its page without the swipe animation; the page-change
                // listener then updates the indicator.
                titleView.setOnClickListener {
                    binding.vpContainer.setCurrentItem(index, false)
                }
                return titleView
            }

            // No indicator line is drawn; only the title views show which tab is selected.
            override fun getIndicator(context: Context): Nothing? {
                return null
            }
        }
        // With isFollowTouch off, the navigator does not track the drag offset.
        navigator.isFollowTouch = false
        tabNavigator = navigator
        binding.indicatorTab.navigator = navigator

        // Pull-to-refresh reloads without clearing the cache, while onResume and onUserInfoChange
        // pass true.
        binding.srlRefresh.setOnRefreshListener {
            getRecommendData(false)
        }

        binding.topAbl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            this.verticalOffset = verticalOffset
            // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0).
            binding.srlRefresh.isEnabled = verticalOffset >= 0
            val offsetScroll = -verticalOffset
            // The header search icon stays hidden for the first 20dp of collapse and then fades in
            // over the next 20dp. At 3x density 20dp is 60px, so a scroll of 90px gives alpha
            // (90-60)/60 = 0.5. isClickable doubles as a state flag, so visibility changes only
            // when the threshold is crossed.
            if (offsetScroll >= ScreenUtil.dp2px(mContext, 20f)) {
                if (!binding.recommendSearchTitleIv.isClickable) {
                    binding.recommendSearchTitleIv.isClickable = true
                    binding.recommendSearchTitleIv.visibility = View.VISIBLE
                }
                binding.recommendSearchTitleIv.alpha =
                    (offsetScroll - ScreenUtil.dp2px(mContext, 20f)).toFloat() / ScreenUtil.dp2px(
                        mContext,
                        20f
                    )
            } else {
                if (binding.recommendSearchTitleIv.isClickable) {
                    binding.recommendSearchTitleIv.isClickable = false
                    binding.recommendSearchTitleIv.visibility = View.GONE
                }
            }

        })

        // The loading view fills the mask until hideRefresh hides it or replaces it.
        addLoadingView()
        //二楼弹窗
        mRootView?.apply {
            secondFloorTool.init(this)
        }
    }

    /**
     * After a 100ms delay, animates the app bar offset linearly from its current value to
     * -indicatorTab.top over 300ms, which collapses the header until the tab strip reaches the
     * top. verticalOffset is updated on every frame so that a later animation starts from the
     * current position.
     */
    private fun scrollToIndicator() {
        val cParam = binding.topAbl.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = cParam.behavior
        if (behavior != null) {
            if (behavior is AppBarLayout.Behavior) {
                binding.vpContainer.postDelayed({
                    val valueAnimator =
                        ValueAnimator.ofInt(verticalOffset, -binding.indicatorTab.top)
                    valueAnimator.interpolator = LinearInterpolator()
                    valueAnimator.duration = 300
                    valueAnimator.addUpdateListener { animation ->
                        val vertical = animation.animatedValue as Int
                        behavior.setTopAndBottomOffset(vertical)
                        verticalOffset = vertical
                    }
                    valueAnimator.start()
                }, 100)

            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Header card observer. Card type 6 feeds recommendShortHot and type 7 feeds recommendNew.
        // Each card becomes fail(-1002) when its NBGlobalSetting hide flag is set.
        viewModel.recommendLiveData.observe(viewLifecycleOwner) {
            isTopLoaded = true
            when (it?.status) {
                NBStateData.DataStatus.SUCCESS -> {
                    if (it.data != null) {
                        isTopEmpty = false
                        val beans = it.data as List<FeedCardBean>
                        // With a single bean, the card that has no matching bean is set to
                        // fail(-1002). With several beans, only the types present are updated, so
                        // a missing type leaves that card's earlier data in place.
                        if (beans.size == 1) {
                            when (beans[0].cardType) {
                                6 -> {
                                    binding.recommendNew.setData(NBStateData<FeedCardBean>().fail(-1002))
                                    binding.recommendShortHot.setData(
                                        if (NBGlobalSetting.hideHotRank) NBStateData<FeedCardBean>().fail(-1002) else NBStateData<FeedCardBean>().success(
                                            beans[0]
                                        )
                                    )
                                }
                                7 -> {
                                    binding.recommendNew.setData(
                                        if (NBGlobalSetting.hideAlbumHotRank) NBStateData<FeedCardBean>().fail(-1002) else NBStateData<FeedCardBean>().success(
                                            beans[0]
                                        )
                                    )
                                    binding.recommendShortHot.setData(NBStateData<FeedCardBean>().fail(-1002))
                                }
                            }
                        } else {
                            beans.forEach { bean ->
                                when (bean.cardType) {
                                    6 -> {
                                        binding.recommendShortHot.setData(
                                            if (NBGlobalSetting.hideHotRank) NBStateData<FeedCardBean>().fail(
                                                -1002
                                            ) else NBStateData<FeedCardBean>().success(bean)
                                        )
                                    }
                                    7 -> {
                                        binding.recommendNew.setData(
                                            if (NBGlobalSetting.hideAlbumHotRank) NBStateData<FeedCardBean>().fail(-1002) else NBStateData<FeedCardBean>().success(
                                                bean
                                            )
                                        )
                                    }
                                }
                            }
                        }

                    }

                }
                NBStateData.DataStatus.FAIL -> {
                    // A -1001 failure reaches the cards only on the first load; later failures
                    // keep the cards already shown. A -1002 failure clears both cards and marks
                    // the header empty.
                    if (it.failStatus == -1001) {
                        if (isFirstLoad) {//第一次加载用LoadingView表示
                            binding.recommendNew.setData(NBStateData<FeedCardBean>().fail(-1001))
                            binding.recommendShortHot.setData(NBStateData<FeedCardBean>().fail(-1001))
                        }
                    } else if (it.failStatus == -1002) {
                        binding.recommendNew.setData(NBStateData<FeedCardBean>().fail(-1002))
                        binding.recommendShortHot.setData(NBStateData<FeedCardBean>().fail(-1002))
                        isTopEmpty = true
                    }
                    // Recorded so hideRefresh can tell whether both sections failed in this round.
                    topFailStatus = it.failStatus
                }
            }
            hideRefresh()
        }

        // Tab observer. On success it replaces the whole tab list, notifies both adapters, selects
        // the first page and restores the tab views.
        viewModel.recommendTabData.observe(viewLifecycleOwner) {
            isTabLoaded = true
            when (it?.status) {
                NBStateData.DataStatus.SUCCESS -> {
                    isTabEmpty = false

                    tabDataSet.clear()
                    // Null data becomes an empty list, so both adapters report zero tabs.
                    tabDataSet.addAll(it.data?.toList() ?: emptyList())

                    //通知tab是否有更新
                    tabNavigator?.notifyDataSetChanged()
                    //通知page是否有更新
                    binding.vpContainer.adapter?.notifyDataSetChanged()
                    defaultIndex(it)

                    binding.contentName.visibility = View.VISIBLE
                    binding.indicatorTab.visibility = View.VISIBLE
                    binding.vpContainer.visibility = View.VISIBLE
                    // Clears the 500dp minimum height that the failure branches set while the tab
                    // views were hidden.
                    binding.topScrollLl.minimumHeight = 0
                }
                NBStateData.DataStatus.FAIL -> {

                    // As with the header, a -1001 failure hides the tab views only on the first
                    // load. A -1002 failure always hides them and marks the tabs empty.
                    if (it.failStatus == -1001) {
                        if (isFirstLoad) {//第一次加载用LoadingView表示
                            binding.indicatorTab.visibility = View.GONE
                            binding.vpContainer.visibility = View.GONE
                            binding.contentName.visibility = View.GONE

                            binding.topScrollLl.minimumHeight = ScreenUtil.dp2px(context, 500f)
                        }
                    } else if (it.failStatus == -1002) {
                        isTabEmpty = true
                        binding.indicatorTab.visibility = View.GONE
                        binding.vpContainer.visibility = View.GONE
                        binding.contentName.visibility = View.GONE

                        binding.topScrollLl.minimumHeight = ScreenUtil.dp2px(context, 500f)
                    }
                    tabFailStatus = it.failStatus
                }
            }
            hideRefresh()
        }
    }

    /**
     * Does nothing until both sections have reported. If both failed, with any codes, it shows the
     * empty or error view; otherwise it hides the mask. isFirstLoad is cleared only after
     * addEmptyOrErrorView has run, so that call still sees first-load state.
     */
    private fun hideRefresh() {
        if (isTabLoaded && isTopLoaded) {
            if (tabFailStatus != -1 && topFailStatus != -1) {
                addEmptyOrErrorView()
            } else {
                binding.loadMask.visibility = View.GONE
            }
            isFirstLoad = false
            binding.srlRefresh.finishRefresh()
        }
    }

    private var isTabEmpty = false
    private var isTopEmpty = false

    /**
     * Replaces whatever the mask holds with a fresh loading view.
     */
    private fun addLoadingView() {
        binding.loadMask.removeAllViews()

        val loadingView = NewBeeLoadingView(mContext)
        binding.loadMask.addView(loadingView)
    }

    /**
     * On later loads, the empty view appears only when both sections reported -1002; otherwise the
     * mask is left as it is. On the first load, both -1001 shows the fail layout, and any other
     * pair of failures, such as tab -1001 with top -1002, shows the empty layout. Tapping either
     * layout calls refresh.
     */
    private fun addEmptyOrErrorView() {
        //非第一次加载时，只在tab与top都为空时显示空页面
        if (!isFirstLoad) {
            if (isTabEmpty && isTopEmpty) {
                binding.loadMask.visibility = View.VISIBLE
                binding.contentName.visibility = View.GONE

                binding.loadMask.removeAllViews()

                val emptyView =
                    LayoutInflater.from(mContext).inflate(R.layout.newbee_empty_view_empty, null, false)
                emptyView.findViewById<TextView>(R.id.tv_desc).setText(R.string.newbee_empty_tip)
                emptyView.setOnClickListener(OnNoFastClickListenerProxy {
                    refresh()
                })
                binding.loadMask.addView(emptyView)
            }


            return
        }
        binding.loadMask.visibility = View.VISIBLE
        binding.contentName.visibility = View.GONE

        binding.loadMask.removeAllViews()

        //当tab与top都加载错误时，显示加载错误页面，其他显示空页面
        if (tabFailStatus == -1001 && topFailStatus == -1001) {
            val loadingOrErrorView = LayoutInflater.from(mContext)
                .inflate(R.layout.newbee_empty_view_fail, null, false)
            loadingOrErrorView.setOnClickListener(OnNoFastClickListenerProxy {
                refresh()
            })
            binding.loadMask.addView(loadingOrErrorView)
        } else {
            val emptyView =
                LayoutInflater.from(mContext).inflate(R.layout.newbee_empty_view_empty, null, false)
            emptyView.findViewById<TextView>(R.id.tv_desc).setText(R.string.newbee_empty_tip)
            emptyView.setOnClickListener(OnNoFastClickListenerProxy {
                refresh()
            })
            binding.loadMask.addView(emptyView)
        }
    }

    /**
     * Ignores its argument and always selects page 0. Any exception thrown by setCurrentItem is
     * caught and printed.
     */
    private fun defaultIndex(it: NBStateData<List<NBVaultEntity>>?) {
        try {
            //默认选择第一个
            binding.vpContainer.setCurrentItem(0, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        // Reports a page view on every resume, but the load with a cleared cache runs only until
        // the first round completes.
        mReportExt.pvReport("dm_home", null)

        if (isFirstLoad) {
            getRecommendData(true)
        }
    }

    /**
     * Ignored while a refresh is already running. Otherwise it expands the header and starts the
     * refresh animation after 500ms; the refresh listener then calls getRecommendData(false).
     */
    private fun refresh() {
        if (binding.srlRefresh.isRefreshing) return
        topAblScrollToTop()
        binding.srlRefresh.autoRefresh(500)
    }

    /**
     * Resets the behavior offset to 0 and animates the app bar to the expanded state, which
     * re-enables pull-to-refresh through the offset listener.
     */
    private fun topAblScrollToTop() {
        val cParam = binding.topAbl.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = cParam.behavior
        if (behavior != null) {
            if (behavior is AppBarLayout.Behavior) {
                behavior.setTopAndBottomOffset(0)
                binding.topAbl.setExpanded(true, true)
            }
        }
    }

    override fun userInfoChangeEnable(): Boolean = true

    /**
     * After the first load, a user change reloads with a cleared cache. Before that, onResume
     * handles loading.
     */
    override fun onUserInfoChange(userInfo: NBUserInfo?) {
        if (!isFirstLoad) {
            getRecommendData(true)
        }
    }

    /**
     * Starts a new round. Clearing the loaded flags and fail codes makes hideRefresh wait for
     * fresh results from both observers.
     */
    private fun getRecommendData(clearCache: Boolean) {
        viewModel.recommendData(clearCache)
        isTabLoaded = false
        isTopLoaded = false

        tabFailStatus = -1
        topFailStatus = -1
    }

    /**
     * Created on first access, which is the register call in onCreateView, without
     * synchronization. Events with code 20005 trigger refresh, and all events are ignored once the
     * activity is finishing or destroyed.
     */
    private val mObserver by lazy(LazyThreadSafetyMode.NONE) {
        NBEventObserver<Any> {
            if (activity?.isFinishing == true || activity?.isDestroyed == true) return@NBEventObserver
            when (it.code) {
                20005 -> {
                    refresh()
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 首页的业务逻辑接口
    ///////////////////////////////////////////////////////////////////////////

    override fun isSecondFloor(): Boolean {
        return secondFloorTool.isSecondFloor()
    }

    /**
     * Hands the popup list to ActPopExt, with this fragment and mContext.
     */
    override fun showActPopup(showData: List<PopupsBean>) {
        actPopExt.showActPopup(mContext, this, showData)
    }

    /**
     * Sets up the second-floor refresh on the root view, passing the search title and search box
     * as the views it controls.
     */
    override fun secondFloorInfo(infoBean: SecondFloorBean?) {
        mRootView?.apply {
            val views = arrayOf<View>(binding.searchContainerTitle, binding.searchContainer)
            secondFloorTool.configRefresh(mContext, infoBean, this, views, childFragmentManager)
        }
    }

    override fun toggleActPopup(isClick: Boolean) {
        actPopExt.togglePopup(isClick)
    }

    /**
     * Returns the result of SecondFloorTools.toggleTwoLevel unchanged.
     */
    override fun toggleSecondFloor(isClick: Boolean): Boolean {
        return secondFloorTool.toggleTwoLevel(isClick)
    }

    override fun onDestroyView() {
        // Unregisters before the view is destroyed, so bus events stop reaching a fragment whose
        // binding views are gone.
        if (useEventBus) {
            NBEventBus.getDefault().unregister(mObserver)
        }
        super.onDestroyView()
    }
}
