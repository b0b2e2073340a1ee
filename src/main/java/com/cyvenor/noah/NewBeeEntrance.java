/*
 * Wires the application's service layer at startup. init attaches the Application and channel,
 * initializes the shared NewBeeBCALContext, and then registers each implementation class under a
 * string key. Registration runs in two groups: beforeRegister adds log, keyValue and device ahead
 * of the rest. afterRegister then fetches the socialize service by key and calls preInit with the
 * attached application. The order matters, because that lookup only works after the "socialize"
 * registration has run.
 */
package com.cyvenor.noah;

import android.app.Application;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.socialize.INBSocializeService;
import com.cyvenor.newbeeimpls.auth.NewBeeAuthService;
import com.cyvenor.newbeeimpls.bitmapcompress.NBBitmapCompressServiceImpl;
import com.cyvenor.newbeeimpls.datacollect.NewBeeCollectDataService;
import com.cyvenor.newbeeimpls.datacollect.NewBeeCollectDataServiceNew;
import com.cyvenor.newbeeimpls.device.NewBeeDeviceService;
import com.cyvenor.newbeeimpls.eventbus.NewBeeEventBusService;
import com.cyvenor.newbeeimpls.imageload.NewBeeImageLoadService;
import com.cyvenor.newbeeimpls.kv.NewBeeKVService;
import com.cyvenor.newbeeimpls.log.NewBeeLogService;
import com.cyvenor.newbeeimpls.monitor.NewBeePerformanceMonitor;
import com.cyvenor.newbeeimpls.player.MgtvPlayerHelper;
import com.cyvenor.newbeeimpls.player.NBMgtvPlayerService;
import com.cyvenor.newbeeimpls.player.NBPlayerHeartbeatService;
import com.cyvenor.newbeeimpls.socialize.NBSocializeService;

/**
 * 应用层入口
 */
public final class NewBeeEntrance {
    public static void init(Application app, String channel) {
        // NBApplication is attached before the context is initialized and before afterRegister
        // reads NBApplication.getApp() to pass to preInit.
        NBApplication.attach(app, channel);
        NewBeeBCALContext.getIns().init(app);

        // The log, key-value and device services are registered first, so they are already in the
        // context when the remaining registrations run.
        beforeRegister();

        // Each key is a plain string, so the "socialize" key used here and the one passed to
        // getService in afterRegister must stay identical.
        NewBeeBCALContext.getIns().register("imageLoad", NewBeeImageLoadService.class);
        NewBeeBCALContext.getIns().register("mediaPlayer", NBMgtvPlayerService.class);
        NewBeeBCALContext.getIns().register("mediaPlayerHelper", MgtvPlayerHelper.class);
        NewBeeBCALContext.getIns().register("eventBus", NewBeeEventBusService.class);
        NewBeeBCALContext.getIns().register("collectData", NewBeeCollectDataService.class);
        NewBeeBCALContext.getIns().register("collectDataNew", NewBeeCollectDataServiceNew.class);
        NewBeeBCALContext.getIns().register("auth", NewBeeAuthService.class);
        NewBeeBCALContext.getIns().register("monitor", NewBeePerformanceMonitor.class);
        NewBeeBCALContext.getIns().register("socialize", NBSocializeService.class);
        NewBeeBCALContext.getIns().register("player_heartbeat", NBPlayerHeartbeatService.class);
        NewBeeBCALContext.getIns().register("compress", NBBitmapCompressServiceImpl.class);

        // Runs after every register call, so the socialize service is already registered when it
        // is looked up.
        afterRegister();
    }

    public static void afterRegister() {
        // The null check skips preInit when getService returns nothing for this key, and the cast
        // assumes that whatever is registered under "socialize" implements INBSocializeService.
        INBSocializeService socializeService = (INBSocializeService) NewBeeBCALContext.getIns().getService("socialize");
        if (socializeService != null) {
            socializeService.preInit(NBApplication.getApp());
        }
    }

    public static void beforeRegister() {
        NewBeeBCALContext.getIns().register("log", NewBeeLogService.class);
        NewBeeBCALContext.getIns().register("keyValue", NewBeeKVService.class);
        NewBeeBCALContext.getIns().register("device", NewBeeDeviceService.class);
    }
}
