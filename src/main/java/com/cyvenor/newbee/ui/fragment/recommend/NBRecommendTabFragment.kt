/*
 * Shows a paged grid of albums for one tag, whose name and id come from the fragment arguments.
 * The first request waits for the first onResume. Its results arrive through a LiveData observer
 * that appends each page and updates the load-more footer. Scrolling to the end asks the view
 * model for the next page. A user change or an empty-state retry clears the list and reloads the
 * first page. Exposure is reported when a page loads and when scrolling stops, and a tap sends a
 * click report before opening the player.
 */
package com.cyvenor.newbee.ui.fragment.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.collectdata.utils.ReportNewExt
import com.cyvenor.newbee.common.route.SupPageRouter
import com.cyvenor.newbee.databinding.NewbeeFragmentRecommendTabBinding
import com.cyvenor.newbee.model.user.NBUserInfo
import com.cyvenor.newbee.model.vault.NBRecommendListEntity
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.ui.base.NBCommonFragment
import com.cyvenor.newbee.ui.base.OnNoFastItemClickListenerProxy
import com.cyvenor.newbee.ui.view.recyclerview.decoration.GridDividerItemDecoration
import com.cyvenor.newbee.utils.FunctionViewExt
import com.cyvenor.newbee.utils.ScreenUtil
import com.cyvenor.newbee.vm.NBStateData
import com.cyvenor.newbee.vm.NBStateData.DataStatus.FAIL
import com.cyvenor.newbee.vm.NBStateData.DataStatus.SUCCESS
import com.cyvenor.newbee.vm.NBVaultRecommendTabVM
import kotlin.LazyThreadSafetyMode

/**
 * 推荐 --> 标签
 */
class NBRecommendTabFragment : NBCommonFragment() {

    /**
     * Set in onCreateView, so initView, initData and the observer must run after it.
     */
    lateinit var binding: NewbeeFragmentRecommendTabBinding

    /**
     * Kept so a repeated initData can detect the old observer and remove it before registering a
     * new one.
     */
    private var observer: Observer<NBStateData<NBRecommendListEntity>>? = null

    //标签id
    private var mId: String = ""
    /**
     * Filled in onArguments and sent with every request alongside mId.
     */
    private var mName: String = ""
    private val viewModel: NBVaultRecommendTabVM by viewModels()
    private val reportExt by lazy { ReportNewExt() }

    /**
     * One adapter per fragment instance, attached to the list in initView.
     */
    private val adapter = NBRecommendTabAdapter()

