/*
 * Tests browsing from the app's home: the recommend tab's modules, its tag pager with paged grids,
 * pull to refresh, the hot rank, a tag's film form and a collection page. The class setup adds
 * albums to the served data before any test, so tag t01 needs a second page. Each test opens the
 * home, waits on screen state with until(), and compares titles against the served JSON. Request
 * counts from sBackend's log show what was fetched and what was not. The helpers sort or filter
 * that JSON into the expected title lists, send drags to the home window, and advance the main
 * looper.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBFilmFormActivity;
import com.cyvenor.newbee.ui.activity.NBHotActivity;
import com.cyvenor.newbee.ui.activity.NBPieceDetailActivity;
import com.cyvenor.newbee.ui.activity.NBSearchActivity;
import com.cyvenor.newbee.ui.fragment.recommend.NBRecommendTabFragment;
import com.cyvenor.newbee.ui.view.recommend.NBRecommendNewContainer;
import com.cyvenor.newbee.ui.view.recommend.NBRecommendShortHotContainer;
import com.cyvenor.noah.BackendTest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The recommend tab, the hot rank, a tag's films and a collection, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends BackendTest {

    private ActivityController<NBFeedV2Activity> mHomePage;
    private NBFeedV2Activity mHome;

    /** 13 more albums of the tag t01 (16 in all), least hot and oldest: two pages of a tag's lists. */
    @BeforeClass
    public static void longerTagLists() {
        JsonArray albums = sBackend.data().getAsJsonArray("albums");
        // Each added album is a deep copy of the first album, so only the fields set below differ.
        JsonObject model = albums.get(0).getAsJsonObject();
        for (int i = 1; i <= 13; i++) {
            JsonObject album = model.deepCopy();
            album.addProperty("albumId", "t01x" + i);
            album.addProperty("title", "甜宠续集" + i);
            // Heat values 1 to 13 place these albums among the least hot.
            album.addProperty("heatValue", i);
            // The last digit of the time is i % 10, so album 10 gets 0 and albums 11 to 13 repeat
            // the stamps of 1 to 3.
            album.addProperty("updateTime", "2020-01-01 00:00:0" + (i % 10));
            JsonArray tags = new JsonArray();
            tags.add("t01");
            // A fresh tags array replaces the copied one, so each album belongs to t01 only.
            album.add("tags", tags);
            sBackend.addAlbum(album);
        }
    }

    @Before
    public void openHome() throws Exception {
        // The home is started anew before each test, and the tests read mHome from it.
        mHomePage = startHome();
        mHome = mHomePage.get();
    }

    /** The home is left, so that its feed player does not play on into later tests. */
    @After
    public void leaveHome() {
        mHomePage.pause().stop();
    }

    @Test
    public void theRecommendTabShowsItsTwoModulesAndEachTagsFilmsPaged() throws Exception {
        View recommend = openRecommendTab();
        NBRecommendShortHotContainer shortHot = recommend.findViewById(R.id.recommend_short_hot);
        NBRecommendNewContainer news = recommend.findViewById(R.id.recommend_new);
        until(() -> shortHot.isShown() && news.isShown());
        // The short-hot module must show the nine hottest titles, and the new module the ten
        // latest, both sorted from the served data.
        assertEquals(titles("heatValue").subList(0, 9), titlesOf(shortHot.mAdapter.getData()));
        assertEquals(titles("updateTime").subList(0, 10), titlesOf(news.mAdapter.getData()));

        // One tab a tag that has films; the first is selected and shows its first page of ten.
        List<View> tabs = new ArrayList<>();
        // Collects every title view under the indicator in layout order, one per tab.
        collect(recommend.findViewById(R.id.indicator_tab), CommonPagerTitleView.class, tabs);
        List<String> tagNames = new ArrayList<>();
        for (JsonElement tag : sBackend.data().getAsJsonArray("tags")) {
            tagNames.add(tag.getAsJsonObject().get("tagName").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (View tab : tabs) {
            shown.add(((TextView) tab.findViewById(R.id.tv_tab)).getText().toString());
        }
        // Tabs must match the served tag names one for one and in the same order.
        assertEquals(tagNames, shown);
        assertTrue(tabs.get(0).isSelected());
        RecyclerView grid = grid(recommend, "t01");
        // An item count above ten waits for the first page plus at least one extra adapter item;
        // the data itself must then hold exactly ten.
        until(() -> grid.getAdapter().getItemCount() > 10);
        BaseQuickAdapter<?, ?> films = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        assertEquals(10, films.getData().size());
        // At the end of the grid the next page is appended, and then no more is asked.
        grid.scrollToPosition(films.getItemCount() - 1);
        // Scrolling to the end loads the second page, giving 10 + 6 = 16 titles.
        until(() -> films.getData().size() == 16);
        assertEquals(tagFilmTitles("t01"), titlesOf(films.getData()));
        idle(30);
        // After about 1.5 s of looper time, page 2 has been asked once and page 3 never.
        assertEquals(1, requests("/newbee/manage/page/film/library/v3?", "pageNum=2&"));
        assertEquals(0, requests("/newbee/manage/page/film/library/v3?", "pageNum=3&"));

        // A tap on the second tab turns the pager and the titles follow: the second tag's films show.
        tabs.get(1).performClick();
        ViewPager pager = recommend.findViewById(R.id.vp_container);
        // The tab tap must turn the pager to index 1 and move the selection to that tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.get(1).isSelected() && !tabs.get(0).isSelected());
        RecyclerView second = grid(recommend, "t02");
        until(() -> ((BaseQuickAdapter<?, ?>) second.getAdapter()).getData().size() == tagFilmTitles("t02").size());
        assertEquals(tagFilmTitles("t02"), titlesOf(((BaseQuickAdapter<?, ?>) second.getAdapter()).getData()));

        // A tag whose films are gone by the time its tab opens shows the empty tip.
        for (JsonElement e : sBackend.data().getAsJsonArray("albums")) {
            JsonArray tags = e.getAsJsonObject().getAsJsonArray("tags");
            // JsonArray.remove(JsonElement) drops the first equal element, so each album loses its
            // t03 tag before the tab is opened.
            tags.remove(new JsonPrimitive("t03"));
        }
        tabs.get(2).performClick();
        BaseQuickAdapter<?, ?> none = (BaseQuickAdapter<?, ?>) grid(recommend, "t03").getAdapter();
        // The empty view is set asynchronously once the empty reply arrives.
        until(() -> none.hasEmptyView());
        assertEquals(mHome.getString(R.string.newbee_empty_tip),
                ((TextView) none.getEmptyLayout().findViewById(R.id.tv_desc)).getText().toString());

        // With the header shown again (the tab taps scrolled it to the tabs), a sideways drag on the banner
        // turns it and does not refresh; a pull down from the top of the page asks again for the modules,
        // the tags and the first tag's films, and the refresh header settles back.
        ((AppBarLayout) recommend.findViewById(R.id.top_abl)).setExpanded(true, false);
        idle(5);
        SmartRefreshLayout refresh = recommend.findViewById(R.id.srl_refresh);
        // Counts taken before the drags, so the refresh can be checked as exactly one more request
        // of each kind.
        int[] asked = {requests("/newbee/manage/page/chosen/module/data?", ""),
                requests("/newbee/manage/page/rec/tags/v3", ""),
                requests("/newbee/manage/page/film/library/v3?", "tagId=t01")};
        int[] at = new int[2];
        // The banner's window position places the sideways drag 40 px below its top edge.
        shortHot.mViewPager.getLocationInWindow(at);
        // The drag moves 160 px left and only 60 px down, so the banner pager takes it and the
        // refresh layout should not.
        drag(250, at[1] + 40, 90, at[1] + 100);
        idle(40);
        assertEquals(1, shortHot.mViewPager.getCurrentItem());
        // None shows that the refresh layout did not take the sideways drag.
        assertEquals(RefreshState.None, refresh.getState());
        // A 1000 px drag straight down from near the top triggers the pull to refresh.
        drag(160, 40, 160, 1040);
        View content = recommend.findViewById(R.id.content_name);
        // The refresh is done when each request has gone out once more, the header state is None,
        // and the content is back at translation 0.
        until(() -> requests("/newbee/manage/page/chosen/module/data?", "") == asked[0] + 1
                && requests("/newbee/manage/page/rec/tags/v3", "") == asked[1] + 1
                && requests("/newbee/manage/page/film/library/v3?", "tagId=t01") == asked[2] + 1
                && refresh.getState() == RefreshState.None && content.getTranslationY() == 0);
        // The refresh sets the tag pager back to the first tag.
        assertEquals(0, pager.getCurrentItem());

        // The search bar opens the search page.
        recommend.findViewById(R.id.search_container).performClick();
        assertEquals(NBSearchActivity.class.getName(), nextStarted(mHome).getComponent().getClassName());
    }

    @Test
    public void theHotRankFromTheRecommendTabListsEveryAlbumByHeat() throws Exception {
        View recommend = openRecommendTab();
        NBRecommendShortHotContainer shortHot = recommend.findViewById(R.id.recommend_short_hot);
        // The test waits until the short-hot module is shown, because its more button is inside
        // it.
        until(shortHot::isShown);
        shortHot.findViewById(R.id.to_more_g).performClick();
        Intent started = nextStarted(mHome);
        assertEquals(NBHotActivity.class.getName(), started.getComponent().getClassName());

        // The hot page is built from the intent the home started, so the extras it was given are
        // used.
        Activity hot = Robolectric.buildActivity(NBHotActivity.class, started).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_recycler);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        until(() -> rows.getData().size() > 0);
        // The rank lists every served album, the thirteen added ones included, hottest first.
        assertEquals(titles("heatValue"), titlesOf(rows.getData()));
        // The first three ranks show medals, the others their number.
        idle(5);
        // Five idle rounds let the rows bind before their rank text is read.
        TextView fourth = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rank);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rank);
        assertEquals("4", fourth.getText().toString());
        // Rank 1 has empty text, while rank 4 shows its number.
        assertEquals("", first.getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent player = nextStarted(hot);
        // The player intent must carry the album id of the tapped fourth row.
        assertEquals(((AlbumBean) rows.getData().get(3)).getAlbumId(), player.getStringExtra("_album_id_"));
    }

    @Test
    public void aTagsFilmListIsPaged() throws Exception {
        SupPageRouter.INSTANCE.navigationToFilmForm(mHome, "甜宠", "t01");
        // The form is built from the intent that the router started, which carries the title and
        // the tag.
        Activity form = Robolectric.buildActivity(NBFilmFormActivity.class, nextStarted(mHome)).setup().get();
        assertEquals("甜宠", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = form.findViewById(R.id.rv_teleplay);
        BaseQuickAdapter<?, ?> films = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        until(() -> films.getData().size() > 0);
        // This list pages by 15 and not by 10, so one more load gives the 16th title.
        assertEquals(15, films.getData().size());

        grid.scrollToPosition(films.getItemCount() - 1);
        until(() -> films.getData().size() == 16);
        assertEquals(tagFilmTitles("t01"), titlesOf(films.getData()));
        idle(30);
        // This page uses the library path without "v3", and it must not ask for a third page.
        assertEquals(0, requests("/newbee/manage/page/film/library?", "pageNum=3&"));
    }

    @Test
    public void aCollectionShowsItsAlbumsOnce() throws Exception {
        JsonObject piece = sBackend.data().getAsJsonArray("pieces").get(0).getAsJsonObject();
        SupPageRouter.INSTANCE.navigationToPieceDetail(mHome, piece.get("pieceListId").getAsString());
        Activity detail = Robolectric.buildActivity(NBPieceDetailActivity.class, nextStarted(mHome)).setup().get();
        RecyclerView grid = detail.findViewById(R.id.rv_teleplay);
        BaseQuickAdapter<?, ?> albums = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        until(() -> albums.getData().size() > 0);
        assertEquals(piece.get("title").getAsString(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        List<String> expected = new ArrayList<>();
        // The expected titles follow the order of the piece's album ids, looked up in the served
        // albums.
        for (JsonElement id : piece.getAsJsonArray("albums")) {
            expected.add(album(id.getAsString()).get("title").getAsString());
        }
        assertEquals(expected, titlesOf(albums.getData()));
        // The collection is one page: shown, it is not asked for again.
        idle(30);
        // Exactly one detail request is made, even after 30 idle rounds.
        assertEquals(1, requests("/newbee/manage/page/piece/detail?", ""));
    }

    /** A finger on the home's window from (x0, y0) to (x1, y1) over 0.7 s. */
    private void drag(float x0, float y0, float x1, float y1) {
        // The gesture is one down event, then 40 moves 17 ms apart in equal steps, then an up at
        // 700 ms; the moves end at 680 ms.
        long t = SystemClock.uptimeMillis();
        mHome.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 40; i++) {
            mHome.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 17, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 40, y0 + (y1 - y0) * i / 40, 0));
        }
        mHome.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The home's second tab, turned to at once as the tab bar does, its first load's replies handled. */
    private View openRecommendTab() throws Exception {
        ((ViewPager) mHome.findViewById(R.id.vp_container)).setCurrentItem(1, false);
        // Fragment 1 is the recommend page, and requireView throws if its view is not yet created.
        View recommend = ((Fragment) mHome.getFragments().get(1)).requireView();
        // The load mask is hidden once the first load's replies are handled.
        until(() -> recommend.findViewById(R.id.load_mask).getVisibility() == View.GONE);
        return recommend;
    }

    /** The grid of the recommend tab's page for that tag. */
    private RecyclerView grid(View recommend, String tagId) throws Exception {
        // The home's second fragment holds the tag pages as its child fragments.
        Fragment page = ((Fragment) mHome.getFragments().get(1));
        NBRecommendTabFragment[] found = new NBRecommendTabFragment[1];
        until(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // A match needs the tag id in the arguments and a resumed state, so a page that
                // was made but is off screen is not picked; requireArguments throws for a child
                // without arguments.
                if (tagId.equals(f.requireArguments().getString("key_tag_id")) && f.isResumed()) {
                    found[0] = (NBRecommendTabFragment) f;
                }
            }
            return found[0] != null;
        });
        // The grid is read from the found page's view binding.
        return found[0].binding.rvTabCollect;
    }

    /** The stand-in's album titles, hottest or latest first. */
    private static List<String> titles(String field) {
        List<JsonObject> all = new ArrayList<>();
        sBackend.data().getAsJsonArray("albums").forEach(e -> all.add(e.getAsJsonObject()));
        // Heat sorts by the negated int, hottest first; other fields sort their strings in
        // reverse, which puts the latest time first in this format. List.sort is stable, so ties
        // keep data order.
        all.sort("heatValue".equals(field) ? Comparator.comparingInt((JsonObject a) -> -a.get(field).getAsInt())
                : Comparator.comparing((JsonObject a) -> a.get(field).getAsString()).reversed());
        List<String> out = new ArrayList<>();
        all.forEach(a -> out.add(a.get("title").getAsString()));
        return out;
    }

    private static List<String> tagFilmTitles(String tagId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : sBackend.data().getAsJsonArray("albums")) {
            // Titles come in served order, and an album that lists the tag twice is added twice.
            for (JsonElement tag : e.getAsJsonObject().getAsJsonArray("tags")) {
                if (tag.getAsString().equals(tagId)) {
                    out.add(e.getAsJsonObject().get("title").getAsString());
                }
            }
        }
        return out;
    }

    private static JsonObject album(String id) {
        for (JsonElement e : sBackend.data().getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("albumId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test with the id as the message.
        throw new AssertionError(id);
    }

    private static List<String> titlesOf(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            // Items that are not AlbumBean are cast to VideoAlbumInfo, and any other type throws
            // ClassCastException.
            out.add(item instanceof AlbumBean ? ((AlbumBean) item).getAlbumTitle() : ((VideoAlbumInfo) item).getTitle());
        }
        return out;
    }

    private static int requests(String path, String query) {
        int n = 0;
        for (String request : sBackend.requests()) {
            // A request counts when it contains both substrings, and an empty query matches every
            // request on the path.
            n += request.contains(path) && request.contains(query) ? 1 : 0;
        }
        return n;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Each round advances the main looper by 50 ms, then sleeps 10 ms in real time so that
            // replies from background threads can be posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
