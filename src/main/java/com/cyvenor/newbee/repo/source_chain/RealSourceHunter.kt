/*
 * Builds the full interceptor list for a PlaySourceClient, creates the starting Request from the
 * client's card data, and runs the chain from index 0 to get the Response.
 */
package com.cyvenor.newbee.repo.source_chain

class RealSourceHunter(val client: PlaySourceClient) {

    fun huntSource(): Response {
        val allInterceptors = ArrayList<Interceptor>()
        allInterceptors.addAll(client.preInterceptors)
        allInterceptors.add(SourceCacheInterceptor())
        allInterceptors.addAll(client.interceptors)
        allInterceptors.add(ResultResponseInterceptor())
        val request = Request(client.seqId, client.isPreload)
        request.obtainCard(client.album)
        return SourceInterceptorChain(allInterceptors, 0, request).proceed(request)
    }
}
