package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.Constants;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.activity.NBAboutActivity;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBFeedbackActivity;
import com.cyvenor.newbee.ui.activity.NBSettingActivity;
import com.cyvenor.newbee.utils.FileUtil;
import com.cyvenor.newbee.webview.ui.NBWebActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The settings (cache, update dot, log out, delete account), feedback and About. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SettingsTest extends BackendTest {

    @Test
    public void theMeTabsSettingsClearTheCacheAndShowTheUpdateThatAboutSendsToTheMarket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 4 KB file in the cache directory makes the cache size shown non-zero before clearing.
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        NBSettingActivity settings = settingsFromTheMeTab();
        // The text expected after clearing is whatever formatFileSize gives for 0, so the test
        // does not depend on its format.
        String zero = FileUtil.formatFileSize(0L);
        View cacheRow = row(settings, app.getString(R.string.newbee_clear_cache));
        assertNotEquals(zero, ((TextView) cacheRow.findViewById(R.id.tag)).getText().toString());
        cacheRow.performClick();
        // Clicking the row only opens a confirmation; the file is deleted once the dialog's
        // positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_container).performClick();
        assertFalse(cached.exists());
        // The row is looked up again on each check rather than held, since the list can rebind its
        // views when the size changes.
        until(() -> zero.contentEquals(((TextView) row(settings, app.getString(R.string.newbee_clear_cache))
                .findViewById(R.id.tag)).getText()));

        // The policy and sheet rows open their pages in the web page.
        row(settings, app.getString(R.string.newbee_user_agreement)).performClick();
        Intent web = nextStarted(settings);
        // The agreement row must open NBWebActivity, carrying the agreement URL under url inside
        // the _params_ bundle.
        assertEquals(NBWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Constants.INSTANCE.getAgreementUrl(), web.getBundleExtra("_params_").getString("url"));

        // The stand-in's version is newer than the app's: the About row gets the red dot, and About its update button.
        until(() -> row(settings, app.getString(R.string.newbee_about)).findViewById(R.id.red_point).isShown());
        row(settings, app.getString(R.string.newbee_about)).performClick();
        // The intent taken from settings is used to build About itself; its version must contain
        // 1.0.0, and its update button must start ACTION_VIEW on the market URL for the app's
        // package.
        Intent aboutIntent = nextStarted(settings);
        assertEquals(NBAboutActivity.class.getName(), aboutIntent.getComponent().getClassName());
        NBAboutActivity about = Robolectric.buildActivity(NBAboutActivity.class, aboutIntent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.version_name)).getText().toString().contains("1.0.0"));
        about.findViewById(R.id.update).performClick();
        Intent market = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    @Test
    public void logOutSignsOutAtTheServerAndTellsTheMePage() throws Exception {
        startApp();
        // The token returned here is the one the sign-out request must carry.
        String token = signIn();
        NBSettingActivity settings = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.logout);
        assertTrue(logout.isShown());
        logout.performClick();
        assertFalse(NBSessionManager.getSession().isLogged());
        // One click signs the session out, sets result code 3 and hides both the logout and
        // delete-account buttons; the server request is awaited separately because it can arrive
        // after the click returns.
        assertEquals(3, shadowOf(settings).getResultCode());
        assertFalse(logout.isShown());
        assertFalse(settings.findViewById(R.id.clear_user).isShown());
        until(() -> sBackend.requests().contains("GET /newbee/user/sign/out?token=" + token));
    }

    @Test
    public void deleteAccountIsConfirmedAndARefusalKeepsTheUser() throws Exception {
        startApp();
        // A token the server does not know: it refuses and the user stays.
        NBUserInfo stale = new NBUserInfo();
        stale.setToken("stale-token");
        stale.setUuid("u-stale");
        NBSessionManager.getSession().handleSuccess(stale);
        NBSettingActivity settings = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        confirmDeleteAccount(settings);
        until(() -> sBackend.requests().contains("GET /newbee/user/logout?token=stale-token"));
        // The 300 ms sleep after the request is seen gives the refusal time to be handled, so the
        // checks that the user is still signed in cannot pass just because no response has arrived
        // yet.
        Thread.sleep(300);
        assertTrue(NBSessionManager.getSession().isLogged());
        assertTrue(settings.findViewById(R.id.clear_user).isShown());

        // Signing out locally and signing in again gets a token the server knows; confirming on a
        // new settings screen must then end the session.
        NBSessionManager.getSession().logout();
        String token = signIn();
        settings = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        confirmDeleteAccount(settings);
        until(() -> !NBSessionManager.getSession().isLogged());
        assertTrue(sBackend.requests().contains("GET /newbee/user/logout?token=" + token));
    }

    @Test
    public void feedbackNeedsTextAndPhoneAndSendsThemWithTheDeviceAndRecentHistory() throws Exception {
        PlayHistory history = new PlayHistory();
        history.setAlbumId("album-fb");
        history.setVideoId("video-fb");
        history.setTimestamp(System.currentTimeMillis());
        // Inserted before the app starts, so the form's playHistory field must contain this
        // videoId.
        NewBeeDatabase.getDatabase().playHistoryDao().insert(history);
        startApp();
        NBSettingActivity settings = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        row(settings, settings.getString(R.string.newbee_help_and_feedback)).performClick();
        Intent intent = nextStarted(settings);
        assertEquals(NBFeedbackActivity.class.getName(), intent.getComponent().getClassName());
        NBFeedbackActivity feedback = Robolectric.buildActivity(NBFeedbackActivity.class, intent).setup().get();
        EditText content = feedback.findViewById(R.id.feedback_content);
        EditText phone = feedback.findViewById(R.id.contact);
        View submit = feedback.findViewById(R.id.submit);

        // Content that is only spaces is refused like empty content, with the content prompt, even
        // though a phone number is present.
        content.setText("   ");
        phone.setText("13800000000");
        submit.performClick();
        assertEquals(feedback.getString(R.string.newbee_plz_input_feedback_content), ShadowToast.getTextOfLatestToast());
        content.setText("播放卡顿");
        phone.setText("");
        submit.performClick();
        assertEquals(feedback.getString(R.string.newbee_plz_input_phone), ShadowToast.getTextOfLatestToast());
        // Neither refused submit may have reached the report endpoint.
        assertTrue(sBackend.requests().stream().noneMatch(r -> r.contains("/dmwj/report")));

        phone.setText("13800000000");
        submit.performClick();
        until(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.newbee_submit_success), ShadowToast.getTextOfLatestToast());
        List<String> requests = sBackend.requests();
        // The request and its body sit at the same index in requests() and bodies(), so the index
        // of the report POST finds its form body.
        int at = requests.indexOf("POST /dmwj/report");
        Map<String, String> form = form(sBackend.bodies().get(at));
        assertEquals("播放卡顿", form.get("questionDesc"));
        assertEquals("13800000000", form.get("contactInfo"));
        assertFalse(form.get("deviceId").isEmpty());
        assertTrue(form.get("playHistory").contains("videoId='video-fb'"));
    }

    @Test
    public void aboutsHiddenTapsAskForThePasswordAndAWrongOneOpensNothing() throws Exception {
        startApp();
        NBAboutActivity about = Robolectric.buildActivity(NBAboutActivity.class).setup().get();
        assertFalse(about.findViewById(R.id.update).isShown());
        View hidden = about.findViewById(R.id.back_door);
        // Three taps show no dialog; the fourth opens the password dialog.
        for (int i = 0; i < 3; i++) {
            hidden.performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());
        hidden.performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(R.id.content)).setText("123456");
        password.findViewById(R.id.positive_container).performClick();
        assertFalse(password.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    private static void confirmDeleteAccount(NBSettingActivity settings) {
        settings.findViewById(R.id.clear_user).performClick();
        // The delete row opens a confirmation, and only its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_container).performClick();
    }

    /** The app's start, then the Me tab's settings button. */
    private static NBSettingActivity settingsFromTheMeTab() throws Exception {
        NBFeedV2Activity home = Robolectric.buildActivity(NBFeedV2Activity.class, startApp()).setup().get();
        // The third CommonPagerTitleView under the indicator (index 2) is tapped with a DOWN and
        // an UP touch event at (10,10), 50 ms apart.
        CommonPagerTitleView meTab = find(home.findViewById(R.id.indicator), CommonPagerTitleView.class, 2);
        long down = SystemClock.uptimeMillis();
        meTab.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        meTab.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        View toSetting = home.findViewById(R.id.to_setting);
        // The settings button is waited for until it is shown, since it appears only after the Me
        // tab has switched in.
        until(toSetting::isShown);
        toSetting.performClick();
        Intent intent = nextStarted(home);
        assertEquals(NBSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NBSettingActivity.class, intent).setup().get();
    }

    /** The settings list's row with that title. */
    private static View row(Activity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.content);
        // Only the list's laid-out children are searched, so the screen size set on this class
        // decides which rows can be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static <T extends View> T find(View view, Class<T> type, int index) {
        List<View> found = new ArrayList<>();
        collect(view, type, found);
        // The index counts views in the order collect adds them, starting at 0.
        return type.cast(found.get(index));
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Splits the body on &, splits each pair at its first =, and URL-decodes both sides as
        // UTF-8; for example, contactInfo=13800000000 becomes the entry contactInfo to
        // 13800000000.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
        }
        return fields;
    }
}
