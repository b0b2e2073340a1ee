// Stand-in for the Kotlin Android Extensions' generated synthetic properties of the layout
// newbee_view_feed_video_detail (the compiler plugin no longer runs on this Kotlin version). Each property looks its
// view up by id on every access (no view cache); a missing view throws instead of giving null.
// Used by FeedVideoDetailView.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.newbee_view_feed_video_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.view.flex.NBFlowLayout

val View.fl_tab: NBFlowLayout get() = findViewById<NBFlowLayout>(R.id.fl_tab)!!
val View.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val View.iv_cover_small: ImageView get() = findViewById<ImageView>(R.id.iv_cover_small)!!
val View.tv_desc: TextView get() = findViewById<TextView>(R.id.tv_desc)!!
val View.tv_short_desc: TextView get() = findViewById<TextView>(R.id.tv_short_desc)!!
val View.tv_desc_real: TextView get() = findViewById<TextView>(R.id.tv_desc_real)!!
val View.iv_quoting_end: ImageView get() = findViewById<ImageView>(R.id.iv_quoting_end)!!
val View.iv_quoting_end_short: ImageView get() = findViewById<ImageView>(R.id.iv_quoting_end_short)!!
val View.tv_look_all: TextView get() = findViewById<TextView>(R.id.tv_look_all)!!
