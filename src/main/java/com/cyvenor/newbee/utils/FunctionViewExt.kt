/*
 * Helpers for BaseQuickAdapter lists: they set empty or failure placeholders by status code, add a
 * "no more data" footer once, and settle the load-more state after a page of data loads.
 */
package com.cyvenor.newbee.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvenor.newbee.R
import com.cyvenor.newbee.vm.NBStateData

object FunctionViewExt {
    /**
     * Only codes -1002 (empty layout) and -1001 (failure layout) are handled; any other code
     * leaves the current empty view unchanged. It reads adapter.recyclerView, so the adapter must
     * already be attached. With the default descRes of -1, the layout's own description text is
     * kept. Taps on either placeholder invoke onClick if one is given.
     */
    fun renderEmpty(
        code: Int,
        adapter: BaseQuickAdapter<*, *>,
        portrait: Boolean = true,
        @StringRes descRes: Int = -1,
        onClick: (() -> Unit)? = null
    ) {

        when (code) {
            -1002 -> {
                val empty = LayoutInflater.from(adapter.recyclerView.context)
                    .inflate(if (portrait) R.layout.newbee_empty_view_empty else R.layout.newbee_empty_view_empty_landscape, adapter.recyclerView, false)
                if (descRes > -1) {
                    empty.findViewById<TextView>(R.id.tv_desc).setText(descRes)
                }
                empty.setOnClickListener {
                    onClick?.invoke()
                }
                adapter.setEmptyView(empty)
            }
            -1001 -> {
                val empty = LayoutInflater.from(adapter.recyclerView.context)
                    .inflate(if (portrait) R.layout.newbee_empty_view_fail else R.layout.newbee_empty_view_fail_landscape, adapter.recyclerView, false)
                empty.setOnClickListener {
                    onClick?.invoke()
                }
                adapter.setEmptyView(empty)
            }
        }
    }

    fun renderFooter(
        subscribeAd: BaseQuickAdapter<*, *>,
        rv: RecyclerView,
        ctx: Context,
        portrait: Boolean = true,
        @LayoutRes portraitId: Int = R.layout.newbee_footer_no_more_data,
        @LayoutRes landscapeId: Int = R.layout.newbee_footer_no_more_data_landscape
    ) {
        // The footer is added only if the adapter has none and the RecyclerView has a parent,
        // which is used to inflate it with proper layout params; repeated calls add nothing.
        if (!subscribeAd.hasFooterLayout() && rv.parent != null) {
            subscribeAd.addFooterView(
                LayoutInflater.from(ctx)
                    .inflate(if (portrait) portraitId else landscapeId, rv.parent as ViewGroup, false)
            )
        }
    }

    fun dealFooter(
        status: NBStateData.DataStatus?, adapter: BaseQuickAdapter<*, *>, hasMore: Boolean,
        hideEnd: Boolean = true
    ){
        // Success with more data ends the current load; success without more data passes !hideEnd
        // || size < 10 to loadMoreEnd. With the default hideEnd, 8 items give true and 25 items
        // give false.
        if(status == NBStateData.DataStatus.SUCCESS){
            if(hasMore){
                adapter.loadMoreModule.loadMoreComplete()
            }else {
                //小于10条的话就不要上拉加载了
                adapter.loadMoreModule.loadMoreEnd(!hideEnd || adapter.data.size < 10)
            }
        }else{
            // Any non-success status, including null, still completes the load, so the list does
            // not stay in the loading state.
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun dealFooterDirect(
        status: NBStateData.DataStatus?,
        adapter: BaseQuickAdapter<*, *>,
        hasMore: Boolean,
        hideEnd: Boolean = true
    ){
        // Same as dealFooter, but without the item-count check: the flag passed to loadMoreEnd is
        // just !hideEnd.
        if(status == NBStateData.DataStatus.SUCCESS){
            if(hasMore){
                adapter.loadMoreModule.loadMoreComplete()
            }else {
                adapter.loadMoreModule.loadMoreEnd(!hideEnd)
            }
        }else{
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Passes the two default footer layouts explicitly, so it behaves like the defaulted overload
     * above.
     */
    fun renderFooter(
        subscribeAd: BaseQuickAdapter<*, *>,
        rv: RecyclerView,
        ctx: Context,
        portrait: Boolean
    ) {
        renderFooter(subscribeAd, rv, ctx, portrait, R.layout.newbee_footer_no_more_data, R.layout.newbee_footer_no_more_data_landscape)
    }
}
