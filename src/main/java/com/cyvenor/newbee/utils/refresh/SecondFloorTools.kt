/*
 * Drives a pull-down header with a second level, the "second floor", that opens a web page above
 * the feed. init only fades the header and keeps the second level disabled. configRefresh enables
 * the second level when a bean is given, loads its cover image and, on opening, puts a fresh web
 * fragment into the container. Its state listener records refreshState, runs the pause and resume
 * callbacks, switches the bottom bar and close button, and removes the fragment after closing.
 * toggleTwoLevel reads that recorded state to accept or refuse a request. splitData sorts beans
 * into three slots by showPage.
 */
package com.cyvenor.newbee.utils.refresh

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.SecondFloorBean
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity
import com.cyvenor.newbee.webview.ui.NBWebFragment
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

open class SecondFloorTools{
    var twoLevelHeader : TwoLevelHeader? = null
    var secondWeb: NBWebFragment? = null
    /**
     * Only the listener installed by configRefresh updates this, so after init alone it stays
     * None.
     */
    var refreshState: RefreshState = RefreshState.None


    fun isSecondFloor() = refreshState == RefreshState.TwoLevel
    /**
     * Opening is allowed only from None, so a request made mid-drag or while refreshing is
     * refused.
     */
    fun isSecondFloorClose() = refreshState == RefreshState.None

    /**
     * Sets the layout's multi-listener, which configRefresh sets again, so a later configRefresh
     * call replaces this fade handler.
     */
    fun init(root: View){
        twoLevelHeader = root.findViewById(R.id.two_level_header)
        val headerView = root.findViewById<View>(R.id.refresh_header)
        root.findViewById<SmartRefreshLayout>(R.id.srl_refresh).apply {
            twoLevelHeader?.setEnableTwoLevel(false)  //未配置 一二楼直接关了
            setOnMultiListener(object : SimpleMultiPurposeListener(){
                override fun onHeaderMoving(
                    header: RefreshHeader?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int,
                ) {
                    // Alpha lags the pull fraction by 0.15; at percent 0.5 the header alpha is
                    // 0.35.
                    headerView.alpha = percent - 0.15f
                }
            })
        }

    }

