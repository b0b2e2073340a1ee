// Stand-in for the Kotlin Android Extensions' generated synthetic properties of the layout
// newbee_activity_feed_v2 (the compiler plugin is not usable in this build). Each property looks
// its view up by id on every access; there is no view cache.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.newbee_activity_feed_v2

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.cyvenor.newbee.R
import com.cyvenor.newbee.ui.view.SuspendedWindow

val Activity.sw_floating: SuspendedWindow get() = findViewById<SuspendedWindow>(R.id.sw_floating)!!

val Activity.vp_container: ViewPager get() = findViewById<ViewPager>(R.id.vp_container)!!
