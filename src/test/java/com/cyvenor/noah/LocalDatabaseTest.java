/*
 * Exercises the app's local database under Robolectric, each test starting from
 * FreshProcess.begin(). Subscriptions are written through SubscribeDao and listed back through the
 * subscribe data-set repo. Marks go through NBMarkRepo's static calls and are read back through
 * the mark DAO, the repo's paging and the collect repo. Play history goes through HistoryRecorder,
 * and the record helper polls for each write because it lands on another thread. The tests check
 * counts, newest-first order and which row survives a repeated key.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.dao.PlayHistoryDao;
import com.cyvenor.newbee.db.dao.SubscribeDao;
import com.cyvenor.newbee.db.tb.Mark;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.db.tb.Subscribe;
import com.cyvenor.newbee.repo.NBCollectDataSetRepo;
import com.cyvenor.newbee.repo.NBMarkRepo;
import com.cyvenor.newbee.repo.NBPlayHistoryRepo;
import com.cyvenor.newbee.repo.brand.NBSubscribeDataSetRepo;
import com.cyvenor.newbee.utils.user_behavior.HistoryRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The local database (subscriptions, marks, play history) through the repos and DAOs the app uses. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.begin();
    }

    @Test
    public void aSubscriptionIsStoredFoundListedAndRemoved() {
        // NBSubscribeRepo (the brand page's toggle) is not in the build yet: its DAO calls, as it makes them.
        SubscribeDao dao = NewBeeDatabase.getDatabase().getSubscribeDao();
        Subscribe subscribe = new Subscribe();
        subscribe.setArtistId("artist-1");
        // Two artists give the list checks a known size: 2 before the delete and 1 after it.
        dao.insert(subscribe);
        Subscribe other = new Subscribe();
        other.setArtistId("artist-2");
        dao.insert(other);

        Subscribe found = dao.query("artist-1");
        assertEquals("artist-1", found.getArtistId());
        // The Subscribe objects were built without an id, so a positive id shows the table
        // assigned one on insert.
        assertTrue(found.getId() > 0);
        assertEquals(2, new NBSubscribeDataSetRepo().subscribeLocalAllData().size());

        // Deletes with the entity read back, which carries the stored id; the DAO and the repo's
        // list must then agree that only artist-2 is left.
        dao.delete(found);
        assertNull(dao.query("artist-1"));
        List<Subscribe> left = new NBSubscribeDataSetRepo().subscribeLocalAllData();
        assertEquals(1, left.size());
        assertEquals("artist-2", left.get(0).getArtistId());
    }

    @Test
    public void marksAreKeptOncePerAlbumAndListedNewestFirst() throws Exception {
        NBMarkRepo.mark("album-1");
        // The 5 ms sleeps keep the three timestamps from tying, so the newest-first order is
        // strict: album-3, album-2, album-1.
        Thread.sleep(5);
        NBMarkRepo.mark("album-2");
        Thread.sleep(5);
        NBMarkRepo.mark("album-3");
        // Read before album-1 is marked again, so the later check can show that the repeated mark
        // kept the original time.
        long firstMarked = NewBeeDatabase.getDatabase().markDao().query("album-1").getTimestamp();
        // Marking an album that is already marked must add no row (the count stays 3) and must not
        // refresh its timestamp, so album-1 stays the oldest.
        NBMarkRepo.mark("album-1");

        assertEquals(3, NewBeeDatabase.getDatabase().markDao().count());
        assertEquals(firstMarked, NewBeeDatabase.getDatabase().markDao().query("album-1").getTimestamp());
        assertEquals(Arrays.asList("album-3", "album-2"), NBMarkRepo.getMarkIds(2));
        // Page 2 with 2 per page over [album-3, album-2, album-1] holds only album-1.
        assertEquals("album-1", new NBMarkRepo().getAllMarkByPage(2, 2).get(0).getAlbumId());
        List<Mark> all = new NBCollectDataSetRepo().collectLocalData();
        assertEquals("album-3", all.get(0).getAlbumId());
        assertEquals("album-1", all.get(2).getAlbumId());

        NBMarkRepo.unmark("album-2");
        assertNull(NewBeeDatabase.getDatabase().markDao().query("album-2"));
        // Asking for 3 ids after album-2 is unmarked yields just the two that are left, still
        // newest first.
        assertEquals(Arrays.asList("album-3", "album-1"), NBMarkRepo.getMarkIds(3));
    }

    @Test
    public void playHistoryKeepsOneRowPerAlbum() throws Exception {
        // Without history (no-trace mode) nothing is recorded.
        NBSetting.setPlayWithoutHistory(true);
        // Called directly rather than through record, since there is no write to wait for; the
        // next record expects 1 row, which proves album-0 was not stored.
        HistoryRecorder.INSTANCE.recordPlayHistory(history("album-0", "v0", 1000L, 1), new HashMap<>());
        NBSetting.setPlayWithoutHistory(false);

        // The second argument is the table size expected afterwards: 1, then 2, and still 2 when
        // album-1 plays again, which shows its row was updated in place.
        record(history("album-1", "v1", 1000L, 5_000), 1);
        record(history("album-2", "v7", 2000L, 8_000), 2);
        // Album 1 played again, a later episode: its row is updated, not added.
        record(history("album-1", "v2", 3000L, 12_000), 2);

        PlayHistoryDao dao = NewBeeDatabase.getDatabase().playHistoryDao();
        // Timestamps are 1000, 2000 and 3000, so the most recent row is album-1, carrying the
        // video and position of its second play.
        PlayHistory recent = dao.queryRecent();
        assertEquals("album-1", recent.getAlbumId());
        assertEquals("v2", recent.getVideoId());
        assertEquals(12_000, recent.getPosition());
        // Newest first, album-1 (3000) is first and album-2 (2000) second.
        assertEquals("album-2", new NBPlayHistoryRepo().getAllPlayHistoryByPage(1, 10).get(1).getAlbumId());

        // album-9 was never recorded, so the map keyed by album id holds only album-2.
        Map<String, PlayHistory> found = new NBPlayHistoryRepo()
                .queryIn(new HashSet<>(Arrays.asList("album-2", "album-9")));
        assertEquals(1, found.size());
        assertEquals("v7", found.get("album-2").getVideoId());
    }

    private static PlayHistory history(String albumId, String videoId, long timestamp, int position) {
        PlayHistory history = new PlayHistory();
        history.setAlbumId(albumId);
        history.setVideoId(videoId);
        history.setSerialNo(1);
        history.setTimestamp(timestamp);
        history.setPosition(position);
        return history;
    }

    /** Records as the player does (the database write runs off the caller's thread) and waits for it. */
    private static void record(PlayHistory history, int rowsAfter) throws Exception {
        HistoryRecorder.INSTANCE.recordPlayHistory(history, new HashMap<>());
        PlayHistoryDao dao = NewBeeDatabase.getDatabase().playHistoryDao();
        // Polls up to 200 times, 10 ms apart (about 2 s), until both the row count and the album's
        // timestamp match; the timestamp tells an update of album-1 apart from its older row.
        for (int i = 0; i < 200; i++) {
            PlayHistory stored = dao.query(history.getAlbumId());
            if (dao.count() == rowsAfter && stored != null && stored.getTimestamp() == history.getTimestamp()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not recorded: " + history);
    }
}
