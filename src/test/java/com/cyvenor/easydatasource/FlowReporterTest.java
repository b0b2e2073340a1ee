/*
 * Checks that the flow reporter is set up only when the saved player config turns flow_report_mode
 * on, and that a FlowReporter sums what it is pushed into JSON reports. Each test starts from a
 * fresh process state, so the reporter's init flag and saved config from other tests do not carry
 * over. Reports reach a static callback, which here appends them to a list. Each push adds its
 * bytes to its provider's total, and each trigger or stop sends one report and starts the totals
 * again.
 */
package com.cyvenor.easydatasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.device.INewBeeDeviceService;
import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.model.NBPlayerConfig;
import com.cyvenor.newbeeimpls.player.MgtvFlowReporter;
import com.cyvenor.newbeeimpls.utils.AppUtil;
import com.cyvenor.noah.FreshProcess;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Flow reporting, set up from the player config and fed by a stream's reporter (libFlowReporter stand-in). */
@RunWith(RobolectricTestRunner.class)
public class FlowReporterTest {

    @Before
    public void freshProcess() throws Exception {
        // Without this reset, an earlier test's player config or reporter init could make the
        // first assertFalse fail.
        FreshProcess.begin();
    }

    @Test
    public void thePlayerConfigsFlowReportModeSetsUpTheReporterWhichCountsWhatItIsPushed() {
        Application app = RuntimeEnvironment.getApplication();
        // A player config without the mode leaves flow reporting off.
        NBPlayerConfig.save(new NBPlayerConfig());
        // A player is built with the mode unset, so the reporter must stay uninitialised.
        new NBPlayer(app);
        assertFalse(MgtvFlowReporter.isInitFlowReporter());

        // With the mode on, the next player loads the reporter and gives it the global config.
        NBPlayerConfig config = new NBPlayerConfig();
        // Setting the mode to "1" and building a new player is what sets the reporter up.
        config.flow_report_mode = "1";
        NBPlayerConfig.save(config);
        new NBPlayer(app);
        assertTrue(MgtvFlowReporter.isInitFlowReporter());

        List<String> reports = new ArrayList<>();
        // Every report string the reporter sends is appended here, in order.
        FlowReporter.setReportCallBack(reports::add);
        FlowReporter reporter = new FlowReporter("cdn.example", FlowReporter.kReportModeSingle, "feed");
        reporter.setVideoMetadata(12, 3456, "hd");
        reporter.start("player-1");
        reporter.pushFlowInfo("seg1.ts", 1000, FlowReporter.kProviderCDN);
        reporter.pushFlowInfo("seg2.ts", 500, FlowReporter.kProviderP2P);
        reporter.pushFlowInfo("seg3.ts", 200, FlowReporter.kProviderCDN);
        // This first report counts seg1 to seg3: 3 pushes, with CDN 1000 + 200 = 1200 and P2P 500.
        reporter.forceTrigger();
        reporter.pushFlowInfo("seg4.ts", 300, FlowReporter.kProviderPCDN);
        // Stop sends the second report, which holds only seg4, the PCDN 300 pushed after the
        // trigger.
        reporter.stop();

        assertEquals(2, reports.size());
        JsonObject first = JsonParser.parseString(reports.get(0)).getAsJsonObject();
        JsonObject global = first.getAsJsonObject("config");
        // The device id in the report's config must match the one from the device service.
        INewBeeDeviceService device = (INewBeeDeviceService) NewBeeBCALContext.getIns().getService("device");
        assertEquals(device.getDeviceId(), global.get("did").getAsString());
        assertEquals(AppUtil.getVersionName(), global.get("aver").getAsString());
        // The terminal id in the global config is the fixed value "9".
        assertEquals("9", global.get("termid").getAsString());
        assertEquals(app.getPackageName(), global.get("appid").getAsString());
        // The tag is the id given to start, and vid is the second argument of setVideoMetadata.
        assertEquals("player-1", first.get("tag").getAsString());
        assertEquals(3456, first.get("vid").getAsInt());
        assertEquals(3, first.get("pushes").getAsInt());
        assertEquals(1200, first.get("cdn").getAsInt());
        assertEquals(500, first.get("p2p").getAsInt());
        // Each report holds what was pushed since the one before.
        JsonObject last = JsonParser.parseString(reports.get(1)).getAsJsonObject();
        assertEquals(1, last.get("pushes").getAsInt());
        assertEquals(300, last.get("pcdn").getAsInt());
        // CDN falls back to 0 in the second report, which shows that totals do not carry past a
        // trigger.
        assertEquals(0, last.get("cdn").getAsInt());
        FlowReporter.setReportCallBack(null);
        // Cleared, the callback is given nothing more.
        FlowReporter.sendReportInfo("{}");
        // The list still holds two entries, so the cleared callback received no report.
        assertEquals(2, reports.size());
    }
}