    /**
     * 第二楼的配置，一般在初始化的时候进行调用
     * @param topViews 第二楼打开之后，整个Feed会上移，topViews会跟着Feed移动，
     * 因此会采取一些特效的操作，例如透明度
     * @param resumeEvent 第二楼关闭的时候需要进行一些恢复
     * @param pauseEvent 打开第二楼的时候，需要进行一些暂停操作
     * ps : 不做回调也是可以的
     */
    @JvmOverloads
    fun configRefresh(
        ctx : Context,
        bean: SecondFloorBean?,
        root : View,
        topViews : Array<View>,
        childFragmentManager: FragmentManager,
        resumeEvent:  (()->Unit)? = null,
        pauseEvent: (()->Unit)? = null,
    ){
        twoLevelHeader = root.findViewById(R.id.two_level_header)
        val ivSecondCover = root.findViewById<ImageView>(R.id.iv_second_cover)
        val flSecondContent = root.findViewById<FrameLayout>(R.id.fl_second_content)
        val headerView = root.findViewById<View>(R.id.refresh_header)
        val refreshLayout = root.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
        // Looked up as nullable because a layout may lack the close view; every later use is
        // null-checked.
        val secondCloseView = root.findViewById<View?>(R.id.fl_second_floor_close)
        if(bean == null){
            // With no bean the second level stays disabled and no open listener is set;
            // onHeaderMoving also skips the top-view fade and the content shift.
            twoLevelHeader?.setEnableTwoLevel(false)
        }else{
            //有效设置 才生效，不设的话 一二楼转换被限制
            twoLevelHeader?.setEnableTwoLevel(true)
            //加载二楼样式
            NBImageLoadService.load(ctx, ImageConfigImpl.builder()
                .imageView(ivSecondCover)
                .url(bean.originImg)
                .build())
            //二楼相应事件
            twoLevelHeader?.setOnTwoLevelListener {
                // Resets the opacity that the 2000 ms fade on TwoLevelReleased leaves at 0 from
                // the previous opening.
                ivSecondCover.alpha = 1f
                flSecondContent.alpha = 1f

                // A new fragment is built on every opening, and its close callback goes through
                // toggleTwoLevel, so closing passes the same state check as the close button.
                secondWeb = NBWebFragment.newInstance(bean.jumpUrl, secondCloseView != null)
                secondWeb?.setOnCloseListener { toggleTwoLevel(false) }
                // commitAllowingStateLoss lets the swap run even after the host has saved its
                // state, at the cost of the transaction not being restored.
                childFragmentManager.beginTransaction().replace(R.id.fl_second_container,
                    secondWeb!!
                ).commitAllowingStateLoss()
                return@setOnTwoLevelListener true
            }
        }

        /**
         * 二级页面了-右上角的关闭按钮
         */
        secondCloseView?.let {
            it.setOnClickListener {
                toggleTwoLevel(false)
            }
        }

        refreshLayout.setOnMultiListener(object : SimpleMultiPurposeListener(){
            override fun onStateChanged(
                refreshLayout: RefreshLayout,
                oldState: RefreshState,
                newState: RefreshState,
            ) {
                // Stored before the branches so toggleTwoLevel sees the current state as soon as
                // the layout changes it.
                refreshState = newState
                // Old-state checks come first, so leaving TwoLevel is handled as a return to the
                // first floor whatever the new state is.
                if(oldState == RefreshState.TwoLevel){
                    // 二楼回到一楼
                    resumeEvent?.invoke()
                    //回到首页的样式
                    if(ctx is NBFeedV2Activity){
                        ctx.toggleBottom(true)
                        secondCloseView?.apply {
                            visibility = View.GONE
                        }
                    }
                }else if(oldState == RefreshState.TwoLevelFinish){
                    //关闭二楼
                    secondWeb?.let {
                        childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                    }
                }else if(newState == RefreshState.TwoLevelReleased){
                    //打开二楼
                    pauseEvent?.invoke()
                    if(ctx is NBFeedV2Activity){
                        ctx.toggleBottom(false)
                        secondCloseView?.apply {
                            visibility = View.VISIBLE
                        }
                    }
                    // The cover fades to transparent over 2000 ms; the open listener restores it
                    // on the next opening.
                    ivSecondCover.animate().alpha(0f).setDuration(2000)
                }else if(newState == RefreshState.PullDownToRefresh){
                    // Restores full opacity at the start of a new pull.
                    flSecondContent.alpha = 1f
                    ivSecondCover.alpha = 1f
                }
            }

            override fun onHeaderMoving(
                header: RefreshHeader?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                headerHeight: Int,
                maxDragHeight: Int,
            ) {
                headerView.alpha = percent - 0.15f
                bean?.let {
                    // Top views fade opposite to the pull: at percent 0.4 their alpha is 0.6.
                    topViews.forEach {
                        it.alpha = 1-percent
                    }
                    // Keeps the content one layout-height above its place and slides it down with
                    // the header; with height 2000 and offset 600 the translation is -1400, and at
                    // offset 2000 it is 0.
                    flSecondContent.translationY = offset.toFloat() - refreshLayout.layout.height
                }
            }
        })
    }

    /**
     * 统一处理二楼的控制
     */
    fun toggleTwoLevel(isOpen: Boolean): Boolean {
        // Returns true when an open or close call was made, even if twoLevelHeader is null, and
        // false when the state does not match the request.
        if (isOpen) {
            if (isSecondFloorClose()) {
                twoLevelHeader?.openTwoLevel(true)
                return true
            }
        } else {
            if (isSecondFloor()) {
                //二楼关闭
                twoLevelHeader?.finishTwoLevel()
                return true
            }
        }

        return false
    }


    companion object{
        /***
         * 二楼数据的转换
         * 在3个位置预创建数据 方便管理
         * pos 0 - 1 - 2 来代表其在数据里面的位置
         */
        fun splitData(content : List<SecondFloorBean?>?) : List<SecondFloorBean?>?{
            // Null or empty input gives null, not three empty slots.
            if(content == null || content.isEmpty()){
                return null
            }
            // There are always three slots: showPage 1, 2 and 3 map to indices 0, 1 and 2. Null
            // items and other showPage values are ignored, and a repeated showPage keeps the last
            // item, so [A(2), B(2)] gives [null, B, null].
            val arr = arrayOf<SecondFloorBean?>(null, null, null)
            val splitList = arr.toMutableList()
            content.forEach{
                it?.let {
                    when(it.showPage){
                        1 ->{
                            splitList[0] = it
                        }
                        2 ->{
                            splitList[1] = it
                        }
                        3 ->{
                            splitList[2] = it
                        }
                    }
                }
            }
            return splitList
        }
    }

}
