/*
 * A bottom popup that hosts the subclass's fragment in its container. It can optionally listen on
 * NBEventBus to toggle dragging or to close itself. act must be assigned before the popup is
 * created, because onCreate uses its fragment manager.
 */
package com.cyvenor.newbee.ui.view.pop

import android.content.Context
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.eventbus.NBEventBus
import com.cyvenor.newbee.bcal.eventbus.NBEventObserver
import com.cyvenor.newbee.ui.view.pop.lib.SupBottomPopupView

/**
 * BasePopPlayerWindow切换主页面中
 */
abstract class NBPortraitContainerPop protected constructor(context: Context) : SupBottomPopupView(context){
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var act: FragmentActivity
    private var containerFragment:Fragment? = null
    /**
     * Read at create, show and dismiss, so it must be set before the popup is created.
     */
    open var useEventBus = false

    override fun getImplLayoutId() = R.layout.newbee_pop_portrait_container
    override fun onCreate() {
        super.onCreate()
        postInvalidate()
        if(useEventBus) NBEventBus.getDefault().register(mObserver)
        containerFragment = getContainerFragment()
        containerFragment?.let {
            act.supportFragmentManager.beginTransaction()
                .add(R.id.fl_portrait_pop_container, it, it.javaClass.simpleName).commitNowAllowingStateLoss()
        }
    }
    /**
     * Uses the same simple class name that was the tag when the fragment was added.
     */
    override fun getInternalFragmentNames() = containerFragment?.let { mutableListOf(it.javaClass.simpleName) } ?: mutableListOf()
    abstract fun getContainerFragment():Fragment?
    /**拖动开关切换时回调，子类可重写**/
    open fun switchChildPage(enable:Boolean){

    }

    override fun onShow() {
        super.onShow()
        // onCreate runs only on the first show and onDismiss unregisters, so each later show
        // registers again.
        if(useEventBus) NBEventBus.getDefault().register(mObserver)
    }

    @CallSuper
    override fun onDismiss() {
        // Overrides must call this so that the observer is unregistered.
        if(useEventBus) NBEventBus.getDefault().unregister(mObserver)
    }


    companion object

    /**
     * Being lazy, this is one observer instance, so register and unregister act on the same
     * object. Events are ignored once the popup is dismissed. Code 20001 reads a Boolean payload,
     * with null meaning false, toggles dragging and calls switchChildPage. Code 20002 disables
     * dragging and dismisses.
     */
    private val mObserver by lazy { NBEventObserver<Any> { p -> if (isDismiss()) return@NBEventObserver
            when (p.code) {
            20001 -> {
                val enable = p.data as Boolean? ?: false
                bottomPopupContainer.enableDrag(enable)
                switchChildPage(enable)
            }
            20002 -> {
                bottomPopupContainer.enableDrag(false)
                dismiss()
            } }
        } }

}
