/*
 * Tells the callback whether the music stream is at volume zero each time a volume-changed
 * broadcast arrives. As a lifecycle observer, it registers itself with the given context on create
 * and unregisters on destroy.
 */
package com.cyvenor.newbee.utils.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cyvenor.newbee.NBApplication

class VolumeBroadcastReceiver(val context: Context?, val volumeChangeCallback: ((isMute: Boolean) -> Unit)) : BroadcastReceiver(),
    LifecycleObserver {

    /**
     * Created without locking on first use. It is read only from onReceive.
     */
    val audioManager by lazy(LazyThreadSafetyMode.NONE) {
        NBApplication.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            AUDIO_VOLUME_CHANGED_ACTION -> {
                // If audioManager is null, null == 0 is false, so the callback reports not muted.
                volumeChangeCallback.invoke(audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // With a null context the receiver is never registered, and the callback never fires.
        context?.run {
            registerReceiver(this@VolumeBroadcastReceiver, IntentFilter().apply {
                addAction(AUDIO_VOLUME_CHANGED_ACTION)
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws, so the exception is
            // caught and printed.
            context?.unregisterReceiver(this@VolumeBroadcastReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        private const val AUDIO_VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    }

}
