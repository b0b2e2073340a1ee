package com.cyvenor.newbee.repo.source_chain

/**
 * Runs before the source lookup and hands the play position the caller kept for this card (ms,
 * 0 when there is none) to the request. SeekPositionInterceptor then decides the start position.
 */
class CacheHistoryInterceptor(private val position: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        request.position = position
        return chain.proceed(request)
    }
}
