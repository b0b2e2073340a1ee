package com.cyvenor.newbee.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting "noah.backend" (a system property holding a base URL such as http://localhost:8080):
 * when given, every request of the app's HTTP clients goes to that server, with scheme, host and
 * port replaced and path and query kept. Without it, requests keep the hosts the code names.
 */
public final class BackendRedirect implements Interceptor {
    public static final String SETTING = "noah.backend";
    public static final BackendRedirect INSTANCE = new BackendRedirect();

    private BackendRedirect() {
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String setting = System.getProperty(SETTING);
        HttpUrl backend = setting == null ? null : HttpUrl.parse(setting);
        if (backend == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
