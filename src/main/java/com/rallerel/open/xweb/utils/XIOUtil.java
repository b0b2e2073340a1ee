/*
 * Closes several resources in one call without throwing.
 */
package com.rallerel.open.xweb.utils;

import java.io.Closeable;
import java.io.IOException;

public class XIOUtil {

    /**
     * 依次关闭，跳过 null，关闭异常只打印
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                // Catching per item means one failing close does not stop the rest from being
                // closed.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
