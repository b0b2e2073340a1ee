/*
 * An interceptor reads its chain's current Request and returns a Response, typically the one from
 * proceed.
 */
package com.cyvenor.newbee.repo.source_chain

interface Interceptor {

    fun intercept(chain: Chain): Response

    interface Chain {

        fun request(): Request

        fun proceed(request: Request): Response
    }
}
