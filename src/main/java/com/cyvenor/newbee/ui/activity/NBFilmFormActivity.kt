/*
 * Shows a grid of film albums for one tag, whose name and id arrive as intent extras set by start.
 * initView wires up the list, scroll-stop exposure reporting, item clicks and load-more. initData
 * requests the first page and observes the view model's LiveData. The view model's isRefresh and
 * isHasMore flags decide whether a result replaces or extends the list and how the footer is
 * shown.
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
import com.cyvenor.newbee.databinding.NewbeeActivityFilmFormBinding
import com.cyvenor.newbee.model.video.VideoAlbumInfo
import com.cyvenor.newbee.ui.adapter.NBFilmFormAdapter
import com.cyvenor.newbee.ui.base.NBCommonActivity
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridDividerItemDecoration
import com.cyvenor.newbee.utils.FunctionViewExt.dealFooter
import com.cyvenor.newbee.utils.FunctionViewExt.renderEmpty
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.vm.NBSeriesVM
import com.cyvenor.newbee.vm.NBStateData
import kotlin.LazyThreadSafetyMode

class NBFilmFormActivity : NBCommonActivity() {

    /**
     * The first access inflates the layout and sets it as the content view, so initView's
     * binding.run is what attaches the UI. The lifecycle owner lets LiveData bound in the layout
     * update.
     */
    val binding by lazy {
        DataBindingUtil.setContentView<NewbeeActivityFilmFormBinding>(
            this,
            R.layout.newbee_activity_film_form
        ).also {
            it.lifecycleOwner = this
        }
    }
    val viewModel by viewModels<NBSeriesVM>()

    /**
     * An absent extra becomes an empty string rather than null. The key must match the one written
     * in start.
     */
    val tagName by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("TAB_NAME_KEY") ?: ""
    }

    val tagId by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra("TAB_ID_KEY") ?: ""
    }

    private val reportExt = ReportExt()
    private val adapter = NBFilmFormAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        binding.run {
            callback = callbackImpl
            tvTitle.text = tagName
            rvTeleplay.adapter = adapter
            // 13dp is converted to pixels so grid spacing scales with screen density.
            val spaceSize = ScreenUtil.dp2px(this@NBFilmFormActivity, 13f)
            rvTeleplay.addItemDecoration(GridDividerItemDecoration(spaceSize))

            // Report item exposure once scrolling has stopped
            rvTeleplay.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportExt.exposureEvent(rvTeleplay, adapter, "dm_tagList", 7)
                    }
                }
            })
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.data[position]
                // A screenStyle of 0 picks the horizontal album id, and any other value picks the
                // vertical one. The click report uses item.albumId regardless.
                val albumId =
                    if (item.screenStyle == 0) item.horizontalAlbumId else item.verticalAlbumId
                reportExt.filmWorksItemClick(item.albumId, tagId)
                SupPageRouter.navigationToVodPlayer(
                    this@NBFilmFormActivity,
                    item.screenStyle,
                    albumId
                )
            }
            adapter.loadMoreModule.setOnLoadMoreListener {
                // Passing false requests the next page, so the observer appends instead of
                // replacing.
                viewModel.getLabelOfFilm(tagName, tagId, false)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Passing true loads from the first page. Observing afterwards still receives the result,
        // because LiveData delivers its latest value to a new observer.
        viewModel.getLabelOfFilm(tagName, tagId, true)
        viewModel.labelOfFilmLiveData.observe(this) {
            // The mask is hidden on every emission, whether it succeeded or failed.
            binding.loadingMask.visibility = View.GONE
            when (it?.status) {
                NBStateData.DataStatus.SUCCESS -> {
                    if (viewModel.isRefresh) {
                        adapter.setNewInstance(it.data as MutableList<VideoAlbumInfo>?)
                    } else {
                        it.data?.let { data -> adapter.addData(data) }
                    }
                    binding.run {
                        // Exposure is reported here as well as on scroll stop, because freshly
                        // shown items may never be scrolled.
                        reportExt.exposureEvent(rvTeleplay, adapter, "dm_tagList", 7)
                    }

                }
                NBStateData.DataStatus.FAIL -> {
                    // The retry action reloads from the first page rather than repeating a failed
                    // load-more.
                    renderEmpty(it.failStatus, adapter) {
                        viewModel.getLabelOfFilm(tagName, tagId, true)
                    }
                }
                else -> {}
            }
            dealFooter(it.status, adapter, viewModel.isHasMore)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the player reports another page view.
        reportExt.filmFormPv(tagId)
    }

    private val callbackImpl = object : Callback {
        override fun onBack() {
            onBackPressed()
        }
    }

    interface Callback {
        fun onBack()
    }

    companion object {
        /**
         * Writes both extras under the keys that tagName and tagId read back.
         */
        fun start(ctx: Context, tabName: String, tabId: String) {
            val intent = Intent(ctx, NBFilmFormActivity::class.java)
            intent.putExtra("TAB_NAME_KEY", tabName)
            intent.putExtra("TAB_ID_KEY", tabId)
            ctx.startActivity(intent)
        }
    }
}
