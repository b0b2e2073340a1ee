/*
 * Fragment base that adds an overridable screen type, defaulting to 1.
 */
package com.cyvenor.newbee.ui.base

/**
 * 通用Fragment抽象类
 * 需要快速实现一个Fragment前，可以选择继承自该类
 */
abstract class NBCommonFragment : NBSimpleBaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun screenType(): Int = 1

}
