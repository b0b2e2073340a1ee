/*
 * Shows a paged set of channel tabs that are fetched through the view model, and keeps the tab
 * strip and the pager in step in both directions. initView builds the pager adapter and the tab
 * navigator, and both read the shared tabDataSet. initData requests the channels. On success it
 * refills that list, notifies both adapters and selects a starting tab. Results from screens
 * opened by the avatar or search buttons either close this screen with forwarded data or jump to
 * the history or collection tab.
 */
package com.cyvenor.newbee.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeActivityVaultContainerBinding
import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.model.vault.NBChannelEntity
import com.cyvenor.newbee.ui.base.NBCommonActivity
import com.cyvenor.newbee.ui.fragment.vault.NBHotFragment
import com.cyvenor.newbee.ui.fragment.vault.NBRecommendFragment
import com.cyvenor.newbee.ui.fragment.vault.NBVaultCollectFragment
import com.cyvenor.newbee.ui.fragment.vault.NBVaultRecordFragment
import com.cyvenor.newbee.ui.view.indicator.GradientPagerIndicator
import com.cyvenor.newbee.ui.view.indicator.VaultColorTransitionPagerTitleView
import com.cyvenor.newbee.utils.ColorUtils
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.vm.NBStateData
import com.cyvenor.newbee.vm.NBVaultContainerVM
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/**
 *描述：个人宝箱
 */
class NBVaultContainerActivity : NBCommonActivity() {
    /**
     * Stays null until initData registers it, and the avatar and search clicks pass whatever value
     * it holds to the router.
     */
    var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * The first access inflates the layout and sets it as the content view. The lifecycle owner
     * lets LiveData bound in the layout follow this activity.
     */
    val binding: NewbeeActivityVaultContainerBinding by lazy {
        DataBindingUtil.setContentView<NewbeeActivityVaultContainerBinding>(
            this,
            R.layout.newbee_activity_vault_container
        ).also {
            it.lifecycleOwner = this@NBVaultContainerActivity
        }
    }

