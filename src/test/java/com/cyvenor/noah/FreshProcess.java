/*
 * Clears the static state an earlier test left in the app's singletons, so the Application
 * Robolectric builds for the next test starts as it would in a new process. It installs HostMedia
 * and HostCallbacks, then nulls or empties each cached singleton, service, flag, tip cache and
 * view-model store. The two databases are closed before they are dropped. The image-load service
 * is the only one it fetches again, through the context.
 */
package com.cyvenor.noah;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.common.AppManager;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.repo.feed.video.NBVideoSourceTaskManager;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.NBSearchHistoryManager;
import com.cyvenor.newbee.utils.player_mananger.PlayerV2Manager;
import com.cyvenor.newbee.vm.NBSingleBoxLiveData;
import com.cyvenor.newbee.vm.NBSingletonStateLiveData;
import com.cyvenor.newbeeimpls.player.MgtvFlowReporter;
import com.cyvenor.newbeeimpls.player.NBPlayerHeartbeatManager;
import com.rallerel.open.xweb.db.XDBManager;
import com.rallerel.open.xweb.pm.FileDownloader;
import com.rallerel.open.xweb.pm.XPackageManager;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for each test but keeps the classes' statics: what the app
 * keeps for its process (services, session, database) is dropped, as a new process would.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void begin() throws Exception {
        HostMedia.install();
        HostCallbacks.install();
        // The cache is emptied before the image-load service is fetched again below; swapping the
        // two lines would do the lookup while the earlier test's entries are still cached.
        NewBeeBCALContext.getIns().mServiceCaches.clear();
        NBKV.sService = null;
        NBImageLoadService.sService = NewBeeBCALContext.getIns().getService("imageLoad");
        NBSessionManager.sIns = null;
        AppManager.sAlive = false;
        NBApplication.sActivityCount = 0;
        MgtvFlowReporter.mReportMode = 0;
        NBGlobalSetting.sAllowSkipMobileNetwork = false;
        // This private static is reached by reflection: getDeclaredField finds it, setAccessible
        // lifts the access check, and set(null, null) writes null into the static field, needing
        // no instance.
        Field feedPlayers = PlayerV2Manager.class.getDeclaredField("instance");
        feedPlayers.setAccessible(true);
        feedPlayers.set(null, null);
        MgtvFlowReporter.sDeviceService = null;
        NBPlayerHeartbeatManager.sMgr = null;
        NBVideoSourceTaskManager.sIns = null;
        // The earlier connection is closed before its manager is dropped, so it is not left open;
        // the null check skips this when no manager was made.
        if (XDBManager.sInstance != null) {
            XDBManager.sInstance.mDaoSession.getDatabase().close();
            XDBManager.sInstance = null;
        }
        FileDownloader.Instance = null;
        NBGlobalSetting.isLoadCustomTabbarIcon = false;
        // The players' once-per-process tips (mobile data, resume from history).
        com.cyvenor.newbee.common.NBTipsMemoryCache.sShowNoWiFiTips = false;
        com.cyvenor.newbee.common.NBTipsMemoryCache.sAlbumPlayHistoryTips.clear();
        // The shared view models and the feed's state, observed by screens of earlier tests that were never destroyed.
        NBApplication.getIns().mViewModelStore.clear();
        NBSingletonStateLiveData.sSingleton = null;
        NBSingleBoxLiveData.sSingleton = null;
        XPackageManager.mXPackageManager = null;
        Field searchHistory = NBSearchHistoryManager.class.getDeclaredField("sIns");
        searchHistory.setAccessible(true);
        searchHistory.set(null, null);
        Field instance = NewBeeDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Same close-then-null order as for the web database; a null field has nothing to close
        // and stays null.
        if (instance.get(null) != null) {
            ((NewBeeDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }
}
