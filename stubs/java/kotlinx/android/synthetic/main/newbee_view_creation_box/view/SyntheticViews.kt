// Stand-in for the Kotlin Android Extensions' generated synthetic properties of the layout
// newbee_view_creation_box (the compiler plugin no longer runs on this Kotlin version). Each property looks its
// view up by id on every access (no view cache); a missing view throws instead of giving null.
// Used by CreationBoxView.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.newbee_view_creation_box.view

import android.view.View
import android.widget.TextView
import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView
import com.cyvenor.newbee.ui.view.creation_progress.CreationProgressView

val View.cp_box: CreationProgressView get() = findViewById<CreationProgressView>(R.id.cp_box)!!
val View.tv_contribution: NewBeeGradientTextView get() = findViewById<NewBeeGradientTextView>(R.id.tv_contribution)!!
val View.tv_no_login: TextView get() = findViewById<TextView>(R.id.tv_no_login)!!
val View.tv_rate: TextView get() = findViewById<TextView>(R.id.tv_rate)!!
val View.tv_ratio_unit: TextView get() = findViewById<TextView>(R.id.tv_ratio_unit)!!
val View.tv_ratio: TextView get() = findViewById<TextView>(R.id.tv_ratio)!!
val View.tv_completed: TextView get() = findViewById<TextView>(R.id.tv_completed)!!
val View.tv_over: TextView get() = findViewById<TextView>(R.id.tv_over)!!
