/*
 * Shows one collection of albums whose id comes in through the launching intent. It hides the
 * system bars, binds an album grid, and asks the view model for data when the screen opens, on
 * load-more and on retry. Every reply arrives through detailLiveData: a success sets the title and
 * hands the album list to the adapter, a failure renders an empty state with a retry action, and
 * the footer is updated in both cases. Tapping an album routes to the player, and start is the
 * entry point that stores the id under the key pieceListId reads.
 */
package com.cyvenor.newbee.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.cyvenor.newbee.R
import com.cyvenor.newbee.collectdata.utils.ReportExt
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeActivityPieceDetailBinding
import com.cyvenor.newbee.ui.adapter.NBFilmFormAdapter
import com.cyvenor.newbee.ui.base.NBCommonActivity
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridDividerItemDecoration
import com.cyvenor.newbee.utils.FunctionViewExt
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.vm.NBPieceDetailVM
import com.cyvenor.newbee.vm.NBStateData
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class NBPieceDetailActivity : NBCommonActivity() {
    /**
     * The first access to binding calls setContentView, so the layout is inflated when initView
     * first uses binding; the lifecycle owner lets LiveData expressions in the layout update.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<NewbeeActivityPieceDetailBinding>(
            this,
            R.layout.newbee_activity_piece_detail
        ).also {
            it.lifecycleOwner = this
        }
    }

    private val viewModel by viewModels<NBPieceDetailVM>()

    /**
     * Falls back to an empty string when the extra is missing; the key must match the one start
     * writes.
     */
    private val pieceListId by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("PIECE_LIST_ID_KEY") ?: ""
    }
    private val reportExt: ReportExt = ReportExt()
    private val adapter = NBFilmFormAdapter()

    interface Callback {
        fun onBack()
    }

    private val callbackImpl = object : Callback {
        override fun onBack() {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        binding.let {
            it.callback = callbackImpl
            it.rvTeleplay.adapter = adapter
            it.rvTeleplay.addItemDecoration(
                GridDividerItemDecoration(ScreenUtil.dp2px(this, 13f))
            )
            it.rvTeleplay.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Exposure is reported only once scrolling settles, not on every scrolled
                        // pixel.
                        reportExt.exposureEvent(it.rvTeleplay, adapter, "dm_tagList", 7)
                    }
                }
            })
            adapter.setOnItemClickListener { _, _, position ->
                val albumInfo = adapter.data[position]
                // A screenStyle of 0 takes horizontalAlbumId, and any other value, such as 1,
                // takes verticalAlbumId; the same style is passed to the router with that id.
                val albumId = if (albumInfo.screenStyle == 0) {
                    albumInfo.horizontalAlbumId
                } else {
                    albumInfo.verticalAlbumId
                }
                SupPageRouter.navigationToVodPlayer(this, albumInfo.screenStyle, albumId)
            }
            adapter.loadMoreModule.setOnLoadMoreListener {
                // Load-more sends the same id to the view model, and its reply comes back through
                // the observer in initData.
                viewModel.dataSet(pieceListId)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.dataSet(pieceListId)
        viewModel.detailLiveData.observe(this) {
            // The mask is hidden on every update, whether it is a success, a failure or any other
            // status.
            binding.loadingMask.visibility = View.GONE
            when (it?.status) {
                NBStateData.DataStatus.SUCCESS -> {
                    binding.tvTitle.text = it.data?.title ?: ""
                    adapter.setNewInstance(it.data?.albumList?.toMutableList())
                }
                NBStateData.DataStatus.FAIL -> {
                    // The retry action repeats the same request as the first load.
                    FunctionViewExt.renderEmpty(it.failStatus, adapter, true) {
                        viewModel.dataSet(pieceListId)
                    }
                }
                else -> {
                }
            }
            // The footer follows the reply's hasMore, so a whole collection is not asked for again.
            FunctionViewExt.dealFooter(it?.status, adapter, it?.data?.hasMore == 1)
        }
    }

    companion object {

        /**
         * Callers open this screen here so that the id sits under PIECE_LIST_ID_KEY.
         */
        fun start(ctx: Context, pieceListId: String) {
            ctx.startActivity(Intent(ctx, NBPieceDetailActivity::class.java).apply {
                putExtra("PIECE_LIST_ID_KEY", pieceListId)
            })
        }
    }
}
