/*
 * Reads ConnectivityManager's active network to classify the connection as WIFI, mobile or none,
 * maps mobile subtypes to generation labels such as "3G", "LTE" or "5G", and turns labels into
 * numeric codes. getCurrentNetworkTypeValue chains getCurrentNetworkType into
 * translateNetworkTypeValue. isNetworkAvailable scans every network rather than only the active
 * one, and getSimOperatorName maps the SIM operator code to a carrier name. isWifiNetwork and
 * isNetworkConnected tolerate a null Context or ConnectivityManager; the other methods require
 * both to be present.
 */
package com.cyvenor.newbee.bcal.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Network相关工具类
 *
 */
public final class NetworkUtil {

    /**
     * Static helpers only; no instances.
     */
    private NetworkUtil() {
    }

    /**
     * 是否WIFI网络
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiNetwork(Context context) {
        // A null context yields false instead of an exception.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        // Only the active network counts, so this is false while mobile data is the active
        // network.
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 网络是否已链接
     *
     * @param context 上下文
     * @return 是否已链接
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // An active network is not enough by itself; it must also be in the connected state.
        return (info != null && info.isConnected());
    }

    /**
     * 是否mobile网络
     */
    @SuppressLint("MissingPermission")
    public static boolean isMobileNetwork(Context context) {
        // No null checks: a null context or ConnectivityManager throws NullPointerException.
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        return (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型
     */
    @SuppressLint("MissingPermission")
    public static String getCurrentNetworkType(Context context) {
        // Returned when there is no active network or it is not connected.
        String strNetworkType = "NONETWORK";
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) { //WIFI
                strNetworkType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // TD-SCDMA 按 3G 处理
                if ("TD-SCDMA".equals(info.getSubtypeName())) {
                    strNetworkType = "3G";
                } else {
                    // Other subtypes go through translateMobileType, e.g. subtype 13 gives "LTE"
                    // and 20 gives "5G".
                    int subType = info.getSubtype();
                    strNetworkType = translateMobileType(subType);
                }
            } else {
                // A connected active network that is neither WIFI nor mobile gets "UNKNOWN".
                strNetworkType = "UNKNOWN";
            }
        }

        return strNetworkType;
    }

    public static int translateNetworkTypeValue(String strNetType) {
        // Codes: WIFI 1, 3G 2, LTE 3, 2G 4; any label not listed, including null, keeps the
        // default 5.
        int network_type_value = 5;
        if (TextUtils.equals(strNetType, "WIFI")) {
            network_type_value = 1;
        } else if (TextUtils.equals(strNetType, "LTE")) {
            network_type_value = 3;
        } else if (TextUtils.equals(strNetType, "3G")) {
            network_type_value = 2;
        } else if (TextUtils.equals(strNetType, "2G")) {
            network_type_value = 4;
        } else if (TextUtils.equals(strNetType, "NONETWORK")) {
            network_type_value = 5;
        } else if (TextUtils.equals(strNetType, "UNKNOWN")) {
            network_type_value = 5;
        }
        return network_type_value;
    }

    public static int getCurrentNetworkTypeValue(Context context) {
        // Example: a connected LTE network gives "LTE", which translates to 3.
        String strNetworkType = getCurrentNetworkType(context);

        return translateNetworkTypeValue(strNetworkType);
    }

    /**
     * 检查网络是否可用
     *
     * @param activity 上下文
     * @return true  如果网络可用，否则false
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context activity) {
        // The argument must be non-null; only its application context is used.
        boolean networkAvailable = false;
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Returns true as soon as any network reports CONNECTED, active or not; an empty or null
        // array leaves the result false.
        NetworkInfo[] networkinfo = connectivityManager.getAllNetworkInfo();
        if (networkinfo != null && networkinfo.length > 0) {
            for (int i = 0; i < networkinfo.length; i++) {
                if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    networkAvailable = true;
                    break;
                }
            }
        }
        return networkAvailable;
    }


    /**
     * 获取网络信息提供商
     *
     * @param context 上下文
     * @return 网络信息提供商名称
     */
    public static String getSimOperatorName(Context context) {

        // Returned when the operator code matches none of the lists below.
        String providerName = "OHTER";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Compares the full operator code string against each carrier's list and returns on the
        // first match; context and TelephonyManager must be non-null.
        String operator = manager.getSimOperator();
        // 中国联通
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            providerName = "中国联通";
            return providerName;
        }
        // 中国移动
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            providerName = "中国移动";
            return providerName;
        }
        // 中国电信
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            providerName = "中国电信";
            return providerName;
        }
        // 中国铁通
        if ("46020".equals(operator)) {
            providerName = "中国铁通";
            return providerName;
        }

        return providerName;
    }

    /**
     * 将获取的int类型的网络类型转换为字符串
     */
    public static String translateMobileType(int type) {
        // Takes a mobile subtype as returned by NetworkInfo.getSubtype; any value without a case,
        // such as 0, gives "UNKNOWN".
        switch (type) {
            case 1:
                return "2G";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "2G";
            case 5:
                return "3G";
            case 6:
                return "3G";
            case 7:
                return "2G";
            case 8:
                return "3G";
            case 9:
                return "3G";
            case 10:
                return "3G";
            case 11:
                return "2G";
            case 12:
                return "3G";
            case 13:
                return "LTE";
            case 14:
                return "3G";
            case 15:
                return "3G";
            case 20:
                return "5G";
        }
        return "UNKNOWN";
    }
}
