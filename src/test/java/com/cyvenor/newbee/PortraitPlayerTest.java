/*
 * Drives the two portrait VOD players under Robolectric against the BackendTest backend. Each test
 * builds the activity from a route for an album id and waits on the activity's own fields until
 * playback is under way. It then clicks controls and checks which video plays and which view the
 * player is attached to. The paged player's pages are RecyclerView holders, so holder() fetches
 * the holder at an adapter position and its video container is compared by identity with the
 * player's attached view.
 */
package com.cyvenor.newbee;

import static com.cyvenor.newbee.LandscapePlayerTest.album;
import static com.cyvenor.newbee.LandscapePlayerTest.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivityV2;
import com.cyvenor.newbee.ui.vh.NBVodPlayerPortraitItemVH;
import com.cyvenor.newbee.ui.view.NewBeeNumberTextView;
import com.cyvenor.newbee.ui.view.pop.NBPortraitSeriesPop;
import com.cyvenor.noah.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The portrait paged player (V2) with its series pop, and the single-page portrait player (V1). */
@RunWith(RobolectricTestRunner.class)
public class PortraitPlayerTest extends BackendTest {

    @Test
    public void thePagedPlayerPlaysTheFirstPageAndTheSeriesPopTurnsToTheEpisodePicked() throws Exception {
        // route(1, albumId) gives the launch intent; setup() runs the activity through create and
        // resume, so loading starts at once.
        NBVodPlayerPortraitActivityV2 page = Robolectric.buildActivity(NBVodPlayerPortraitActivityV2.class, route(1, "a1004")).setup().get();
        // Both parts are needed: the series dataset of a1004 must hold all eight episodes, and the
        // player must be playing, before mVideo can be checked.
        until(() -> page.mSeriesDataset.size() == 8 && page.mPlayer.isPlaying());
        assertEquals("v100401", page.mVideo.getVid());
        // Playing is not enough: the player must sit in page 0's own container, checked by
        // identity.
        assertSame(holder(page, 0).videoContainer, page.mPlayer.getAttachedInfo());
        // The play time shows in the app's number face (assets/D-DIN.ttf).
        Typeface numbers = find(page.getWindow().getDecorView(), NewBeeNumberTextView.class).getTypeface();
        // The shadow keeps the description the typeface was built from; only the end of the family
        // name is checked, so any path prefix is allowed.
        assertTrue(shadowOf(numbers).getFontDescription().getFamilyName().endsWith("D-DIN.ttf"));

        page.mControlPanel.findViewById(R.id.choose_episodes).performClick();
        NBPortraitSeriesPop pop = page.mSeriesPop;
        // The pop's adapter fills after the pop opens, so the wait covers both showing and the
        // full eight entries.
        until(() -> pop.isShow() && pop.mSeriesAdapter.getData().size() == 8);
        // Entry 0 is flagged as playing because v100401 is the current video.
        assertTrue(pop.mSeriesAdapter.getData().get(0).getPlaying());
        // The listener is called directly with a null view; position 2 is the third episode, so
        // v100403 must play and the pager must move the player to page 2.
        pop.mSeriesAdapter.getOnItemClickListener().onItemClick(pop.mSeriesAdapter, null, 2);
        until(() -> "v100403".equals(page.mVideo.getVid()) && page.mPlayer.isPlaying());
        assertSame(holder(page, 2).videoContainer, page.mPlayer.getAttachedInfo());
    }

    @Test
    public void theNextAlbumOfTheCompletePageReplacesThePagesAndPlaysFromItsFirst() throws Exception {
        NBVodPlayerPortraitActivityV2 page = Robolectric.buildActivity(NBVodPlayerPortraitActivityV2.class, route(1, "a1006")).setup().get();
        // The wait covers both the complete view showing and the recommendation arriving; clicking
        // next before the latter would have no album to load.
        until(() -> page.mVideoCompleteView.getVisibility() == View.VISIBLE && page.mNextRecommendAlbum != null);
        // This album is expected to end on its third episode.
        assertEquals("v100603", page.mVideo.getVid());
        String next = page.mNextRecommendAlbum.getAlbumId();
        page.mVideoCompleteView.findViewById(R.id.next).performClick();
        // The expected count comes from the backend's data for whichever album was recommended, so
        // the check follows that choice.
        int episodes = album(next).getAsJsonArray("episodes").size();
        until(() -> next.equals(page.mAlbum.getAlbumId()) && page.mPlayer.isPlaying());
        assertEquals(episodes, page.mSeriesDataset.size());
        // The new album plays from its first anthology, on page 0, with the complete view hidden
        // again.
        assertEquals(page.mAlbum.getAnthologies().get(0).getVid(), page.mVideo.getVid());
        assertSame(holder(page, 0).videoContainer, page.mPlayer.getAttachedInfo());
        assertEquals(View.GONE, page.mVideoCompleteView.getVisibility());
    }

    @Test
    public void theSinglePagePlayerOpensByItsIntentPlaysTheAlbumAndItsSeriesPopPicksAnEpisode() throws Exception {
        // V1 opens from the same route data as V2, made explicit by setting its class.
        Intent intent = new Intent(route(1, "a1009")).setClass(org.robolectric.RuntimeEnvironment.getApplication(),
                NBVodPlayerPortraitActivity.class);
        NBVodPlayerPortraitActivity page = Robolectric.buildActivity(NBVodPlayerPortraitActivity.class, intent).setup().get();
        until(() -> page.mAlbum != null && page.mPlayer.isPlaying());
        assertEquals("v100901", page.mVideo.getVid());
        // V1 has one fixed container, so the player must be attached to it.
        assertSame(page.mPlayerContainer, page.mPlayer.getAttachedInfo());
        page.mControlPanel.findViewById(R.id.choose_episodes).performClick();
        NBPortraitSeriesPop pop = page.mSeriesPop;
        // a1009 has five episodes; position 1 picks the second, v100902.
        until(() -> pop.isShow() && pop.mSeriesAdapter.getData().size() == 5);
        pop.mSeriesAdapter.getOnItemClickListener().onItemClick(pop.mSeriesAdapter, null, 1);
        until(() -> "v100902".equals(page.mVideo.getVid()) && page.mPlayer.isPlaying());
    }

    private static NBVodPlayerPortraitItemVH holder(NBVodPlayerPortraitActivityV2 page, int position) {
        // findViewHolderForAdapterPosition gives null when the position is not laid out, so a
        // caller then fails on the null holder instead of on a mismatch.
        return (NBVodPlayerPortraitItemVH) page.mRecyclerView.findViewHolderForAdapterPosition(position);
    }
}
