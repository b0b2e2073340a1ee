package com.cyvenor.newbeeimpls.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.device.INewBeeDeviceService;

import java.util.UUID;

/**
 * The device id is made once per installation and kept: the ANDROID_ID where the system has a
 * usable one, else a random UUID.
 */
public class NewBeeDeviceService implements INewBeeDeviceService {
    // The value some devices report for every unit, so it does not tell devices apart.
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";
    private static final String KEY_DEVICE_ID = "device_id";

    private String mDeviceId;

    @Override
    public synchronized String getDeviceId() {
        if (mDeviceId == null) {
            SharedPreferences prefs = NBApplication.getApp().getSharedPreferences("newbee_device", Context.MODE_PRIVATE);
            mDeviceId = prefs.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(mDeviceId)) {
                String androidId = getAndroidId();
                mDeviceId = TextUtils.isEmpty(androidId) || BROKEN_ANDROID_ID.equals(androidId)
                        ? UUID.randomUUID().toString().replace("-", "")
                        : androidId;
                prefs.edit().putString(KEY_DEVICE_ID, mDeviceId).apply();
            }
        }
        return mDeviceId;
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getAndroidId() {
        String id = Settings.Secure.getString(NBApplication.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public void dispose() {
    }
}
