/*
 * Fragment base that stores the created view, then runs the subclass's initView and initData
 * hooks, in that order, on each onViewCreated.
 */
package com.cyvenor.newbee.ui.base

import android.os.Bundle
import android.view.View

/**
 * 简单NBFragment抽象类，在onViewCreated中依次调用initView和initData
 */
abstract class NBSimpleBaseFragment : NBRootFragment() {

    var mRootView: View? = null
        private set

    /**
     * fragment生命周期函数
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before the hooks run so findViewById works inside initView; before this,
        // mRootView is null and findViewById throws.
        mRootView = view
        initView(view, savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * 方便快速获取子控件
     */
    open fun <T : View> findViewById(id: Int): T =
        mRootView!!.findViewById<T>(id)

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
