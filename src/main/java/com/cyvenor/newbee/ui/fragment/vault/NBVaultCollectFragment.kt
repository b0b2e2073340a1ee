/*
 * Shows the user's collected items in a paged grid and opens the video player when one is tapped.
 * The first onResume asks NBCollectVM for page one, and later pages are requested through the
 * adapter's load-more listener. Every result comes back through a single collectLiveData observer,
 * which appends the rows, shows the empty or failure view and updates the footer. A change of user
 * info clears the list and reloads it from the start. After each successful load, and whenever
 * scrolling stops, item exposure is reported under "dm_fav", and a page-view event is sent on
 * every resume.
 */
package com.cyvenor.newbee.ui.fragment.vault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.collectdata.NBPvEvent
import com.cyvenor.newbee.collectdata.utils.ReportExt
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeFragmentVaultCollectBinding
import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.ui.adapter.NBVaultCollectAdapter
import com.cyvenor.newbee.ui.base.NBCommonFragment
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridDividerItemDecoration
import com.cyvenor.newbee.utils.FunctionViewExt
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.vm.NBCollectVM
import com.cyvenor.newbee.vm.NBStateData
import java.util.UUID

/**
 * 描述: 收藏模块
 */
class NBVaultCollectFragment : NBCommonFragment() {


    companion object {
        fun newInstance(): NBVaultCollectFragment {
            val fragment = NBVaultCollectFragment()
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so initView and initData must run after it.
     */
    private lateinit var binding: NewbeeFragmentVaultCollectBinding
    val viewModel: NBCollectVM by viewModels()
    val reportExt: ReportExt by lazy { ReportExt() }

    private val adapter = NBVaultCollectAdapter()
    /**
     * Ensures only the first resume triggers a load; the observer appends rows, so reloading on
     * every resume would duplicate them.
     */
    private var isFirstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.newbee_fragment_vault_collect, container, false
        )
        return binding.root
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.rvCollect.adapter = adapter
        binding.rvCollect.addItemDecoration(
            GridDividerItemDecoration(
                ScreenUtil.dp2px(mContext, 26.0f), ScreenUtil.dp2px(mContext, 4.5f)
            )
        )
        binding.rvCollect.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is reported only once scrolling settles, not on each scroll frame.
                    reportExt.exposureEvent(binding.rvCollect, adapter, "dm_fav", 5)
                }
            }
        })

        adapter.loadMoreModule.setOnLoadMoreListener {
            // False requests the next page; its rows are appended by the observer in initData.
            viewModel.collectList(false)
        }

        adapter.setOnItemClickListener(OnNoFastItemClickListenerProxy { _, _, position ->
            val item = adapter.getItem(position)
            // Screen style 0 plays the horizontal album, any other style the vertical one
            val albumId: String? = if (item.screenStyle == 0) {
                item.horizontalAlbumId
            } else {
                item.verticalAlbumId
            }
            // The click is reported even when no album id exists, with an empty string in its
            // place; navigation needs a non-null id.
            reportExt.historyItemClick(albumId ?: "")
            if (albumId != null) {
                SupPageRouter.navigationToVodPlayer(mContext, item.screenStyle, albumId)
            }

        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.collectLiveData.observe(viewLifecycleOwner) {
            // The mask is hidden for every status, including those that fall through to the empty
            // else branch.
            binding.loadingMask.visibility = View.GONE
            when (it?.status) {
                NBStateData.DataStatus.SUCCESS -> {
                    val data = it.data
                    // addData appends, so a null data or list adds nothing, and any full reload
                    // must first clear the adapter.
                    adapter.addData(data?.list?.toMutableList() ?: emptyList())
                    reportExt.exposureEvent(binding.rvCollect, adapter, "dm_fav", 5)
                }

                NBStateData.DataStatus.FAIL -> {
                    FunctionViewExt.renderEmpty(it.failStatus, adapter, descRes = R.string.newbee_no_collect_tip) {
                        // Clears the rows before reloading page one so the appended result doesn't
                        // follow stale items.
                        adapter.setNewInstance(null)
                        viewModel.collectList(true)
                    }
                }

                else -> {
                }
            }
            // Runs for every status, letting the footer reflect the view model's hasMore flag.
            FunctionViewExt.dealFooter(it?.status, adapter, viewModel.hasMore)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            viewModel.collectList(true)
        }

        // Unlike the load, the page view is reported on every resume.
        reportPv()
    }

    override fun userInfoChangeEnable(): Boolean = true

    override fun onUserInfoChange(userInfo: NBUserInfo?) {
        // Clears the current user's rows before page one for the new user arrives.
        adapter.setNewInstance(null)
        viewModel.collectList(true)
    }

    fun reportPv() {
        val event = NBPvEvent.create()
        event.setCntp("dm_fav")
        // A fresh random id is generated for each page-view report.
        event.setPaid(UUID.randomUUID().toString())
        event.addLob("screen", screenType())
        event.report()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
