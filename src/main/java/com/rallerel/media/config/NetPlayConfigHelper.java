/*
 * Gathers device facts as strings for a player config request: chip platform, API level, model and
 * the name of the first hardware H.264 decoder. The decoder name is looked up once by scanning the
 * codec list and kept in a static field, so later calls return it without scanning.
 */
package com.rallerel.media.config;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

/**
 * 请求播放器配置时上报的设备信息：服务端据此下发解码等配置。
 */
public final class NetPlayConfigHelper {

    /**
     * null means not yet scanned; an empty string means scanned with no hardware decoder found, so
     * that result is cached too.
     */
    private static volatile String sOmxcn;

    private NetPlayConfigHelper() {
    }

    /**
     * CPU（芯片平台）类型
     */
    public static String getCputy() {
        return Build.HARDWARE;
    }

    /**
     * 设备上 H.264 硬件解码器的名称，没有时为空串。
     */
    public static String getOmxcn() {
        String name = sOmxcn;
        if (name == null) {
            name = "";
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Encoders and names with the software prefixes are skipped; the first remaining
                // codec that lists video/avc wins, in list order.
                if (info.isEncoder() || isSoftwareCodec(info.getName())) {
                    continue;
                }
                if (supportsType(info, "video/avc")) {
                    name = info.getName();
                    break;
                }
            }
            sOmxcn = name;
        }
        return name;
    }

    /**
     * 系统 API 级别
     */
    public static String getApiVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 设备型号
     */
    public static String getMod() {
        return Build.MODEL;
    }

    private static boolean isSoftwareCodec(String name) {
        return name.startsWith("OMX.google.") || name.startsWith("c2.android.");
    }

    private static boolean supportsType(MediaCodecInfo info, String mime) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mime)) {
                return true;
            }
        }
        return false;
    }
}
