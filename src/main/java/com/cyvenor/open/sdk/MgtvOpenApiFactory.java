/*
 * Returns a new MgtvOpenApiImpl on each call to create, typed only as the MgtvOpenApi interface.
 */
package com.cyvenor.open.sdk;

import com.cyvenor.open.sdk.api.MgtvOpenApi;
import com.cyvenor.open.sdk.impl.MgtvOpenApiImpl;

public class MgtvOpenApiFactory {
    public static MgtvOpenApi create() {
        return new MgtvOpenApiImpl();
    }
}
