/*
 * Exercises the search flow under Robolectric against the BackendTest backend: opening search from
 * the home's second tab, typing keywords, reading the suggest, result and entrance fragments, and
 * checking the intents started, the local history chips, the rank's show log and paged loading.
 * The helpers share one pattern: open() starts the search activity through the router, type() sets
 * the input and search() fires the keyboard action, each followed by a short idle. child() finds
 * the page nested inside the host fragment. History outlives each activity, so the order of
 * searches within a test decides what later activities show.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSearchActivity;
import com.cyvenor.newbee.ui.fragment.search.NBSearchEntranceFragment;
import com.cyvenor.newbee.ui.fragment.search.NBSearchResultFragment;
import com.cyvenor.newbee.ui.fragment.search.NBSearchSuggestFragment;
import com.cyvenor.newbee.ui.view.search.NBSearchHistoryItemView;
import com.cyvenor.newbeeimpls.log.NewBeeLogService;
import com.cyvenor.noah.BackendTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Search from the recommend tab; suggestions, results with load more, local history, hot-search rank. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends BackendTest {

    @Test
    public void theRecommendSearchBarOpensSearchWhereAKeywordSuggestsAndFindsFilmsOrNothing() throws Exception {
        NBFeedV2Activity home = startHome().get();
        List<View> tabs = new ArrayList<>();
        collect(home.findViewById(R.id.indicator), CommonPagerTitleView.class, tabs);
        tabs.get(1).performClick();
        // The search bar belongs to the content of tab 1, which exists only after the click, so
        // the wait checks for it before checking it is shown.
        until(() -> home.findViewById(R.id.search_container) != null && home.findViewById(R.id.search_container).isShown());
        home.findViewById(R.id.search_container).performClick();
        // Robolectric only records started activities, so the search activity is built by hand
        // from the recorded intent.
        Intent search = nextStarted(home);
        assertEquals(NBSearchActivity.class.getName(), search.getComponent().getClassName());
        NBSearchActivity activity = Robolectric.buildActivity(NBSearchActivity.class, search).setup().get();

        // Typing without searching brings up the suggest fragment; 长安 yields exactly one
        // suggestion.
        type(activity, "长安");
        NBSearchSuggestFragment suggest = child(activity, NBSearchSuggestFragment.class);
        until(() -> suggest.mSuggestAdapter.getData().size() == 1);
        assertEquals("长安月下", suggest.mSuggestAdapter.getData().get(0).getWord());
        // Data and rows are waited on separately: the adapter fills before the RecyclerView lays
        // out its row.
        until(() -> suggest.mBinding.rvSuggest.getChildCount() == 1);
        suggest.mBinding.rvSuggest.getChildAt(0).performClick();
        // A suggestion click opens the album directly, its id in the _album_id_ extra.
        assertEquals("a1002", nextStarted(activity).getStringExtra("_album_id_"));

        activity.findViewById(R.id.search).performClick();
        // The idle lets the result fragment take the suggest fragment's place before child() looks
        // for it.
        idle(100);
        NBSearchResultFragment result = child(activity, NBSearchResultFragment.class);
        until(() -> result.mResultAdapter.getData().size() == 1);
        assertEquals("长安月下", result.mResultAdapter.getData().get(0).getTitle());
        // Results are laid out three per row.
        assertEquals(3, ((GridLayoutManager) result.mBinding.searchResult.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, result.mBinding.emptyView.getVisibility());
        until(() -> result.mBinding.searchResult.getChildCount() == 1);
        result.mBinding.searchResult.getChildAt(0).performClick();
        assertEquals("a1002", nextStarted(activity).getStringExtra("_album_id_"));

        type(activity, "没有这部片");
        search(activity);
        // The fragment is looked up again rather than reusing result, so the check holds whether
        // or not it was replaced.
        NBSearchResultFragment none = child(activity, NBSearchResultFragment.class);
        until(() -> none.mBinding.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(none.mResultAdapter.getData().isEmpty());
    }

    @Test
    public void historyIsKeptNewestFirstAndDeletedOneByOneOrAllBesideTheHotSearchRank() throws Exception {
        NBSearchActivity first = open();
        NBSearchEntranceFragment entrance = child(first, NBSearchEntranceFragment.class);
        // The rank is expected to list every album the backend holds, so its size is the album
        // array's length.
        int hot = sBackend.data().getAsJsonArray("albums").size();
        until(() -> entrance.mAdapter.getData().size() == hot && entrance.mHotTitleView.isShown());
        // The rank's first screen is reported once: the albums shown, the header above them not counted.
        idle(400);
        RecyclerView rank = entrance.mBinding.recommendRc;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rank.getChildCount(); i++) {
            // Adapter position 0 is the header, so a child's position minus one indexes the data;
            // the header gives -1 and is skipped.
            int index = rank.getChildAdapterPosition(rank.getChildAt(i)) - 1;
            if (index >= 0) {
                // Ids are joined with # in screen order, the form expected in the log's plid
                // field.
                shown.append(shown.length() > 0 ? "#" : "").append(entrance.mAdapter.getData().get(index).getAlbumId());
            }
        }
        assertTrue(shown.length() > 0);
        // The test waits for the field to reach the log, then requires exactly the ids on screen.
        until(() -> reported("dm_top", "plid") != null);
        assertEquals(shown.toString(), reported("dm_top", "plid"));
        // 长安 is searched twice, yet history expects two chips with 长安 first: a repeat moves to the
        // front instead of being added again.
        for (String keyword : new String[]{"长安", "迷雾", "长安"}) {
            type(first, keyword);
            search(first);
        }

        // A new activity must read the history the first one stored.
        NBSearchActivity second = open();
        NBSearchEntranceFragment again = child(second, NBSearchEntranceFragment.class);
        until(() -> chips(again).size() == 2);
        assertEquals("[长安, 迷雾]", chips(again).toString());
        ((android.widget.CheckBox) second.findViewById(R.id.delete)).setChecked(true);
        View del = chipViews(again).get(0).findViewById(R.id.del);
        assertEquals(View.VISIBLE, del.getVisibility());
        // The first chip is 长安, so only 迷雾 remains.
        del.performClick();
        assertEquals("[迷雾]", chips(again).toString());
        // Tapping a chip's text searches that word and fills the input with it.
        chipViews(again).get(0).findViewById(R.id.text).performClick();
        NBSearchResultFragment result = child(second, NBSearchResultFragment.class);
        until(() -> result.mResultAdapter.getData().size() == 1);
        assertEquals("迷雾追踪", result.mResultAdapter.getData().get(0).getTitle());
        assertEquals("迷雾", ((EditText) second.findViewById(R.id.input)).getText().toString());

        // A third activity proves the single delete was stored.
        NBSearchActivity third = open();
        NBSearchEntranceFragment left = child(third, NBSearchEntranceFragment.class);
        until(() -> chips(left).size() == 1);
        assertEquals("[迷雾]", chips(left).toString());
        ((android.widget.CheckBox) third.findViewById(R.id.delete)).setChecked(true);
        third.findViewById(R.id.del_all).performClick();
        // After del_all the whole history block is hidden, not just emptied.
        assertTrue(!third.findViewById(R.id.history_container).isShown());

        NBSearchEntranceFragment none = child(open(), NBSearchEntranceFragment.class);
        // An empty list is also what shows before history loads, so this step idles instead of
        // waiting for a condition; 500 ms gives any leftover chip time to appear.
        idle(500);
        assertTrue(chips(none).isEmpty());
    }

    @Test
    public void scrollingToTheEndOfTheResultsLoadsTheNextPage() throws Exception {
        // Fourteen copies of the first album are added with ids a9101 to a9114 and titles 番外篇 1 to
        // 14, so the keyword 番外 finds them.
        JsonArray albums = sBackend.data().getAsJsonArray("albums");
        JsonObject model = albums.get(0).getAsJsonObject();
        for (int i = 1; i <= 14; i++) {
            JsonObject copy = model.deepCopy();
            copy.addProperty("albumId", "a9" + (100 + i));
            copy.addProperty("title", "番外篇 " + i);
            albums.add(copy);
        }
        NBSearchActivity activity = open();
        type(activity, "番外");
        search(activity);
        NBSearchResultFragment result = child(activity, NBSearchResultFragment.class);
        // The first page holds 12 results; the other 2 must come from page 2.
        until(() -> result.mResultAdapter.getData().size() == 12);
        RecyclerView list = result.mBinding.searchResult;
        // The list is measured and laid out at a fixed 1080 by 1600 by hand, so
        // smoothScrollToPosition has a layout to scroll through to the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        list.smoothScrollToPosition(11);
        until(() -> result.mResultAdapter.getData().size() == 14);
        // The last copy ends up 14th, so page 2 was appended after page 1.
        assertEquals("番外篇 14", result.mResultAdapter.getData().get(13).getTitle());
        assertTrue(result.mResultAdapter.hasFooterLayout());
        // Exactly one request for page 2: reaching the end must not load it twice. The trailing &
        // stops pageNum=2 from matching pageNum=20 and the like.
        assertEquals(1, requests("pageNum=2&"));
    }

    private static NBSearchActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Search opens through the router as the app does; the recorded intent is then turned into
        // the activity.
        SupPageRouter.INSTANCE.navigationToSearch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        NBSearchActivity activity = Robolectric.buildActivity(NBSearchActivity.class, intent).setup().get();
        // The idle gives the entrance fragment time to load before callers wait on it.
        idle(300);
        return activity;
    }

    private static void type(NBSearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.input)).setText(keyword);
        // The idle gives the input's listeners app time to react before the caller goes on.
        idle(50);
    }

    /** The keyboard's search key (the button beside the box ignores a second tap within a second of real time). */
    private static void search(NBSearchActivity activity) {
        ((EditText) activity.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(50);
    }

    private static <T extends Fragment> T child(NBSearchActivity activity, Class<T> type) throws InterruptedException {
        // The one-element array lets the lambda hand the found fragment out.
        Fragment[] found = new Fragment[1];
        // The host fragment in fragment_container holds the page in its own child container of the
        // same id. The lookup runs on every poll because the child changes from suggest to result
        // as the search goes on. It must also have a view before it is returned.
        until(() -> {
            Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            found[0] = host == null ? null : host.getChildFragmentManager().findFragmentById(R.id.fragment_container);
            return type.isInstance(found[0]) && found[0].getView() != null;
        });
        return type.cast(found[0]);
    }

    private static List<NBSearchHistoryItemView> chipViews(NBSearchEntranceFragment entrance) {
        List<View> views = new ArrayList<>();
        // Chips are gathered depth first from the entrance's content view, so their order is the
        // order on screen.
        collect(entrance.mContentView, NBSearchHistoryItemView.class, views);
        List<NBSearchHistoryItemView> chips = new ArrayList<>();
        for (View v : views) {
            chips.add((NBSearchHistoryItemView) v);
        }
        return chips;
    }

    private static List<String> chips(NBSearchEntranceFragment entrance) {
        List<String> words = new ArrayList<>();
        for (NBSearchHistoryItemView chip : chipViews(entrance)) {
            // Each chip's text view gives its word; toString of the list then reads like [长安, 迷雾].
            words.add(((TextView) chip.findViewById(R.id.text)).getText().toString());
        }
        return words;
    }

    private static int requests(String query) {
        int n = 0;
        for (String request : sBackend.requests()) {
            // Only calls to the search endpoint that also contain the query string are counted.
            n += request.contains("/newbee/search/key/words") && request.contains(query) ? 1 : 0;
        }
        return n;
    }

    /** The value of `field` in the lob of the last show event of page `cntp` in the app's log. */
    private static String reported(String cntp, String field) {
        // The log service is cast to its concrete class to reach the file it saves to.
        File log = ((NewBeeLogService) NBLogService.sService).mLogSaveFile;
        String value = null;
        List<String> lines;
        try {
            // A missing log counts as no lines, so the result stays null until the file exists.
            lines = log != null && log.isFile() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            // The field must follow a quote or &, so plid does not match the tail of a longer
            // name; its value runs until the next & or quote.
            Matcher m = Pattern.compile("[\"&]" + field + "=([^&\"]*)").matcher(line);
            if (line.contains("\"logtype\":\"show\"") && line.contains("\"cntp\":\"" + cntp + "\"") && m.find()) {
                // Later matches overwrite earlier ones, so the last show event of the page wins.
                value = m.group(1);
            }
        }
        return value;
    }}
