/*
 * Exercises, under Robolectric, the feed's play-source chain and its prefetch cache, the VOD
 * source pool's intro and outro points, the history time headings and an empty list reply, against
 * a loopback HTTP server started before each test and stopped after it. The server answers
 * getSource from mSources by videoId and counts every such request in mFetches, answers the
 * hot-top list with an empty data array, and gives every other path a body with code 404. Tests
 * fill mSources first, then call app code and read the counts and results. hunt, inline, daysBack,
 * monthsBack and query build requests, replies and timestamps.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.newbee.model.vault.NBRecordEntity;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance;
import com.cyvenor.newbee.net.BackendRedirect;
import com.cyvenor.newbee.repo.NBHistoryDataRepo;
import com.cyvenor.newbee.repo.NBPlayHistoryRepo;
import com.cyvenor.newbee.repo.feed.video.NBVideoSourceTaskManager;
import com.cyvenor.newbee.repo.player.NBVideoSourceRepo;
import com.cyvenor.newbee.repo.source_chain.PlaySourceClient;
import com.cyvenor.newbee.repo.source_chain.RealSourceHunter;
import com.cyvenor.newbee.repo.source_chain.Response;
import com.cyvenor.newbee.ui.VodVideoSourcePool;
import com.cyvenor.newbee.vm.NBHotRankVM;
import com.cyvenor.newbee.vm.NBStateData;
import com.cyvenor.noah.HostCallbacks;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rules the data jobs rest on: the play-source cache and chain, the VOD source's skip points, the
 * history time groups, and list replies. The play-source and list hosts are served by a small
 * local server (through the noah.backend setting).
 */
@RunWith(RobolectricTestRunner.class)
// The cache item reads System.currentTimeMillis(); instrumented, it reads the host's clock.
@Config(instrumentedPackages = "com.cyvenor.newbee.model.video.NBVideoSourceCacheItem")
public class DataRulesTest {
    /** The getSource reply data per video id; a video not here has no source. */
    private final Map<String, String> mSources = new ConcurrentHashMap<>();
    /**
     * getSource requests per video id, counted even when no source is served; a counter is created
     * on the first request, so tests can tell a cache hit from a new fetch.
     */
    private final Map<String, AtomicInteger> mFetches = new ConcurrentHashMap<>();
    private HttpServer mServer;

