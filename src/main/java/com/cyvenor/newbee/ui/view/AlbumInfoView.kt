/*
 * Shows an album row whose badge depends on tagType, read from XML. Type 1 shows an update-time
 * label. Type 2 shows a ranking drawable picked by the ranking attribute. init reads the
 * attributes and renders the badge once. renderInfo then fills the cover and texts, and uses the
 * same tagType to choose between the update description and the heat value for the extra line.
 */
package com.cyvenor.newbee.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.utils.ScreenUtil
import skin.support.widget.SkinCompatFrameLayout

class AlbumInfoView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : SkinCompatFrameLayout(ctx, attrs, defStyleAttr) {

    companion object

    var tagType: Int = 1
    var ranking: Int = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.newbee_view_album_info, this)

        // Both attributes default to 1 when missing. The typed array is recycled once both are
        // read.
        val a = context.obtainStyledAttributes(attrs,
            R.styleable.NewBeeAlbumInfoView)
        tagType = a.getInteger(R.styleable.NewBeeAlbumInfoView_newbee_type, 1)
        ranking = a.getInteger(R.styleable.NewBeeAlbumInfoView_newbee_list_ranking, 1)
        a.recycle()
        renderTag()
    }

    /**
     * Default lazy is synchronized, and the value is computed on first use.
     */
    private val radius by lazy {
        ScreenUtil.dp2px(context, 4F)
    }

    /**
     * Any tagType other than 1 or 2 leaves both views as inflated. Changing tagType or ranking
     * after init has no effect until this is called again.
     */
    fun renderTag() {
        if (tagType == 1) {
            findViewById<ImageView>(R.id.iv_list_tag).visibility = View.GONE
            findViewById<TextView>(R.id.tv_update_label).visibility = View.VISIBLE
        } else if (tagType == 2) {
            findViewById<ImageView>(R.id.iv_list_tag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_update_label).visibility = View.GONE
            // Looks up the drawable by name at runtime. For example, ranking 3 resolves
            // newbee_list_ranking_3.
            val identifier = resources.getIdentifier("newbee_list_ranking_$ranking",
                "drawable", context.packageName)
            // 0 means no resource has that name, so the current image is kept.
            if (identifier > 0) {
                findViewById<ImageView>(R.id.iv_list_tag).setImageResource(identifier)
            }
        }
    }

    /**
     * A null bean leaves every view as it was.
     */
    fun renderInfo(albumBean: AlbumBean?) {
        if (albumBean != null) {
            NBImageLoadService.load(context, ImageConfigImpl.builder()
                .imageView(findViewById(R.id.iv_album_cover))
                .url(albumBean.verticalImg)
                .corner(radius)
                .placeholder(R.drawable.newbee_placeholder_p)
                .build())

            findViewById<TextView>(R.id.tv_album_name).text = albumBean.albumTitle
            findViewById<TextView>(R.id.tv_album_desc).text = albumBean.albumSubTitle
            findViewById<TextView>(R.id.tv_album_additional_info).text =
                if (tagType == 1)
                    albumBean.albumUpdateSerialNoDesc
                else
                    "${albumBean.heatValue}火力值"

            if (tagType == 1) {
                // An empty time hides the label; a recycled view shows it again for a time.
                if (albumBean.albumUpdateTimeDesc.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_update_label).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_update_label).text = albumBean.albumUpdateTimeDesc
                    findViewById<TextView>(R.id.tv_update_label).visibility = View.VISIBLE
                }
            }

        }
    }
}
