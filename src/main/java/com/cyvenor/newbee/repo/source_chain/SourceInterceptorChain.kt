/*
 * Runs a request through interceptors in list order: each proceed call builds a new chain one
 * index further on, holding the request that was passed in.
 */
package com.cyvenor.newbee.repo.source_chain

class SourceInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: Request
) : Interceptor.Chain {

    internal fun copy(
        index: Int,
        request: Request
    ) = SourceInterceptorChain(
        interceptors,
        index, request
    )

    override fun request(): Request {
        return request
    }

    override fun proceed(request: Request): Response {
        // Throws IllegalStateException if the last interceptor calls proceed instead of returning
        // a response.
        check(index < interceptors.size)
        val chain = copy(index + 1, request)
        return interceptors[index].intercept(chain)
    }
}
