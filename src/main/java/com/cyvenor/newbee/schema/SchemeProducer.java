/*
 * Builds a market URI string that points at the details page for the running app's own package.
 */
package com.cyvenor.newbee.schema;

import com.cyvenor.newbee.NBApplication;

public class SchemeProducer {

    public static String generateAppMarket() {
        StringBuilder sb = new StringBuilder("market");
        sb.append("://details?id=")
                .append(NBApplication.getApp().getPackageName());
        return sb.toString();
    }
}
