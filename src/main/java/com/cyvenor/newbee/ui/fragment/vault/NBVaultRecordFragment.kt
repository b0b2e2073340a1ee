/*
 * Shows the user's play history as a three-column grid that pages in more records as the user
 * scrolls, and opens the player when a record is tapped. NBPlayHistoryVM loads the records, and
 * the observer set up in initData applies each result to the adapter: a refresh replaces the list
 * and a later page is appended. The first fetch runs on the first onResume, which is after
 * initView and initData have set up the list and the observer. A user-info change clears the list
 * and fetches again from the start. Page-view and exposure events are reported under "dm_record".
 */
package com.cyvenor.newbee.ui.fragment.vault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.collectdata.NBPvEvent
import com.cyvenor.newbee.collectdata.utils.ReportExt
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeFragmentVaultRecordBinding
import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.model.vault.NBRecordEntity
import com.cyvenor.newbee.ui.adapter.NBVaultRecordAdapter
import com.cyvenor.newbee.ui.base.NBCommonFragment
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridDividerItemDecoration
import com.cyvenor.newbee.utils.FunctionViewExt
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.vm.NBPlayHistoryVM
import com.cyvenor.newbee.vm.NBStateData
import java.util.UUID

class NBVaultRecordFragment : NBCommonFragment() {
	companion object {
		fun newInstance(): NBVaultRecordFragment {
			val fragment = NBVaultRecordFragment()
			return fragment
		}
	}

	private lateinit var binding: NewbeeFragmentVaultRecordBinding
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DataBindingUtil.inflate<NewbeeFragmentVaultRecordBinding>(
			inflater,
			R.layout.newbee_fragment_vault_record,
			container,
			false
		)
		return binding.root
	}

	private val viewModel by viewModels<NBPlayHistoryVM>()
	private val reportExt by lazy { ReportExt() }

	override fun initView(view: View, savedInstanceState: Bundle?) {
		binding.rvRecord.adapter = recordAdapter
		binding.rvRecord.addItemDecoration(timelineDecoration())
		val layoutManager = GridLayoutManager(mContext, 3)
		// With three spans per row, a full-row view type returns 3 and fills its row alone, while
		// every other item returns 1, so three cards sit side by side between full-row items.
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				// these view types take the full row
				return if ((1 == recordAdapter.getItemViewType(position)
							|| 268436821 == recordAdapter.getItemViewType(position)
							|| 268436002 == recordAdapter.getItemViewType(position))
				) {
					3
				} else {
					1
				}
			}
		}
		binding.rvRecord.layoutManager = layoutManager
		binding.rvRecord.setHasFixedSize(true)
		recordAdapter.setOnItemClickListener(OnNoFastItemClickListenerProxy(
			{ _, _, position ->
				val entity = recordAdapter.getItem(position).albumInfo
				// A screenStyle of 0 picks the horizontal album id and any other value picks the
				// vertical one; if albumInfo is null the id is null, so the click neither reports
				// nor navigates.
				val albumId = if (entity?.screenStyle == 0) {
					entity.horizontalAlbumId
				} else {
					entity?.verticalAlbumId
				}
				albumId?.let {
					reportExt.historyItemClick(it)
					SupPageRouter.navigationToVodPlayer(mContext, entity?.screenStyle ?: 0, it)
				}
			}
		))
		// Asks for the next page with refresh false, so the observer appends the result instead of
		// replacing the list.
		recordAdapter.loadMoreModule.setOnLoadMoreListener {
			viewModel.getHistory(false)
		}
		binding.rvRecord.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				// Exposure is reported only once scrolling stops, which avoids a report on every
				// scroll frame.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					reportExt.exposureEvent(binding.rvRecord, recordAdapter, "dm_record", 5)
				}
			}
		})

	}

	private fun timelineDecoration(): GridDividerItemDecoration {
		return GridDividerItemDecoration(
			ScreenUtil.dp2px(mContext, 26f),
			ScreenUtil.dp2px(mContext, 4.5f)
		)
	}

	override fun initData(savedInstanceState: Bundle?) {
		viewModel.albumInfosLiveData().observe(viewLifecycleOwner, Observer { stateData ->
			binding.loadingMask.visibility = View.GONE
			binding.errorMask.visibility = View.GONE
			when (stateData?.status) {
				NBStateData.DataStatus.SUCCESS -> {
					val entities = viewModel.sortByTime(stateData.data?.list ?: emptyList())
					// Copies each record's album id up from albumInfo, and marks TITLE rows as
					// already exposed.
					entities.forEach {
						it.albumId = it.albumInfo?.albumId
						if (it.itemType == NBRecordEntity.TITLE) {
							it.setExposed(true)
						}
					}
					if (stateData.data?.isRefresh == true) {
						recordAdapter.setNewInstance(entities)
					} else {
						recordAdapter.addData(entities)
					}
					reportExt.exposureEvent(binding.rvRecord, recordAdapter, "dm_record", 5)
				}
				NBStateData.DataStatus.FAIL -> {
					when (stateData.failStatus) {
						-1002 -> {
							// The empty view (and the mask under it) is only shown when nothing has loaded yet.
							if (recordAdapter.data.size <= 0) {
								val emptyView = LayoutInflater.from(mContext).inflate(R.layout.newbee_empty_view_empty, null, false)
								val tv = emptyView.findViewById<TextView>(R.id.tv_desc)
								tv.setText(R.string.newbee_no_play_history_tip)
								emptyView.setOnClickListener {
									recordAdapter.setNewInstance(null)
									viewModel.getHistory(true)
								}
								binding.errorMask.removeAllViews()
								binding.errorMask.addView(emptyView)
								binding.errorMask.visibility = View.VISIBLE
							}
						}
						-1001 -> {
							// Unlike the -1002 case, the fail view is shown even when records are
							// already listed, and tapping it clears the list and reloads from the
							// start.
							val failView = LayoutInflater.from(mContext).inflate(R.layout.newbee_empty_view_fail, null, false)
							failView.setOnClickListener {
								recordAdapter.setNewInstance(null)
								viewModel.getHistory(true)
							}
							binding.errorMask.removeAllViews()
							binding.errorMask.addView(failView)
							binding.errorMask.visibility = View.VISIBLE
						}
					}
				}
			}
			// The footer is updated for every status, and hasMore counts as false when no data
			// came back.
			FunctionViewExt.dealFooter(stateData?.status, recordAdapter, stateData?.data?.isHasMore ?: false)
		})
	}

	override fun onResume() {
		super.onResume()
		// The flag keeps the history from being fetched again on later resumes, while the page
		// view is still reported on every resume.
		if (isFirstLoad) {
			isFirstLoad = false
			viewModel.getHistory(true)
		}
		reportPv()
	}

	private var isFirstLoad = true
	private val recordAdapter = NBVaultRecordAdapter()

	/**
	 * Each page view gets a new random UUID as its id.
	 */
	private fun reportPv() {
		NBPvEvent.create().run {
			setCntp("dm_record")
			setPaid(UUID.randomUUID().toString())
			addLob("screen", screenType())
			report()
		}
	}

	override fun userInfoChangeEnable(): Boolean = true

	override fun onUserInfoChange(userInfo: NBUserInfo?) {
		// Clearing first means the next result starts a new list rather than mixing records from
		// the previous user.
		recordAdapter.setNewInstance(null)
		viewModel.getHistory(true)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
