/*
 * Opens the home from the launcher splash before each test and checks the discovery list against
 * the backend stub. The tests cover autoplay, mute carry-over, paging by pageNum, pull-to-refresh,
 * the shared player's trips into the player pages, card clicks, the mobile-data tip and the
 * creation box. openHome() agrees the notice and waits for the splash to start the home. It builds
 * the home and waits until PlayerV2Manager holds a current player; leaveHome() pauses and stops
 * that home afterwards. Request counts are taken from sBackend.requests() only after a size
 * recorded before an action, so traffic from opening the home or from earlier steps is not
 * counted.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbeeimpls.player.NBMgtvPlayerService;
import com.cyvenor.newbee.ui.activity.NBFilmFormActivity;
import com.cyvenor.newbee.ui.activity.NBHotActivity;
import com.cyvenor.newbee.ui.activity.NBPieceDetailActivity;
import com.cyvenor.newbee.ui.activity.NBSettingActivity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivityV2;
import com.cyvenor.newbee.ui.adapter.NBFeedV2Adapter;
import com.cyvenor.newbee.ui.vh.FeedV2VH;
import com.cyvenor.newbee.ui.view.pop.NBAuthPop;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbee.utils.StringUtil;
import com.cyvenor.newbee.utils.player_mananger.PlayerV2Manager;
import com.cyvenor.newbee.webview.ui.NBWebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The discovery list's paging, card clicks and the creation box, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends BackendTest {

    /**
     * Kept as the controller, not just the activity, so that leaveHome() can drive the home's
     * lifecycle.
     */
    private ActivityController<NBFeedV2Activity> mHomePage;
    private NBFeedV2Activity mHome;
    private RecyclerView mList;

    @Before
    public void openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        NBSplashActivity splash = Robolectric.buildActivity(NBSplashActivity.class, launcher).setup().get();
        // Each test starts in a fresh process, so this is a first start and the splash shows its
        // notice with the agree button.
        splash.findViewById(R.id.agree).performClick();
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the polling lambda.
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        mHomePage = Robolectric.buildActivity(NBFeedV2Activity.class, next[0]).setup();
        mHome = mHomePage.get();
        // The discovery list that every test scrolls and clicks.
        mList = mHome.findViewById(R.id.rv_discovery);
        // The first card is selected and holds the feed's player.
        until(() -> PlayerV2Manager.Companion.get().provideCurPlayer() != null);
    }

    /** The home is left, so that its players do not play on into later tests. */
    @After
    public void leaveHome() {
        mHomePage.pause().stop();
    }

    @Test
    public void theFirstCardAutoplaysOnItsCardTicksReachItAndAMutedChoiceCarriesToTheNextCard() throws Exception {
        // PlayerV2Manager is a process-wide singleton holding the selected card's view holder and
        // the feed's single current player.
        NBPlayer player = PlayerV2Manager.Companion.get().provideCurPlayer();
        FeedV2VH card = PlayerV2Manager.Companion.get().getCurVh();
        until(player::isPlaying);
        // The player counts as attached to the card when its attached info is that card's
        // fl_player frame.
        assertSame(card.getView(R.id.fl_player), player.getAttachedInfo());
        // Auto play: no play button, the remaining time instead, set by each 1 s progress tick.
        assertEquals(View.GONE, card.getView(R.id.iv_play).getVisibility());
        TextView left = card.getView(R.id.tv_count_down);
        // The countdown text is cleared so that the loop can tell when the next progress tick
        // writes it.
        left.setText("");
        long before = 0;
        // The loop steps 1 ms of looper time at a time for up to 1500 ms, noting the position
        // before each step. The tick may read the position either before or after that step, so
        // both values are accepted below.
        for (int ms = 0; ms < 1500 && left.getText().length() == 0; ms++) {
            before = player.getCurrentPosition();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        String shown = left.getText().toString();
        // Example: with a 30000 ms video and 1000 ms played before the tick, the text must equal
        // getVideoFormatTime(29000).
        assertTrue(shown, shown.equals(StringUtil.getVideoFormatTime(player.getDuration() - before))
                || shown.equals(StringUtil.getVideoFormatTime(player.getDuration() - player.getCurrentPosition())));
        // The first video's sound comes up to full within 3 s (the feed's mute setting is off).
        idle(70);
        assertEquals(1f, device(player).getLeftVolume(), 0f);

        // The muted choice is kept and the next card, once selected, plays on its own player while this one pauses.
        card.getView(R.id.iv_mute).performClick();
        // The mute click drops the device volume to 0 at once, without waiting for a tick.
        assertEquals(0f, device(player).getLeftVolume(), 0f);
        mList.smoothScrollToPosition(1);
        // The test waits until a different card is current and its player plays; the first card's
        // player must then be paused.
        until(() -> PlayerV2Manager.Companion.get().getCurVh() != card && PlayerV2Manager.Companion.get().provideCurPlayer().isPlaying());
        NBPlayer next = PlayerV2Manager.Companion.get().provideCurPlayer();
        assertFalse(player.isPlaying());
        // The next card's player starts at volume 0, so the mute choice is carried over rather
        // than reset per card.
        assertEquals(0f, device(next).getLeftVolume(), 0f);
    }

    private static ShadowMediaPlayer device(NBPlayer player) {
        // Reaches through the NBPlayer's service to the Android MediaPlayer that Robolectric
        // shadows, to read the volume actually set on it.
        return shadowOf(((NBMgtvPlayerService) player.mService).mPlayer.mMediaPlayer.mMediaPlayer);
    }

    @Test
    public void scrollingToTheEndLoadsPageTwoAndShowsTheDateAndPullingRefreshesPageOne() throws Exception {
        // Page one of the stub's feed holds 6 entries.
        assertEquals(6, adapter().getData().size());
        int seen = sBackend.requests().size();
        // A 100000-pixel scroll reaches the end of the list, which loads page two and makes the
        // list 6 + 6 = 12.
        mList.scrollBy(0, 100_000);
        until(() -> adapter().getData().size() == 12);
        assertEquals(1, count(seen, "pageNum=2"));
        // Scrolled down, the header shows today's date and weekday instead of the title.
        assertTrue(mHome.findViewById(R.id.tv_date).isShown());
        // The expected strings come from the same formats with Locale.CHINA: month/day and the
        // full weekday name.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.CHINA).format(new Date()), text(R.id.tv_date));
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date()), text(R.id.tv_week));

        // Back at the top, pulling down reloads page 1 and its first card plays again.
        mList.scrollBy(0, -100_000);
        // Back at the top, the title shows again and card 0 must be selected again before the
        // refresh is started.
        until(() -> mHome.findViewById(R.id.tv_find_title).isShown() && PlayerV2Manager.Companion.get().getCurVh().getBindingAdapterPosition() == 0);
        int before = sBackend.requests().size();
        // The old player is kept, so that after the refresh it can be checked as no longer
        // playing.
        NBPlayer old = PlayerV2Manager.Companion.get().provideCurPlayer();
        ((SmartRefreshLayout) mHome.findViewById(R.id.srl_refresh)).autoRefresh();
        // The refresh must make exactly one page-one request and cut the list back to page one's 6
        // entries.
        until(() -> count(before, "pageNum=1") == 1 && adapter().getData().size() == 6);
        until(() -> PlayerV2Manager.Companion.get().getCurVh().getBindingAdapterPosition() == 0
                && PlayerV2Manager.Companion.get().provideCurPlayer().isPlaying());
        assertFalse(old.isPlaying());
    }

    /** Windows drawn (native graphics), so that the pages' shared-element transitions run as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardOpensThePlayerWithTheSharedPlayerAndGetsItBackOnReturn() throws Exception {
        HostActivities host = new HostActivities(mHomePage);
        // The first card of the stand-in's feed is a portrait one (card type 3).
        FeedV2VH card = PlayerV2Manager.Companion.get().getCurVh();
        NBPlayer shared = PlayerV2Manager.Companion.get().provideCurPlayer();
        // Card type 3 is the portrait card; the click on it must open the portrait player.
        assertEquals(3, card.getItemViewType());
        card.itemView.performClick();
        until(() -> host.step() != null && host.current() != mHome);
        NBVodPlayerPortraitActivityV2 page = (NBVodPlayerPortraitActivityV2) host.current();
        // The page is told through "_shared_player_" to reuse a player, and it holds the very same
        // NBPlayer instance as the card.
        assertTrue(page.getIntent().getBooleanExtra("_shared_player_", false));
        assertSame(shared, page.mPlayer);
        // Its entry transition over, the page asks for the album, shows its episodes and plays on.
        until(() -> host.step() == null && page.mSeriesDataset.size() == 6 && shared.isPlaying());
        // The page makes exactly one album detail request during its entry.
        assertEquals(1, sBackend.requests().stream().filter(r -> r.startsWith("GET /newbee/play/page/detail?")).count());

        page.findViewById(R.id.btn_back).performClick();
        until(() -> host.step() != null && host.current() == mHome);
        assertTrue(page.isFinishing());
        FrameLayout cardPlayer = card.getView(R.id.fl_player);
        // On return the player is attached to the card's frame again and is still the manager's
        // current player.
        assertSame(cardPlayer, shared.getAttachedInfo());
        assertSame(shared, PlayerV2Manager.Companion.get().provideCurPlayer());
        // Layout suppression on the home's decor view must be lifted once the return transition is
        // over.
        assertFalse(((ViewGroup) mHome.getWindow().getDecorView()).isLayoutSuppressed());

        // A landscape card (type 0) out of focus is scrolled to first, then opens the landscape player.
        mList.scrollBy(0, 100);
        // idle(5) gives 250 ms of looper time and 50 ms of wall time; the 900 ms sleep then
        // advances only the wall clock before the click.
        idle(5);
        Thread.sleep(900);
        // After a 100-pixel scroll card 1 is on screen but not selected, so this click has to
        // select it before opening the landscape page.
        mList.findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> host.step() != null && host.current() != mHome);
        NBVodPlayerLandscapeActivity lpage = (NBVodPlayerLandscapeActivity) host.current();
        // The landscape page also reuses the manager's current player, not a new one.
        assertSame(PlayerV2Manager.Companion.get().provideCurPlayer(), lpage.mPlayer);
        // The page counts as settled once its transition flag is clear and its series list shows
        // the album's 5 episodes.
        until(() -> host.step() == null && !lpage.mIsTransIng && lpage.mSeriesRecyclerView.isShown() && lpage.mSeriesAdapter.getData().size() == 5);
        lpage.onBackPressed();
        until(() -> host.step() != null && host.current() == mHome);
    }

    @Test
    public void tagCollectionHotAndWebCardsOpenTheirPages() throws Exception {
        // A tag on the first card opens the tag's film list.
        JsonObject tag = byId("tags", "tagId", firstAlbum().getAsJsonArray("tags").get(0).getAsString());
        ViewGroup tags = PlayerV2Manager.Companion.get().getCurVh().getView(R.id.fl_tab);
        tags.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // exactly once.
        Intent started = shadowOf(mHome).getNextStartedActivity();
        assertEquals(NBFilmFormActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tag.get("tagId").getAsString(), started.getStringExtra("TAB_ID_KEY"));
        assertEquals(tag.get("tagName").getAsString(), started.getStringExtra("TAB_NAME_KEY"));

        mList.scrollBy(0, 100_000);
        until(() -> adapter().getData().size() == 12);
        // After page two loads, the stub's entries at positions 3, 6 and 9 are the hot, collection
        // (piece 301) and web cards.
        assertEquals(NBHotActivity.class.getName(), clickCard(3).getComponent().getClassName());
        started = clickCard(6);
        assertEquals(NBPieceDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("301", started.getStringExtra("PIECE_LIST_ID_KEY"));
        started = clickCard(9);
        assertEquals(NBWebActivity.class.getName(), started.getComponent().getClassName());
        Bundle params = started.getBundleExtra("_params_");
        assertEquals("https://act.h5.example/summer/index.html?appId=summer&useXWeb=1", params.getString("url"));
    }

    @Test
    public void eachCollectionCardsCoversOpenItsOwnAlbums() throws Exception {
        // A second collection card (piece 302) after the stand-in's one (piece 301), fed from the next first page.
        List<JsonElement> feed = sBackend.data().getAsJsonArray("feed").asList();
        JsonObject second = new JsonObject();
        second.addProperty("cardType", 4);
        second.addProperty("piece", 302);
        // Index 7 places a card-type-4 collection card for piece 302 right after the stub's own
        // collection card at 6.
        feed.add(7, second);
        try {
            int before = sBackend.requests().size();
            SmartRefreshLayout refresh = mHome.findViewById(R.id.srl_refresh);
            refresh.autoRefresh();
            // The refresh must finish, with exactly one page-one request, so that the list is
            // rebuilt from the changed feed.
            until(() -> count(before, "pageNum=1") == 1 && refresh.getState() == RefreshState.None);
            mList.scrollBy(0, 100_000);
            until(() -> adapter().getData().size() == 12);
            // Both cards on the screen: the first one's bottom in the middle.
            mList.scrollToPosition(6);
            RecyclerView.ViewHolder[] cards = new RecyclerView.ViewHolder[2];
            until(() -> (cards[0] = mList.findViewHolderForAdapterPosition(6)) != null);
            // This scroll moves card 6's bottom to the middle of the list. Example: with the
            // bottom at 1500 and a list 1920 pixels high, it scrolls by 540, leaving the bottom at
            // 960.
            mList.scrollBy(0, cards[0].itemView.getBottom() - mList.getHeight() / 2);
            until(() -> (cards[1] = mList.findViewHolderForAdapterPosition(7)) != null);
            idle(2);
            // Card 6 must still be the same holder after the layout, so the clicks hit the two
            // cards actually on screen.
            assertSame(cards[0], mList.findViewHolderForAdapterPosition(6));
            cards[0].itemView.findViewById(R.id.iv_left_top).performClick();
            // Each card's top-left cover opens its own album: a1001 for piece 301 and a1002 for
            // piece 302.
            assertEquals("a1001", shadowOf(mHome).getNextStartedActivity().getStringExtra("_album_id_"));
            cards[1].itemView.findViewById(R.id.iv_left_top).performClick();
            assertEquals("a1002", shadowOf(mHome).getNextStartedActivity().getStringExtra("_album_id_"));
        } finally {
            // The inserted card is removed even on failure, because the stub's data is shared by
            // every test in the class.
            feed.remove(7);
        }
    }

    @Test
    public void onMobileDataTheFeedTipsOnceAndTheTipOpensTheSettings() throws Exception {
        // Robolectric's network is mobile data; playing on it is allowed by default.
        NBToast tip = NBToast.sToast;
        // NBToast.sToast is the toast the app last showed; it must both be showing and have its
        // view attached.
        assertTrue(tip.isShowing() && tip.mView.isAttachedToWindow());
        assertEquals(mHome.getString(R.string.newbee_mobile_network_tips_prefix), tip.mPrefixView.getText().toString());
        View play = PlayerV2Manager.Companion.get().getCurVh().getView(R.id.iv_play);
        // The play button stays hidden, so playback is not held back on mobile data.
        assertEquals(View.GONE, play.getVisibility());
        tip.mActionView.performClick();
        assertEquals(NBSettingActivity.class.getName(), shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCreationBoxOpensTheLoginSignedOutAndTheCampaignPageSignedIn() throws Exception {
        View box = mHome.findViewById(R.id.cb_creation);
        until(box::isShown);
        box.performClick();
        // idle(20) gives 1 s of looper time for the login pop to appear.
        idle(20);
        // find() searches the whole decor view for the login pop, which is the signed-out result
        // of the tap.
        assertNotNull(find(mHome.getWindow().getDecorView(), NBAuthPop.class));

        // Signed in, the box shows the campaign and a tap opens its page for the campaign's id.
        signIn();
        until(() -> mHome.findViewById(R.id.cp_box).isShown());
        Thread.sleep(900);
        box.performClick();
        Intent web = shadowOf(mHome).getNextStartedActivity();
        assertEquals(NBWebActivity.class.getName(), web.getComponent().getClassName());
        JsonObject config = sBackend.data().getAsJsonObject("config").getAsJsonObject("gpActivityConfig");
        // The expected address is the stub's gpActivityConfig home-page link with "&id=" and the
        // speedBall actId appended.
        assertEquals(config.get("gpActHomePageLink").getAsString() + "&id=" + sBackend.data().getAsJsonObject("speedBall").get("actId"),
                web.getBundleExtra("_params_").getString("url"));
        // Each second of play (the player's heartbeat) moves the shown contribution on from the server's.
        TextView devote = mHome.findViewById(R.id.tv_contribution);
        // The test waits until the shown contribution parses as a number above 0.
        until(() -> devote.getText().length() > 0 && Double.parseDouble(devote.getText().toString()) > 0);
    }

    private Intent clickCard(int position) throws InterruptedException {
        // The list is scrolled to the card and bound before the click; the intent returned is null
        // if the click starts nothing.
        mList.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        until(() -> (holder[0] = mList.findViewHolderForAdapterPosition(position)) != null);
        holder[0].itemView.performClick();
        return shadowOf(mHome).getNextStartedActivity();
    }

    private NBFeedV2Adapter adapter() {
        return (NBFeedV2Adapter) mList.getAdapter();
    }

    private static JsonObject firstAlbum() {
        // The album of the stub's first feed entry, looked up in its albums list.
        return byId("albums", "albumId", sBackend.data().getAsJsonArray("feed").get(0).getAsJsonObject().get("album").getAsString());
    }

    private static JsonObject byId(String list, String key, String id) {
        for (com.google.gson.JsonElement e : sBackend.data().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // A lookup that matches nothing fails with the id it was asked for.
        throw new AssertionError(id);
    }

    private String text(int id) {
        return ((android.widget.TextView) mHome.findViewById(id)).getText().toString();
    }

    /** Feed requests for the page since the stand-in had seen `from` requests. */
    private static long count(int from, String page) {
        java.util.List<String> all = sBackend.requests();
        // The trailing "&" makes the page match exact: count(before, "pageNum=1") matches
        // "pageNum=1&" but not "pageNum=12&".
        return all.subList(from, all.size()).stream().filter(r -> r.contains("/page/feed/v3?") && r.contains(page + "&")).count();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Each round runs 50 ms of looper time, then sleeps 10 ms so the app's background
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
