// Stand-in for the Kotlin Android Extensions' generated synthetic properties of the layout
// newbee_layout_feed_player_controller (the compiler plugin no longer runs on this Kotlin version). Each property looks its
// view up by id on every access (no view cache); a missing view throws instead of giving null.
// Used by FeedPlayerController.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.newbee_layout_feed_player_controller.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvenor.newbee.R

val View.iv_play: ImageView get() = findViewById<ImageView>(R.id.iv_play)!!
val View.iv_mute: ImageView get() = findViewById<ImageView>(R.id.iv_mute)!!
val View.tv_count_down: TextView get() = findViewById<TextView>(R.id.tv_count_down)!!
val View.iv_cover: ImageView get() = findViewById<ImageView>(R.id.iv_cover)!!
val View.view_error_frame: View get() = findViewById<View>(R.id.view_error_frame)!!
val View.tv_error_tip_prefix: TextView get() = findViewById<TextView>(R.id.tv_error_tip_prefix)!!
val View.tv_error_tip_suffix: TextView get() = findViewById<TextView>(R.id.tv_error_tip_suffix)!!
val View.loading_mask: View get() = findViewById<View>(R.id.loading_mask)!!
