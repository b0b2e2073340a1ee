/*
 * Holds the settings for one video-source lookup: two interceptor lists plus the card's album,
 * sequence id and preload flag, all filled through the fluent Builder. RealSourceHunter reads
 * these settings and runs the pre-interceptors before the source cache step and the regular
 * interceptors after it.
 */
package com.cyvenor.newbee.repo.source_chain

import com.cyvenor.newbee.model.video.AlbumBean
import okhttp3.internal.toImmutableList

class PlaySourceClient(builder: Builder) {

    @get:JvmName("interceptors")
    val interceptors: List<Interceptor> = builder.interceptors.toImmutableList()
    @get:JvmName("preInterceptors")
    val preInterceptors: List<Interceptor> = builder.preInterceptors.toImmutableList()
    @get:JvmName("album")
    val album = builder.album
    @get:JvmName("seqId")
    val seqId = builder.seqId
    val isPreload = builder.isPreload

    class Builder {

        internal val interceptors: MutableList<Interceptor> = ArrayList()
        /**
         * Pre-interceptors run before the cache step, so request.cacheItem is still null when they
         * see the request.
         */
        internal val preInterceptors: MutableList<Interceptor> = ArrayList()
        internal var album: AlbumBean? = null
        internal var seqId: Long = 0
        internal var isPreload = false

        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        fun addPreInterceptor(interceptor: Interceptor): Builder {
            preInterceptors.add(interceptor)
            return this
        }

        /**
         * A null album is stored as is, and Request.obtainCard then leaves albumId, vid and def at
         * their defaults.
         */
        fun configCard(album: AlbumBean?, seqId: Long, isPreload: Boolean): Builder {
            this.album = album
            this.seqId = seqId
            this.isPreload = isPreload
            return this
        }

        fun build(): PlaySourceClient {
            return PlaySourceClient(this)
        }
    }
}
