/*
 * Exercises the process-wide EasyDataSourceManager through a task's lifecycle and its error codes.
 * A test inits it with a callback, starts a task that answers with a playlist URL on the loopback
 * host, and then pauses, resumes, destroys and uninits it. The callback keeps each pre-task notice
 * in preTasks, so a test can check which source and duration the manager reported. The other tests
 * check -10000 before init, -10001 for bad arguments, and -1 or a composite string for a task id
 * the SDK has not created.
 */
package com.cyvenor.easydatasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvenor.easydatasource.jni.LogCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The P2P local proxy data source through EasyDataSourceManager (libmgds stand-in). */
@RunWith(RobolectricTestRunner.class)
public class EasyDataSourceTest {
    /**
     * Every start call is given this source, and the pre-task record must echo it back unchanged.
     */
    private static final String SOURCE = "https://cdn.example/vod/42/index.m3u8";

    /**
     * Each onPreTask call adds one "url duration" entry; JUnit makes a new test instance per test,
     * so the list starts empty each time.
     */
    private final List<String> preTasks = new ArrayList<>();
    /**
     * Only onPreTask records anything; logs and events are ignored because no test checks them.
     */
    private final LogCallback callback = new LogCallback() {
        @Override
        public void onLog(int level, String log) {
        }

        @Override
        public void onEvent(String eventName, int eventCode) {
        }

        @Override
        public void onPreTask(String podurl, int fileDuration) {
            preTasks.add(podurl + " " + fileDuration);
        }
    };

    private final EasyDataSourceManager manager = EasyDataSourceManager.instance();

    @Before
    public void notInited() {
        // The manager is one per process: each test starts before initSDK, as a new process does.
        manager.unInitSDK();
    }

    @Test
    public void aStartedTaskIsPlayedThroughTheLocalProxyUrl() {
        // A return of 0 means init succeeded; the later calls rely on it.
        assertEquals(0, manager.initSDK("appid", "key", 0, 0, "/data/mgds", callback));

        String proxy = manager.startP2PPlayer(SOURCE, "/data/mgds/preview", 600, 0, 0, 0);
        Matcher url = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/mghttpagent/(\\w+)/playlist\\.m3u8").matcher(proxy);
        // The proxy string is passed as the message, so a mismatch shows the URL that was actually
        // returned.
        assertTrue(proxy, url.matches());
        assertEquals(manager.getHttpport(), Integer.parseInt(url.group(1)));
        String taskId = url.group(2);
        // Looking the parsed task id back up must give the very same URL, which ties the id to the
        // started task.
        assertEquals(proxy, manager.getLocalProxyPath(taskId));
        // Exactly one pre-task notice is expected, carrying the source and the 600 passed to
        // startP2PPlayer.
        assertEquals(List.of(SOURCE + " 600"), preTasks);

        assertEquals(0, manager.pauseP2PPlayer(taskId));
        assertEquals(0, manager.resumeP2PPlayer(taskId));
        assertEquals(0, manager.destoryP2PPlayer(taskId));
        assertEquals(0, manager.unInitSDK());
    }

    @Test
    public void callsBeforeInitGiveTheNotInitedCode() {
        // Calls that return a String report the error as its decimal text, and calls that return
        // an int report it as the number.
        assertEquals("-10000", manager.startP2PPlayer(SOURCE, "/data/mgds/preview", 600, 0, 0, 0));
        assertEquals(-10000, manager.getHttpport());
        assertEquals(-10000, manager.pauseP2PPlayer("task"));
        // The query answers null rather than an error code when the SDK is not inited.
        assertNull(manager.queryPreTaskInfo());
        // Uninit differs from the other calls and gives -1 when nothing was inited.
        assertEquals(-1, manager.unInitSDK());
    }

    @Test
    public void badArgumentsGiveTheArgumentCode() {
        // Without a callback the SDK is not initialised.
        assertEquals(-10001, manager.initSDK("appid", "key", 0, 0, "/data/mgds", null));
        // The failed init is shown to leave the manager uninitialised, because start still gives
        // the not-inited code.
        assertEquals("-10000", manager.startP2PPlayer(SOURCE, "/data/mgds/preview", 600, 0, 0, 0));

        assertEquals(0, manager.initSDK("appid", "key", 0, 0, "/data/mgds", callback));
        // An empty source is rejected as an argument error and not as a missing init.
        assertEquals("-10001", manager.startP2PPlayer("", "/data/mgds/preview", 600, 0, 0, 0));
        String taskId = manager.createP2PPlayer(SOURCE, "/data/mgds/preview", 600);
        // A speed of 0 is refused as a bad argument for an otherwise valid task.
        assertEquals(-10001, manager.setPlaySpeed(taskId, 0f));
    }

    @Test
    public void aTaskTheSdkDoesNotKnowIsRefused() {
        assertEquals(0, manager.initSDK("appid", "key", 0, 0, "/data/mgds", callback));
        // The run fails: the port comes first, then the manager's run code.
        assertEquals("-1-10004", manager.startP2PTask("0123456789abcdef", 0, 0, 0));
        // The int-returning run call reports only -1 for the same unknown id.
        assertEquals(-1, manager.runP2PPlayer("0123456789abcdef", 0, 0, 0));
    }
}
