package com.cyvenor.newbee.collectdata.utils;

import java.util.Map;

/**
 * Turns the "lob" extension fields of an event into the one text value that is reported.
 */
public class LobUtils {

    /**
     * Joins the entries as key=value pairs with "&", e.g. {plid=12, screen=1} gives
     * "plid=12&screen=1". A null value gives an empty value; an empty map gives "".
     */
    public static String arrayMapToString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
