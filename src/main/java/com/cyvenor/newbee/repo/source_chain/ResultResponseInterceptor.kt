package com.cyvenor.newbee.repo.source_chain

/**
 * The last interceptor of the chain: turns the request, as the interceptors before left it, into
 * the Response. It does not proceed, since there is nothing after it.
 */
class ResultResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return Response.copy(chain.request())
    }
}
