/*
 * Supplies the footer used by the load-more module, inflated from newbee_view_load_more. The
 * loading, complete and failed states all return the same placeholder view, so only the load-end
 * state shows distinct content.
 */
package com.cyvenor.newbee.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R

class SupLoadMoreView : BaseLoadMoreView() {

    /**
     * Inflated without attaching, because the RecyclerView adds the footer itself.
     */
    override fun getRootView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.newbee_view_load_more, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.view_placeholder)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.view_placeholder)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.cl_load_end)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.view_placeholder)
    }
}
