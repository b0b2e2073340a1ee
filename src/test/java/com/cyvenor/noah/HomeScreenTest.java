/*
 * Drives the app from its launcher entry through the splash to the home screen and checks that
 * screen against the backend data the base class holds. The agree button is clicked, the started
 * intent is awaited and then used to build the home activity. The test then checks the home's tab
 * and page counts and waits for the first feed album's title in the discovery list. shows searches
 * a view tree for an exact text.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the agreed splash the home screen opens with its tabs and the feed's first card. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends BackendTest {

    @Test
    public void theAgreedSplashOpensTheHomeWithItsTabsAndTheFeedsFirstCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent, so the splash is built as from its launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        NBSplashActivity splash = Robolectric.buildActivity(NBSplashActivity.class, launcher).setup().get();
        splash.findViewById(R.id.agree).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep what it polls, since lambdas capture only
        // effectively final locals; getNextStartedActivity also takes the intent off the shadow's
        // queue, so it must be kept when first seen.
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(NBFeedV2Activity.class.getName(), next[0].getComponent().getClassName());

        NBFeedV2Activity home = Robolectric.buildActivity(NBFeedV2Activity.class, next[0]).setup().get();
        // Three tabs over three pages.
        MagicIndicator indicator = home.findViewById(R.id.indicator);
        assertEquals(3, ((CommonNavigator) indicator.getNavigator()).getAdapter().getCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_container)).getAdapter().getCount());

        // The first card of the stand-in's feed is bound in the discovery list.
        String firstAlbum = sBackend.data().getAsJsonArray("feed").get(0).getAsJsonObject().get("album").getAsString();
        String title = null;
        // If several albums share the id, the last one's title wins.
        for (JsonElement e : sBackend.data().getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (album.get("albumId").getAsString().equals(firstAlbum)) {
                title = album.get("title").getAsString();
            }
        }
        // Copied into an effectively final local so the lambda below can read it.
        String expected = title;
        until(() -> {
            // Looked up on each check, as the list may not exist on the first ones.
            RecyclerView list = home.findViewById(R.id.rv_discovery);
            return list != null && list.getChildCount() > 0 && shows(list, expected);
        });
        assertTrue(home.findViewById(R.id.rv_discovery).isShown());
    }

    /**
     * Depth-first: true as soon as any TextView in the tree shows exactly the text; contentEquals
     * compares the characters of its CharSequence, so styled text matches too.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