    @Before
    public void startServer() throws Exception {
        HostCallbacks.install();
        // Port 0 lets the system pick a free port, read back below for the setting; a backlog of 0
        // takes the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context at "/" takes every path; paths it does not know keep the code-404 body but
        // are still sent with HTTP status 200.
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = "{\"code\":404,\"msg\":\"none\"}";
            if (path.endsWith("/v8/video/getSource")) {
                // A request without videoId yields "", which has no entry in mSources.
                String vid = query(exchange.getRequestURI().getRawQuery(), "videoId");
                mFetches.computeIfAbsent(vid, k -> new AtomicInteger()).incrementAndGet();
                String data = mSources.get(vid);
                // With no entry the code-404 body is sent, which the chain reports as not
                // successful.
                if (data != null) {
                    body = "{\"code\":200,\"msg\":\"success\",\"data\":" + data + "}";
                }
            } else if (path.endsWith("/chosen/hot/top/more")) {
                // A code-200 reply whose data list is empty; the hot-rank test expects the view
                // model to treat it as a failure.
                body = "{\"code\":200,\"msg\":\"success\",\"data\":[]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is known in advance, so the response is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
        // Set only after start, so the port in the URL is already bound.
        System.setProperty(BackendRedirect.SETTING, "http://"
                + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared first so no later code is pointed at the stopped server; stop(0) does not wait
        // for open exchanges.
        System.clearProperty(BackendRedirect.SETTING);
        mServer.stop(0);
    }

    @Test
    public void aPrefetchedSourceIsReusedUntilItExpiresThenFetchedAgain() {
        mSources.put("e1", inline("#EXTM3U first"));
        // The prefetch loads e1 into the task manager's cache; the chain must then hand back that
        // same item, with the fetch count still at one.
        NBVideoSourceTaskManager.getIns().submitVidArr(Collections.singletonList("e1"));

        Response fresh = hunt("e1");
        assertEquals(1, mFetches.get("e1").get());
        // Definition 3 matches the definition hunt puts on the album.
        assertSame(NBVideoSourceTaskManager.getIns().getCacheItem("e1", 3).getPlayCacheItem(),
                fresh.getPlayCacheItem());

        // Six hours are still fresh; past them the source is asked for again.
        mSources.put("e1", inline("#EXTM3U second"));
        // One minute past six hours, so the cached item is stale; the next hunt must fetch (count
        // 2) and return a new item holding the second playlist.
        ShadowSystemClock.advanceBy(Duration.ofHours(6).plusMinutes(1));
        Response expired = hunt("e1");
        assertEquals(2, mFetches.get("e1").get());
        assertNotSame(fresh.getPlayCacheItem(), expired.getPlayCacheItem());
        assertEquals("#EXTM3U second", expired.getPlayCacheItem().getM3u8Content());
        assertTrue(expired.isSuccess());
    }

    @Test
    public void aSourceWithOnlyAUrlPlaysAndNoSourceAtAllFails() {
        // Type 1 with only a dispatch url and no inline m3u8; the chain still succeeds and exposes
        // that url.
        mSources.put("u1", "{\"videoSources\":[{\"fileSourceType\":1,"
                + "\"disp\":{\"ok\":true,\"info\":\"https://cdn.example/u1.m3u8\"}}]}");
        Response url = hunt("u1");
        assertTrue(url.isSuccess());
        assertEquals("https://cdn.example/u1.m3u8", url.getPlayCacheItem().getM3u8Url());

        assertFalse(hunt("n1").isSuccess());
    }

    @Test
    public void aFreshVodSourceCarriesTheIntroAndOutroPoints() {
        // pointType 1 at 90 must come back as the header point and pointType 2 at 1300 as the
        // footer point.
        mSources.put("p1", "{\"videoSources\":[{\"fileSourceType\":2,\"m3u8\":\"#EXTM3U\"}],"
                + "\"point\":[{\"pointStart\":90,\"pointType\":1},{\"pointStart\":1300,\"pointType\":2}]}");
        VodVideoSourcePool.Source source =
                new VodVideoSourcePool(new NBPlayHistoryRepo(), new NBVideoSourceRepo()).getVideoSource("p1", 3);
        assertTrue(source.hasHeaderPoint());
        assertTrue(source.hasFooterPoint());
        assertEquals(90, source.headerPoint.getPointStart());
        assertEquals(1300, source.footerPoint.getPointStart());
    }

    @Test
    public void eachRecordLandsUnderTheTitleOfItsTimeWindow() {
        // Days back -> the title that names them.
        List<Object[]> cases = new ArrayList<>();
        cases.add(new Object[]{0, "今天"});
        cases.add(new Object[]{1, "一天前"});
        for (int day = 2; day <= 7; day++) {
            cases.add(new Object[]{day, day + "天前"});
        }
        // 11, 18 and 25 days sit inside the first, second and third week windows.
        cases.add(new Object[]{11, "1周前"});
        cases.add(new Object[]{18, "2周前"});
        cases.add(new Object[]{25, "3周前"});
        // 29 days are four weeks only where the month before is longer.
        if (daysBack(29) > monthsBack(1)) {
            cases.add(new Object[]{29, "4周前"});
        }
        // Each month case lies 15 days into its window, 45 days for one month, then 30 more per
        // month up to 195 for six.
        cases.add(new Object[]{45, "1个月前"});
        cases.add(new Object[]{75, "2个月前"});
        cases.add(new Object[]{105, "3个月前"});
        cases.add(new Object[]{135, "4个月前"});
        cases.add(new Object[]{165, "5个月前"});
        cases.add(new Object[]{195, "6个月前"});
        // 300 days is past six months but under a year; 400 is over a year.
        cases.add(new Object[]{300, "半年前"});
        cases.add(new Object[]{400, "1年前"});

        // Records are made in case order, newest first, so the grouped output is expected in the
        // same order.
        List<VideoAlbumInfoEnhance> records = new ArrayList<>();
        for (Object[] c : cases) {
            VideoAlbumInfoEnhance record = new VideoAlbumInfoEnhance();
            record.setTimestamp(daysBack((Integer) c[0]));
            records.add(record);
        }

        // Every case falls in its own window, so each record gets its own title row just before
        // it, giving twice as many rows as cases.
        List<NBRecordEntity> grouped = new NBHistoryDataRepo().sortByTime(records);
        assertEquals(2 * cases.size(), grouped.size());
        for (int i = 0; i < cases.size(); i++) {
            assertEquals(NBRecordEntity.TITLE, grouped.get(2 * i).getItemType());
            assertEquals(cases.get(i)[1], grouped.get(2 * i).getTiming());
            assertSame(records.get(i), grouped.get(2 * i + 1).getAlbumInfo());
        }

        // The direct variant writes the heading text onto each record instead of adding title
        // rows.
        new NBHistoryDataRepo().sortByTimeDirect(records);
        for (int i = 0; i < cases.size(); i++) {
            assertEquals(cases.get(i)[1], records.get(i).getTiming());
        }
    }

    @Test
    public void anEmptyListReplyIsAFailure() throws Exception {
        NBHotRankVM vm = new NBHotRankVM();
        vm.getTop();
        NBStateData<List<AlbumBean>> state = null;
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so values posted
        // from the request thread are delivered.
        for (int i = 0; i < 500 && state == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            state = vm.topLiveData().getValue();
        }
        // Anything posted after the first value has arrived by now.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        state = vm.topLiveData().getValue();
        // The empty list counts as FAIL even though the reply's code is 200.
        assertEquals(NBStateData.DataStatus.FAIL, state.getStatus());
        assertEquals(200, state.getCode());
    }

    /** Runs the feed's play-source chain for the video, as the feed card asks for it (definition 3). */
    private static Response hunt(String vid) {
        // A minimal album that carries only the video id and definition 3.
        AlbumBean album = new Gson().fromJson("{\"video\":{\"vid\":\"" + vid + "\",\"definition\":3}}", AlbumBean.class);
        // The chain is run synchronously; its Response is read straight after the call.
        return new RealSourceHunter(new PlaySourceClient.Builder().configCard(album, 1L, false).build()).huntSource();
    }

    /** A source that carries its m3u8 inline (and its dispatch url). */
    private static String inline(String m3u8) {
        // The m3u8 text is inserted unescaped, so it must hold no quotes or backslashes; the
        // dispatch url is the same for any video.
        return "{\"videoSources\":[{\"fileSourceType\":2,\"m3u8\":\"" + m3u8 + "\","
                + "\"disp\":{\"ok\":true,\"info\":\"https://cdn.example/e1.m3u8\"}}]}";
    }

    private static long daysBack(int days) {
        // The current time in the default time zone; subtracting calendar days keeps the time of
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return calendar.getTimeInMillis();
    }

    private static long monthsBack(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTimeInMillis();
    }

    private static String query(String query, String name) {
        // A null query has no pairs; the first value that matches is returned undecoded, and ""
        // when none does.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