    /**
     * A missing extra becomes an empty string, and defaultIndex only matches a requested channel
     * when this value is non-empty.
     */
    val tabChannel: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("DEFAULT_CHANNEL_KEY") ?: ""
    }

    /**
     * Both the pager adapter and the navigator adapter read their count and entries from this
     * list, so after any change both must be notified.
     */
    private val tabDataSet = mutableListOf<NBChannelEntity>()

    val viewModel: NBVaultContainerVM by viewModels()

    private var tabNavigator: CommonNavigator? = null

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()

        binding.ivClose.setOnClickListener {
            finish()
        }

        with(binding.vpContainer) {
            // The first child of ViewPager2 is its internal RecyclerView, so its type is checked
            // before the overscroll glow is turned off.
            val recyclerView = getChildAt(0)
            if (recyclerView is RecyclerView) {
                recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            adapter = object : FragmentStateAdapter(this@NBVaultContainerActivity) {
                override fun getItemCount(): Int = tabDataSet.size

                // Maps each channel to its page fragment. For example, mapping "2" gives the hot
                // page, and any mapping other than "1" to "4" falls back to the collection page.
                override fun createFragment(position: Int): Fragment {
                    //1 推荐 2 热门 3喜欢 4浏览记录
                    return when (tabDataSet[position].channelMapping) {
                        "1" -> NBRecommendFragment.newInstance()
                        "2" -> NBHotFragment.newInstance()
                        "3" -> NBVaultCollectFragment.newInstance()
                        "4" -> NBVaultRecordFragment.newInstance()
                        else -> NBVaultCollectFragment.newInstance()
                    }
                }
            }
            // Forwards every pager event to the indicator, so the tab strip follows swipes as well
            // as taps.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.indicatorTab.onPageSelected(position)
                }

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
            })
        }

        tabNavigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return tabDataSet.size
                }

                override fun getTitleView(context: Context, i: Int): VaultColorTransitionPagerTitleView {
                    return VaultColorTransitionPagerTitleView(context).apply {
                        // Only the first title gets an extra 10dp of right padding.
                        if (i == 0) {
                            setPadding(0, 0, ScreenUtil.dp2px(context, 10f), 0)
                        }
                        text = tabDataSet[i].title
                        setOnClickListener {
                            // Jumps without animation, and the pager callback above then moves the
                            // indicator.
                            binding.vpContainer.setCurrentItem(i, false)
                        }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return GradientPagerIndicator(context).apply {
                        mode = 2
                        // Draws a bar 4dp high and 10dp wide with 2dp rounded corners, shaded from
                        // the primary colour to the accent colour.
                        lineHeight = ScreenUtil.dp2px(context, 4f).toFloat()
                        lineWidth = ScreenUtil.dp2px(context, 10f).toFloat()
                        roundRadius = ScreenUtil.dp2px(context, 2f).toFloat()
                        setGradientColors(
                            ContextCompat.getColor(
                                context,
                                ColorUtils.getPrimaryColor()
                            ),
                            ContextCompat.getColor(context, ColorUtils.getAccentColor())
                        )
                    }
                }
            }
        }
        binding.indicatorTab.navigator = tabNavigator

        binding.ivAvatar.setOnClickListener {
            SupPageRouter.navigationToMe(this, launcher)
        }

        binding.searchEntrance.setOnClickListener {
            SupPageRouter.navigationToSearch(this, launcher)
        }

        // Retry: shows the loading mask and fetches again, and the outcome arrives through the
        // channelLiveData observer in initData.
        binding.clFail.setOnClickListener {
            binding.loadingMask.visibility = View.VISIBLE
            viewModel.channelList()
        }
    }

    /**
     * Walks the whole list and selects every match in turn, so with duplicate mappings the last
     * one wins. For example, with mappings ["1","3","4"] and mapping "4", page 2 is selected. With
     * no match the page stays as it is.
     */
    fun changeToItem(mapping: String, dataList: List<NBChannelEntity>) {
        dataList.forEachIndexed { index, entity ->
            //1 推荐 2 热门 3喜欢 4浏览记录
            if (mapping == entity.channelMapping) {
                binding.vpContainer.setCurrentItem(index, false)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        //标签频道栏
        viewModel.channelList()
        // LiveData hands its current value to an observer once it becomes active, so a result
        // already set by the request above is still delivered.
        viewModel.channelLiveData.observe(this, Observer {
            // The mask is hidden for every status, including a null state, before the success and
            // failure cases are handled.
            binding.loadingMask.visibility = View.GONE
            when (it?.status) {
                NBStateData.DataStatus.SUCCESS -> {
                    binding.clFail.visibility = View.GONE
                    tabDataSet.clear()
                    // Null data leaves both adapters with zero tabs.
                    tabDataSet.addAll(it.data?.toList() ?: listOf())
                    tabNavigator?.notifyDataSetChanged()
                    binding.vpContainer.adapter?.notifyDataSetChanged()
                    //默认定位
                    defaultIndex(it)
                }
                // Only the failure view is shown here, and the existing tabs are kept.
                NBStateData.DataStatus.FAIL -> {
                    binding.clFail.visibility = View.VISIBLE
                }
            }
        })
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                // Code 1 with data passes that data back as RESULT_OK and closes this screen. Code
                // 1 without data does nothing.
                1 -> {
                    result?.data?.let {
                        setResult(RESULT_OK, it)
                        finish()
                    }
                }
                // Code 2 switches tabs. History is checked first, so if both flags are true the
                // history tab "4" wins. If neither flag is set, nothing changes.
                2 -> {
                    result?.let {
                        result?.data?.let {
                            val resultCode = result.resultCode
                            val toHistory = it.getBooleanExtra("toHistory", false)
                            val toCollection = it.getBooleanExtra("toCollection", false)
                            if (toHistory) {
                                changeToItem("4", tabDataSet)
                            } else if (toCollection) {
                                changeToItem("3", tabDataSet)
                            }
                        }
                    }
                }
            }
        }
    }

    //默认定位
    fun defaultIndex(info: NBStateData<List<NBChannelEntity>>) {
        // Any exception is printed and the current page is left unchanged.
        try {
            // The requested channel wins over the server's default, wherever either stands.
            val data = info.data ?: return
            // Example: with tabChannel "3", mappings ["1","3"] and isDefault 1 on index 0, index 1
            // is chosen. Without a requested match, the first entry with isDefault 1 is used. If
            // there is none, the pager stays where it is.
            var index = data.indexOfFirst { tabChannel != "" && tabChannel == it.channelMapping }
            if (index < 0) index = data.indexOfFirst { 1 == it.isDefault }
            if (index >= 0) binding.vpContainer.setCurrentItem(index, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUserInfoChange(info: NBUserInfo?) {
        info?.run {
            // Clears the current drawable, then loads the avatar as a circle with the default
            // avatar as placeholder.
            binding.ivAvatar.setImageResource(0)
            NBImageLoadService.load(
                this@NBVaultContainerActivity, ImageConfigImpl.builder().isCircle(true)
                    .url(avatar).imageView(binding.ivAvatar).placeholder(R.drawable.newbee_mango_avatar).build()
            )

            // The auditing badge shows only when the value is exactly 1.
            if (existNotAuditBaseInfo == 1) {
                binding.auditing.visibility = View.VISIBLE
            } else {
                binding.auditing.visibility = View.GONE
            }
        } ?: run {
            // With null info only the avatar is reset, and the auditing badge keeps its last
            // visibility.
            binding.ivAvatar.setImageResource(R.drawable.newbee_mango_avatar)
        }
    }

    companion object
}
