/*
 * Saves one video together with its album as Gson JSON in NBKV under a single fixed key;
 * outputVideo reads that pair back, and clearVideo erases it.
 */
package com.cyvenor.newbee.utils

import com.google.gson.Gson
import com.cyvenor.newbee.bcal.kv.NBKV
import com.cyvenor.newbee.model.video.AlbumBean
import com.cyvenor.newbee.model.video.VideoBean
import com.cyvenor.newbee.model.video.VideoBeanWrapper

object SuspendedExt {
    private val gGson = Gson()
    fun inputVideo(
            album: AlbumBean?, video: VideoBean?
    ) {
        // If either argument is null, an empty string is stored, which outputVideo treats as no
        // saved video.
        if(video != null && album != null){
            NBKV.putString("suspended_video", gGson.toJson(
                    VideoBeanWrapper(video, album)
            ))
        } else {
            NBKV.putString("suspended_video", "")
        }
    }

    fun clearVideo() {
        inputVideo(null, null)
    }

    fun outputVideo(): VideoBeanWrapper? {
        val json = NBKV.getString("suspended_video", "")

        return if (json.isNullOrEmpty()) null else {
            // Malformed JSON is logged and turned into null instead of being thrown to the caller.
            try {
                gGson.fromJson(json, VideoBeanWrapper::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
