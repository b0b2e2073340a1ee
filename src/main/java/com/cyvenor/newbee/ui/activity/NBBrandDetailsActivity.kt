/*
 * Shows a brand's detail screen as a grid list, with one header row for the artist label followed
 * by its album rows. initView sets up the bars, the back callback, the list and its click
 * handlers. initData asks the view model to load brand data by the label's uuid and rebuilds the
 * list on each successful result. Subscribe taps go to the view model, and every value it reports
 * back is sent as an event on the app event bus.
 */
package com.cyvenor.newbee.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.eventbus.NBEvent
import com.cyvenor.newbee.bcal.eventbus.NBEventBus
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeActivityBrandDetailsBinding
import com.cyvenor.newbee.model.subscribe.NBBrandMultiEntity
import com.cyvenor.newbee.model.subscribe.NBSubscribeEntity
import com.cyvenor.newbee.session.NBSessionManager
import com.cyvenor.newbee.ui.adapter.NBBrandDetailsAdapter
import com.cyvenor.newbee.ui.base.NBCommonActivity
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridSectionAverageGapItemDecoration
import com.cyvenor.newbee.vm.NBBrandVM
import com.cyvenor.newbee.vm.NBStateData
import kotlin.LazyThreadSafetyMode

/**
 * <p>
 * 品牌详情
 * </p>
 */
class NBBrandDetailsActivity : NBCommonActivity() {

    companion object {
    }

    /**
     * Read once from the "artist_label" intent extra and null when that extra is missing, so every
     * later use goes through safe calls.
     */
    private val artistLabel: NBSubscribeEntity? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getParcelableExtra("artist_label")
    }

    /**
     * The first access inflates the layout and sets it as the content view. Setting the lifecycle
     * owner lets LiveData bound in the layout update the views.
     */
    private val binding: NewbeeActivityBrandDetailsBinding by lazy {
        DataBindingUtil.setContentView<NewbeeActivityBrandDetailsBinding>(this, R.layout.newbee_activity_brand_details).apply {
            lifecycleOwner = this@NBBrandDetailsActivity
        }
    }

    private val viewModel: NBBrandVM by viewModels()

    /**
     * 内容加载分发适配器
     */
    private val adapter = NBBrandDetailsAdapter()

    override fun initView(bundle: Bundle?) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        binding.callback = object : Callback {
            override fun onBack() {
                onBackPressed()
            }
        }
        binding.rvContent.adapter = adapter
        binding.rvContent.addItemDecoration(
            GridSectionAverageGapItemDecoration(
                15f,
                24f,
                15f,
                15f
            )
        )
        adapter.setOnItemClickListener { _, _, position ->
            if (this.adapter.headerViewPosition != position) {
                // Header row is skipped above, so only album rows get here.
                val albumItem = this.adapter.data[position].albumItem
                // screenStyle 0 plays the horizontal album, otherwise the vertical one
                val albumId =
                    if (albumItem?.screenStyle == 0) albumItem.horizontalAlbumId else albumItem?.verticalAlbumId
                // A missing album id opens nothing. With an id, the album item is present, so the
                // !! on its screenStyle does not throw.
                if (albumId != null) {
                    SupPageRouter.navigationToVodPlayer(this, albumItem?.screenStyle!!, albumId)
                }
            }
        }
        adapter.addChildClickViewIds(R.id.iv_subscribe)
        // Flips the icon's selected state right away, without waiting for the insertSubscribe
        // result. That result arrives separately through subscribeSource.
        adapter.setOnItemChildClickListener { _, view, _ ->
            viewModel.insertSubscribe(artistLabel?.uuid);
            view.isSelected = !view.isSelected
        }
    }

    override fun initData(bundle: Bundle?) {
        // Loading starts only when the label has a uuid. Without one, brandData is never requested
        // here and the list stays empty.
        artistLabel?.uuid?.let { viewModel.brandDataSet(it) }
        viewModel.brandData.observe(this, Observer {
            // Any status other than SUCCESS returns early and leaves the current list in place.
            if (it?.status != NBStateData.DataStatus.SUCCESS) return@Observer
            if (it != null) {
                val adapterData = arrayListOf<NBBrandMultiEntity>()
                var subscribeFlag = 0
                // A logged-in user gets the server's flag, which defaults to 0. A guest gets 1 or
                // 0 from the view model's isSubscribe check on the uuid.
                if (NBSessionManager.getSession().isLogged) {
                    subscribeFlag = it.data?.artistLabelInfo?.subscribeFlag?:0
                } else {
                    subscribeFlag = if (viewModel.isSubscribe(artistLabel?.uuid)) 1 else 0
                }
                val artistLabelInfo = it.data?.artistLabelInfo
                // Overwrites the server object's flag and cover (with crossImg from the intent)
                // before it becomes the header row.
                artistLabelInfo?.subscribeFlag = subscribeFlag
                artistLabelInfo?.cover = artistLabel?.crossImg
                // The header entity goes first, and the albums follow in the order the server sent
                // them.
                adapterData.add(NBBrandMultiEntity(null, artistLabelInfo))
                it.data?.albumList?.forEach { albumItem ->
                    adapterData.add(NBBrandMultiEntity(albumItem))
                }
                // Replaces the adapter's whole list rather than appending to it.
                adapter.setNewInstance(adapterData)
            }
        })
        viewModel.subscribeSource.observe(this) {
            when (it) {
                // true sends event 10015. false or null falls to the else branch and sends 10016.
                // Both carry the label uuid.
                true -> NBEventBus.getDefault().send(NBEvent(10015, artistLabel?.uuid))
                else -> NBEventBus.getDefault().send(NBEvent(10016, artistLabel?.uuid))
            }
        }
    }


    /**
     * Bound to the layout's callback variable in initView, where onBack calls onBackPressed.
     */
    interface Callback {

        fun onBack()
    }
}
