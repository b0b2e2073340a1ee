/*
 * Shows an actor's introduction and album list, opens the player when an album is tapped, and
 * sends page-view, exposure and click reports. initView sets up the layout, the grid and the
 * listeners. initData asks the view model for the actor's data and, on success, gives the adapter
 * one header entry followed by one entry per album. Album entries use the vertical album id when
 * it is present and otherwise the horizontal one, and that choice also sets the player mode.
 */
package com.cyvenor.newbee.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.cyvenor.newbee.R
import com.cyvenor.newbee.collectdata.utils.ReportExt
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeActivityActorDetailsBinding
import com.cyvenor.newbee.model.filmdetail.NBActorWrapperEntity
import com.cyvenor.newbee.ui.adapter.NBActorDetailsAdapter
import com.cyvenor.newbee.ui.base.NBCommonActivity
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridSectionAverageGapItemDecoration
import com.cyvenor.newbee.vm.NBActorIntroVM
import com.cyvenor.newbee.vm.NBStateData

class NBActorDetailsActivity: NBCommonActivity() {

    companion object

    interface Callback {
        fun onBack()
    }

    /**
     * The content view is set on first access, which happens in initView. Setting the lifecycle
     * owner lets the layout's bindings follow LiveData.
     */
    private val binding: NewbeeActivityActorDetailsBinding by lazy {
        DataBindingUtil.setContentView<NewbeeActivityActorDetailsBinding>(
            this,
            R.layout.newbee_activity_actor_details
        ).apply {
            lifecycleOwner = this@NBActorDetailsActivity
        }
    }

    /**
     * Becomes an empty string when the intent has no actor id extra, and that empty id is still
     * used for the request and the reports.
     */
    private val actorId: String by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("ACTOR_ID_KEY") ?: ""
    }

    private val viewModel by viewModels<NBActorIntroVM>()

    private val adapter = NBActorDetailsAdapter()

    private val reportExt = ReportExt()

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()

        binding.run {
            callback = callbackImpl

            rvActor.adapter = adapter

            rvActor.addItemDecoration(GridSectionAverageGapItemDecoration(15f, 24f, 15f, 15f))

            rvActor.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reports exposure only once scrolling comes to rest, not on every scroll
                        // frame.
                        reportExt.exposureEvent(rvActor, adapter, "dm_actorIntro", 7)
                    }
                }
            })

            // Taps on the header row are ignored, and the tapped position is looked up directly in
            // the adapter's data list.
            adapter.setOnItemClickListener { adapter, view, position ->
                if (adapter.headerViewPosition != position) {
                    val entry = this@NBActorDetailsActivity.adapter.data[position]

                    //如果垂类视频id为空，跳转横类视频
                    val isVerticalVideo = !TextUtils.isEmpty(entry.albumInfo?.verticalAlbumId)

                    //videoId
                    val videoId = entry.albumInfo?.let {
                        // For example, an empty verticalAlbumId selects horizontalAlbumId and
                        // player type 0, while a non-empty one selects itself and type 1.
                        if (isVerticalVideo)
                            it.verticalAlbumId
                        else
                            it.horizontalAlbumId
                    }

                    // Reports an empty video id when the entry has no album info.
                    reportExt.albumItemClick(actorId, videoId ?: "")
                    SupPageRouter.navigationToVodPlayer(
                        this@NBActorDetailsActivity,
                        if (isVerticalVideo) 1 else 0,
                        videoId!!
                    )
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The request is started before observing, and the observer still receives the latest
        // value once it is registered.
        viewModel.getActorIntro(actorId)
        viewModel.actorIntroLiveData.observe(this) {
            // The loading mask is hidden on every emission, failures included, and only a success
            // replaces the list.
            binding.loadingMask.visibility = View.GONE

            if (it != null) {
                if (it.status == NBStateData.DataStatus.SUCCESS) {
                    val data = it.data
                    data?.let { entity ->
                        val list = mutableListOf<NBActorWrapperEntity>()
                        // The header entry carries the album count, so an actor with 3 albums
                        // produces 4 entries and a null album list produces 1 entry with count 0.
                        list.add(
                                NBActorWrapperEntity(
                                        artistLabelInfo = entity.artistLabelInfo,
                                        albumCount = entity.albumList?.size ?: 0
                                )
                        )
                        entity.albumList?.forEach { info ->
                            list.add(NBActorWrapperEntity(artistLabelInfo = null, albumInfo = info))
                        }

                        adapter.setNewInstance(list)

                        // Reports exposure right after loading, because the scroll listener fires
                        // only after the user scrolls.
                        reportExt.exposureEvent(binding.rvActor, adapter, "dm_actorIntro", 7)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a page view on every resume, including returns from the player.
        reportExt.actorIntroPv(actorId)
    }

    /**
     * Bound to the layout's callback variable in initView, so the layout's back action goes
     * through onBackPressed.
     */
    private val callbackImpl = object : Callback {
        override fun onBack() {
            onBackPressed()
        }
    }
}