    /**
     * True until the first onResume, which clears it and starts the first request; initView also
     * uses it to show the loading mask.
     */
    private var isFirstLoad = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.newbee_fragment_recommend_tab, container, false
        )
        return binding.root
    }

    override fun initView(view: View, bundle: Bundle?) {
        binding.rvTabCollect.adapter = adapter
        binding.rvTabCollect.addItemDecoration(
            GridDividerItemDecoration(
                ScreenUtil.dp2px(mContext, 26f), ScreenUtil.dp2px(mContext, 4.5f)
            )
        )
        binding.rvTabCollect.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports exposure only once scrolling has stopped, with module 16 and the tag id.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExt.exposureEvent(
                        binding.rvTabCollect, adapter, "dm_home", 16, mapOf("tagid" to mId)
                    )
                }
            }
        })
        adapter.loadMoreModule.loadMoreView = RecommendSupLoadMoreView()
        // Passes false for a next-page request; fresh loads elsewhere pass true.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.getRecommendTopItemData(false, mName, mId)
        }

        // Sends the click report first, then opens the player with the album's screenStyle and
        // albumId.
        adapter.setOnItemClickListener(OnNoFastItemClickListenerProxy { adapter, _, position ->
            val bean = adapter.getItem(position) as AlbumBean

            val albumId = bean.albumId
            val screenStyle = bean.screenStyle

            reportExt.clickReport(
                90, mapOf(
                    "tagid" to mId, "smod" to "16", "plid" to albumId
                )
            )
            SupPageRouter.navigationToVodPlayer(mContext, screenStyle, albumId)
        })
        // The observer hides the mask on its first emission, so the mask only covers the first
        // load.
        binding.loadingMask.isVisible = isFirstLoad
    }

    override fun initData(bundle: Bundle?) {
        // On a repeated call, drops the old observer and clears the list, then requests the first
        // page again.
        observer?.let {
            viewModel.recommendTabItemData.removeObserver(it)
            adapter.setNewInstance(null)
            adapter.notifyDataSetChanged()
            viewModel.getRecommendTopItemData(true, mName, mId)
        }
        observer = Observer<NBStateData<NBRecommendListEntity>> {
            binding.loadingMask.isVisible = false
            when (it?.status) {
                SUCCESS -> {
                    // Appends rather than replaces, so each refresh path first clears the adapter
                    // with setNewInstance(null); a null list appends nothing.
                    adapter.addData(it.data?.list?.toMutableList() ?: emptyList())
                    adapter.notifyDataSetChanged()
                    reportExt.exposureEvent(
                        binding.rvTabCollect, adapter, "dm_home", 16, mapOf("tagid" to mId)
                    )
                }

                FAIL -> {
                    // failStatus -1002 on a later page (pageNum > 1) keeps the loaded items and
                    // only settles the footer as success with hasMore. The return skips the footer
                    // call below.
                    if (-1002 == it.failStatus && viewModel.pageNum > 1) {
                        FunctionViewExt.dealFooterDirect(
                            SUCCESS, adapter, hasMore = viewModel.hasMore
                        )
                        return@Observer
                    } else {
                        // Any other failure shows the empty state; its retry clears the list and
                        // requests the first page again.
                        FunctionViewExt.renderEmpty(
                            code = it.failStatus,
                            adapter = adapter,
                            descRes = R.string.newbee_empty_tip
                        ) {
                            adapter.setNewInstance(null)
                            viewModel.getRecommendTopItemData(true, mName, mId)
                        }
                    }
                }
            }
            // Updates the footer after SUCCESS and after a non-paging FAIL, using the view model's
            // hasMore.
            FunctionViewExt.dealFooterDirect(
                it?.status, adapter, viewModel.hasMore
            )

        }

        // Tied to the fragment's own lifecycle; observer was assigned just above, so the non-null
        // assertion holds.
        viewModel.recommendTabItemData.observe(this, observer!!)
    }

    override fun onArguments(args: Bundle) {
        super.onArguments(args)
        // getString can return null, and the string template then turns it into the text "null".
        mId = "${args.getString("key_tag_id")}"
        mName = "${args.getString("key_tag_name")}"

    }

    override fun onResume() {
        super.onResume()
        // Only the first resume fetches; later resumes keep the list already shown.
        if (isFirstLoad) {
            isFirstLoad = false
            viewModel.getRecommendTopItemData(true, mName, mId)
        }
    }

    /**
     * Opts in to onUserInfoChange callbacks.
     */
    override fun userInfoChangeEnable(): Boolean = true

    override fun onUserInfoChange(info: NBUserInfo?) {
        // Clears the list before reloading, because the observer appends.
        adapter.setNewInstance(null)
        viewModel.getRecommendTopItemData(true, mName, mId)
    }

    companion object {
        /**
         * @param name 标签名称
         * @param id 标签id
         */
        fun newInstance(name: String, id: String): NBRecommendTabFragment {
            val fragment = NBRecommendTabFragment()
            // Uses the same keys that onArguments reads back.
            fragment.arguments = Bundle().apply {
                putString("key_tag_name", name)
                putString("key_tag_id", id)
            }
            return fragment
        }
    }

    //影视
    class NBRecommendTabAdapter :
        BaseQuickAdapter<AlbumBean, BaseViewHolder>(R.layout.newbee_item_teleplay_vertical),
        LoadMoreModule {

        //圆角
        private val radius by lazy(LazyThreadSafetyMode.NONE) {
            // Computed once, on the first convert, as a 4dp radius in pixels; with NONE there is
            // no locking, so it assumes access from one thread.
            ScreenUtil.dp2px(context, 4F)
        }

        override fun convert(holder: BaseViewHolder, item: AlbumBean) {
            // Loads the vertical cover with the fixed corner radius and a placeholder, then binds
            // the title, subtitle and update text.
            NBImageLoadService.load(
                context, ImageConfigImpl.builder().imageView(holder.getView(R.id.iv_cover))
                    .url(item.verticalImg)
                    //固定圆角角度
                    .corner(radius).placeholder(R.drawable.newbee_placeholder_p)
                    .build()
            )
            holder.setText(R.id.tv_name, item.albumTitle)
                .setText(R.id.tv_desc, item.albumSubTitle)
                .setText(R.id.tv_tip, item.albumUpdateSerialNoDesc)
        }

    }
}
