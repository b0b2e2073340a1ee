/*
 * Load-more footer whose layout is inflated in getRootView. The loading, complete and fail states
 * all return the same placeholder view. Only the end state returns a separate view. So the footer
 * looks different only when no more data remains.
 */
package com.cyvenor.newbee.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvenor.newbee.R

class RecommendSupLoadMoreView : BaseLoadMoreView() {
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.view_placeholder)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        // The only state mapped to its own view.
        return holder.getView(R.id.cl_load_end)

    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.view_placeholder)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.view_placeholder)

    }

    override fun getRootView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.newbee_footer_no_more_data_recomend, parent, false)
    }
}
