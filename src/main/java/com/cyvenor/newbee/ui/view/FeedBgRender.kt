/*
 * Cross-fades a blurred copy of the row's crossImage using two stacked ImageViews. Even positions
 * load into pingView and odd positions into pongView, so consecutive positions alternate targets.
 * Only when the image is ready does the loaded view fade in over 250 ms while the other fades out.
 */
package com.cyvenor.newbee.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.ImageRequestListener
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.ui.vh.FeedV2VH

object FeedBgRender {
    fun renderBgBlur(position: Int, vh: FeedV2VH, ctx: Context, pingView: ImageView,
        pongView: ImageView) {

        // Position 4 loads into pingView and 5 into pongView. A negative odd position gives -1,
        // which also takes the else branch.
        if (position % 2 == 0) {
            NBImageLoadService.load(ctx,
                ImageConfigImpl.builder()
                    .imageView(pingView)
                    .blurValue(8)
                    .blurSampling(20)
                    .url(vh.crossImage)
                    .blurColorInt(ContextCompat.getColor(ctx,
                        R.color.newbee_blur_layer_color))
                    .loadListener(object : ImageRequestListener {
                        // Alphas are set first, so the fade starts from the old view fully shown
                        // and the new one hidden, even if a previous fade was still running.
                        override fun onResourceReady(resource: Drawable?) {
                            pongView.alpha = 1F
                            pingView.alpha = 0F
                            pingView.animate().alpha(1F).setDuration(250L).start()
                            pongView.animate().alpha(0F).setDuration(250L).start()
                        }

                        // A failed load changes neither view's alpha.
                        override fun onLoadFailed() {
                        }
                    })
                    .build())
        } else {
            NBImageLoadService.load(ctx,
                ImageConfigImpl.builder()
                    .imageView(pongView)
                    .blurValue(8)
                    .blurSampling(20)
                    .url(vh.crossImage)
                    .blurColorInt(ContextCompat.getColor(ctx,
                        R.color.newbee_blur_layer_color))
                    .loadListener(object : ImageRequestListener {
                        // Same as the even branch with the roles swapped: pongView fades in over
                        // pingView.
                        override fun onResourceReady(resource: Drawable?) {
                            pingView.alpha = 1F
                            pongView.alpha = 0F
                            pongView.animate().alpha(1F).setDuration(250L).start()
                            pingView.animate().alpha(0F).setDuration(250L).start()

                        }

                        override fun onLoadFailed() {
                        }
                    })
                    .build())
        }

    }
}
