/*
 * Persists the privacy policy version under one NBKV key, and reports 1 until a version has been
 * stored.
 */
package com.cyvenor.newbee.common;

import com.cyvenor.newbee.bcal.kv.NBKV;

/**
 * 隐私协议版本
 */
public class NBPrivacyPolicyVersion {

    public static int getLastVersion() {
        return NBKV.getInt("_privacy_policy_version_", 1);
    }

    public static void setVersion(int version) {
        NBKV.putInt("_privacy_policy_version_", version);
    }
}
