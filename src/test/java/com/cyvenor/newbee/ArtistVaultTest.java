/*
 * Drives four app screens against the backend set up by BackendTest, whose sBackend exposes the
 * served JSON data and a log of request lines, and whose until() polls a condition. The actor page
 * and the brand page load a list, and a click on a row or on the subscribe icon must start a
 * player or send follow requests. The vault container must open on the channel asked for in its
 * intent. The swipe picker is shown in a popup, and the test checks both a tap and a swipe of its
 * cards.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.bcal.eventbus.NBEventObserver;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.model.subscribe.NBSubscribeEntity;
import com.cyvenor.newbee.ui.activity.NBActorDetailsActivity;
import com.cyvenor.newbee.ui.activity.NBBrandDetailsActivity;
import com.cyvenor.newbee.ui.activity.NBMeActivity;
import com.cyvenor.newbee.ui.activity.NBSearchActivity;
import com.cyvenor.newbee.ui.activity.NBVaultContainerActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.fragment.NBPortraitSwipeFragment;
import com.cyvenor.newbee.ui.fragment.vault.NBVaultCollectFragment;
import com.cyvenor.newbee.ui.view.pop.SwipePop;
import com.cyvenor.noah.BackendTest;
import com.google.gson.JsonElement;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The actor page, the brand page with its subscribe toggle, the vault container's
 * channel tabs and the swipe-card picker, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistVaultTest extends BackendTest {

    @Test
    public void anActorsPageShowsTheActorAndOpensAFilm() throws Exception {
        // The actor id is passed as the extra the page reads, and the request log is later checked
        // for that id.
        Intent intent = new Intent().putExtra("ACTOR_ID_KEY", "s01");
        Activity page = Robolectric.buildActivity(NBActorDetailsActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_actor);
        // The test waits until the header and at least one film row are both in the adapter and
        // laid out, because the test then reads child 0 and child 1.
        until(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        assertTrue(sBackend.requests().contains("GET /newbee/star/label/page/info?starId=s01"));
        View header = list.getChildAt(0);
        assertEquals("林晚晴", text(header, R.id.tv_name));
        // The count shown is the adapter's item count minus the header row.
        assertEquals("共  " + (list.getAdapter().getItemCount() - 1) + "  个影视作品", text(header, R.id.tv_film_count));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        // The started intent must carry a non-empty album id for the tapped film.
        assertFalse(next.getStringExtra("_album_id_").isEmpty());
    }

    @Test
    public void aBrandIsSubscribedAndUnsubscribedLocallyAndOnTheServer() throws Exception {
        List<Integer> events = new ArrayList<>();
        // Records the code of every event posted on the default bus while the test runs.
        NBEventObserver<Object> observer = e -> events.add(e.getCode());
        NBEventBus.getDefault().register(observer);
        try {
            Intent intent = new Intent().putExtra("artist_label", NBSubscribeEntity.createBrandEntity("b01", "/img/brand/b01_cover.png"));
            Activity page = Robolectric.buildActivity(NBBrandDetailsActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.rv_content);
            until(() -> list.getChildCount() > 1);
            assertEquals("星河短剧", text(list.getChildAt(0), R.id.tv_name));
            View subscribe = list.getChildAt(0).findViewById(R.id.iv_subscribe);
            // The brand starts unsubscribed, so the first click is the subscribe path.
            assertFalse(subscribe.isSelected());

            subscribe.performClick();
            // Selection flips on the click itself, before any reply from the server.
            assertTrue(subscribe.isSelected());
            // Subscribing posts event 10015 and a follow/add request for b01, and the test waits
            // for both because they arrive asynchronously.
            until(() -> events.contains(10015) && sBackend.requests().stream().anyMatch(r -> r.startsWith("GET /newbee/subscribe/follow/add") && r.contains("followUuid=b01")));
            // The subscription is also stored locally under the brand id.
            assertNotNull(NewBeeDatabase.getDatabase().getSubscribeDao().query("b01"));

            subscribe.performClick();
            assertFalse(subscribe.isSelected());
            // Unsubscribing posts 10016 and a follow/remove request.
            until(() -> events.contains(10016) && sBackend.requests().stream().anyMatch(r -> r.startsWith("GET /newbee/subscribe/follow/remove")));
            assertNull(NewBeeDatabase.getDatabase().getSubscribeDao().query("b01"));
        } finally {
            // Unregistering in finally keeps this observer from collecting events in later tests
            // that share the default bus.
            NBEventBus.getDefault().unregister(observer);
        }
    }

    @Test
    public void theVaultContainerOpensOnTheAskedChannelAndLeadsToMeAndSearch() throws Exception {
        // The server's default channel comes after the asked one: the asked one still wins.
        for (JsonElement channel : sBackend.data().getAsJsonArray("channels")) {
            String mapping = channel.getAsJsonObject().get("channelMapping").getAsString();
            // Only the channel whose mapping is "4" is marked default, and every other channel is
            // cleared.
            channel.getAsJsonObject().addProperty("isDefault", "4".equals(mapping) ? 1 : 0);
        }
        // The intent asks for channel "3", which must override the server's default.
        Intent intent = new Intent().putExtra("DEFAULT_CHANNEL_KEY", "3");
        ActivityController<NBVaultContainerActivity> controller = Robolectric.buildActivity(NBVaultContainerActivity.class, intent).setup();
        NBVaultContainerActivity vault = controller.get();
        ViewPager2 pager = vault.findViewById(R.id.vp_container);
        until(() -> pager.getAdapter().getItemCount() == 4);
        // The pager must sit at index 2, the position of the asked channel among the four pages.
        assertEquals(2, pager.getCurrentItem());
        // The collect fragment of that page must be resumed, which shows that the page really
        // opened.
        until(() -> vault.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NBVaultCollectFragment && f.isResumed()));

        vault.findViewById(R.id.iv_avatar).performClick();
        // The avatar opens the Me page and the search entrance opens search, each checked through
        // the next started activity.
        assertEquals(NBMeActivity.class.getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
        vault.findViewById(R.id.search_entrance).performClick();
        assertEquals(NBSearchActivity.class.getName(), shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSwipeCardOpensItsAlbumAndThePushButtonOpensTheFilmLibrary() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SwipePop pop = new SwipePop(host);
        boolean[] filmLib = {false};
        // The callback only sets the flag, so the push-button check can see that it was called.
        pop.mSwipePopCallBack = () -> filmLib[0] = true;
        new XPopup.Builder(host).isViewMode(true).asCustom(pop).show();
        // The fragment and its view are created after show(), so the test polls until both exist.
        until(() -> pop.mFragment != null && pop.mFragment.getView() != null);
        NBPortraitSwipeFragment swipe = pop.mFragment;
        RecyclerView cards = swipe.requireView().findViewById(R.id.swipe_list);
        // Three cards are laid out at a time, even when the adapter holds more.
        until(() -> cards.getChildCount() == 3);
        String firstAlbum = sBackend.data().getAsJsonArray("swipe").get(0).getAsString();
        // The adapter's first card must be the first album id of the served swipe list.
        assertEquals(firstAlbum, swipe.mCardAdapter.getData().get(0).getAlbumId());

        // The top card is the last child laid out.
        cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.card_img).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NBVodPlayerLandscapeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(firstAlbum, next.getStringExtra("_album_id_"));

        swipe.requireView().findViewById(R.id.push).performClick();
        assertTrue(filmLib[0]);

        // Dragging the top card far to the left swipes it out; the next card comes to the top.
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        touch(cards, MotionEvent.ACTION_DOWN, 0, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(cards, MotionEvent.ACTION_MOVE, step * 20, x - step * cards.getWidth() / 10f, y);
        }
        touch(cards, MotionEvent.ACTION_UP, 220, x - cards.getWidth(), y);
        // After the swipe the adapter holds five cards and three are laid out again, and the
        // served second album is now first.
        until(() -> swipe.mCardAdapter.getData().size() == 5 && cards.getChildCount() == 3);
        assertEquals(sBackend.data().getAsJsonArray("swipe").get(1).getAsString(), swipe.mCardAdapter.getData().get(0).getAlbumId());
    }

    private static void touch(View view, int action, long time, float x, float y) {
        // Down time is 0 for every event of the gesture, and the event time advances with the
        // given time; metaState is 0.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Each event is recycled once it has been dispatched.
        event.recycle();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
