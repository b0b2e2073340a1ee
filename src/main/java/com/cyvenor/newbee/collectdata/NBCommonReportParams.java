/*
 * Builds the parameter set shared by every analytics event, held in a single lazily created
 * instance whose map is filled through chainable setters. On the first call, get() fills device,
 * channel, session id, OS and app version fields. On every call it refreshes the values that
 * change at run time: network type, current time, p2p, paid, rdc, rch, src and the logged-in
 * user's uuid. It then returns the same instance, and events merge toMap() into their own maps
 * when they report.
 */
package com.cyvenor.newbee.collectdata;

import android.os.Build;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class NBCommonReportParams {

    public final Map<String, Object> mParams = new HashMap<>();

    /**
     * Each setter overwrites its key and returns this so calls can be chained.
     */
    public NBCommonReportParams setDid(String did) {
        mParams.put("did", did);
        return this;
    }

    public NBCommonReportParams setCh(String ch) {
        mParams.put("ch", ch);
        return this;
    }

    public NBCommonReportParams setUuid(String uuid) {
        mParams.put("uuid", uuid);
        return this;
    }

    public NBCommonReportParams setSid(String sid) {
        mParams.put("sid", sid);
        return this;
    }

    public NBCommonReportParams setNet(int net) {
        mParams.put("net", net);
        return this;
    }

    public NBCommonReportParams setIsdebug(int isdebug) {
        mParams.put("isdebug", isdebug);
        return this;
    }

    public NBCommonReportParams setMf(String mf) {
        mParams.put("mf", mf);
        return this;
    }
    public NBCommonReportParams setModel(String model) {
        mParams.put("model", model);
        return this;
    }

    public NBCommonReportParams setSver(String sver) {
        mParams.put("sver", sver);
        return this;
    }

    public NBCommonReportParams setAver(String aver) {
        mParams.put("aver", aver);
        return this;
    }

    public NBCommonReportParams setNtime(long ntime) {
        mParams.put("ntime", ntime);
        return this;
    }

    public NBCommonReportParams setAbroad(int abroad) {
        mParams.put("abroad", abroad);
        return this;
    }

    public NBCommonReportParams setP2p(int p2p) {
        mParams.put("p2p", p2p);
        return this;
    }

    public NBCommonReportParams setAgemod(int agemod) {
        mParams.put("agemod", agemod);
        return this;
    }

    public NBCommonReportParams setOaid(String oaid) {
        mParams.put("oaid", oaid);
        return this;
    }

    public NBCommonReportParams setPaid(String paid) {
        mParams.put("paid", paid);
        return this;
    }

    public NBCommonReportParams setRdc(String rdc) {
        mParams.put("rdc", rdc);
        return this;
    }

    public NBCommonReportParams setRch(String rch) {
        mParams.put("rch", rch);
        return this;
    }

    public NBCommonReportParams setSrc(String src) {
        mParams.put("src", src);
        return this;
    }


    /**
     * Returns the live backing map, not a copy; events copy its entries with putAll, and a later
     * get() rewrites the refreshed keys in place.
     */
    @NonNull
    public Map<String, Object> toMap() {
        return mParams;
    }

    /**
     * Created on the first get() and reused for all later calls.
     */
    public static NBCommonReportParams sCommonParams;

    @NonNull
    public static NBCommonReportParams get() {
        // Values set in this block are read only when the instance is first created, so later
        // changes to NBReportParamsManager.sid or abroad never reach the shared map.
        if (sCommonParams == null) {
            sCommonParams = new NBCommonReportParams();
            sCommonParams.setDid(NBDeviceInfo.getDeviceId())
                    .setCh(NBApplication.getChannel())
                    .setAgemod(0)
                    .setSid(NBReportParamsManager.getIns().sid)
                    .setIsdebug(0)
                    .setMf(Build.MANUFACTURER)
                    .setModel(Build.MODEL)
                    .setSver("aphone-" + Build.VERSION.RELEASE)
                    .setAver("imgotv-dm-" + AppUtil.getVersionName())
                    .setAbroad(NBReportParamsManager.getIns().abroad)
                    .setOaid("");
        }

        // Refreshed on each call, so ntime is the moment an event reports, and a paid value stored
        // by NBPvEvent.setPaid appears in the next event's common fields.
        sCommonParams.setP2p(NBReportParamsManager.getIns().p2p)
                .setNet(NetworkUtil.getCurrentNetworkTypeValue(NBApplication.getApp()))
                .setNtime(System.currentTimeMillis())
                .setPaid(NBReportParamsManager.getIns().paid)
                .setRdc(NBReportParamsManager.getIns().rdc)
                .setRch(NBReportParamsManager.getIns().rch)
                .setSrc(NBReportParamsManager.getIns().src);

        // Anonymous sessions get an empty uuid, which also replaces any uuid left from an earlier
        // logged-in call.
        sCommonParams.setUuid(NBSessionManager.getSession().isLogged() ? NBSessionManager.getSession().getUserInfo().getUuid() : "");
        return sCommonParams;
    }
}
