// Stand-in for the Kotlin Android Extensions' generated synthetic properties of the layout
// newbee_view_definition_selector (the compiler plugin no longer runs on this Kotlin version). Each property looks its
// view up by id on every access (no view cache); a missing view throws instead of giving null.
// Used by NBDefinitionPanel.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.newbee_view_definition_selector.view

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.cyvenor.newbee.R

val View.fl_def: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_def)!!
val View.ll_def_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_def_container)!!
