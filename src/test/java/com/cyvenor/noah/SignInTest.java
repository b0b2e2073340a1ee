package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.repo.NBMarkRepo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.fragment.NBMeFragment;
import com.cyvenor.newbee.ui.view.NBEditText;
import com.cyvenor.newbee.ui.view.pop.NBAuthPop;
import com.cyvenor.open.sdk.auth.MgtvAuthActivity;
import com.cyvenor.open.sdk.auth.MgtvWebAuthActivity;
import com.cyvenor.open.sdk.utils.MgtvEncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Me page, sign-in through the open SDK's web authorisation, the session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends BackendTest {

    @Test
    public void signingInFromTheMePageShowsTheNicknameOfTheStandIn() throws Exception {
        ActivityController<NBFeedV2Activity> home = startHome();
        // The recommend tab, once loaded, reloads on a change of user.
        home.get().changItem(1);
        until(() -> recommendLoads() > 0);
        for (int i = 0; i < 50; i++) {
            idle(40);
            Thread.sleep(20);
        }
        int recommend = recommendLoads();
        NBMeFragment me = meTab(home);
        TextView nickname = me.requireView().findViewById(R.id.nickname);
        assertEquals(me.getString(R.string.newbee_un_login), nickname.getText().toString());

        signIn(me);
        String name = sBackend.data().getAsJsonObject("user").get("nickname").getAsString();
        until(() -> name.contentEquals(nickname.getText()) && !me.mLoadingView.isShown());
        assertTrue(NBKV.getString("_user_info_", "").contains(name));
        until(() -> recommendLoads() > recommend);
        // With no local favourites to sync, the strip still turns to the account's favourites.
        String token = NBSessionManager.getSession().getUserInfo().getToken();
        until(() -> posted("/newbee/collect/album/list", "token=" + token));

        // Signed in, a new login answers at once with the stored user and opens no authorisation page.
        String[] seen = new String[1];
        NBSessionManager.getSession().login(home.get(), login(seen));
        assertEquals(name, seen[0]);
        idle(100);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void localFavouritesGoToTheAccountOnSignInAndTheStripShowsTheAccountsList() throws Exception {
        String album = sBackend.data().getAsJsonArray("albums").get(1).getAsJsonObject().get("albumId").getAsString();
        NBMarkRepo.mark(album);
        NBMeFragment me = meTab(startHome());
        signIn(me);
        until(() -> NBSessionManager.getSession().isLogged());
        String token = NBSessionManager.getSession().getUserInfo().getToken();
        until(() -> posted("/newbee/collect/batch/add", "albumIds=" + album) && posted("/newbee/collect/batch/add", "token=" + token));
        // The sync's end reloads the strip from the account, whose favourites now hold the album.
        until(() -> posted("/newbee/collect/album/list", "token=" + token)
                && me.mCollectionContainer.mAdapter.getData().size() == 1
                && album.equals(me.mCollectionContainer.mAdapter.getData().get(0).getAlbumId()));
    }

    @Test
    public void theNicknameChangesOnTheStandInAndInTheStoredUser() throws Exception {
        NBMeFragment me = meTab(startHome());
        signIn(me);
        TextView nickname = me.requireView().findViewById(R.id.nickname);
        until(() -> NBSessionManager.getSession().isLogged() && nickname.isShown());
        String name = nickname.getText().toString();
        // An empty name is refused before any request; the header keeps the name.
        rename(me, "");
        assertEquals(me.getString(R.string.newbee_nickname_require_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(name, nickname.getText().toString());

        rename(me, "新昵称");
        until(() -> "新昵称".contentEquals(nickname.getText()) && nickname.isShown());
        assertTrue(NBKV.getString("_user_info_", "").contains("新昵称"));
        String[] seen = new String[1];
        NBSessionManager.getSession().sendFetchUserInfoReq(NBSessionManager.getSession().getUserInfo().getToken(), login(seen));
        until(() -> "新昵称".equals(seen[0]));
        // The stand-in's account gets its name back for the other tests.
        rename(me, name);
        until(() -> name.contentEquals(nickname.getText()));
    }

    private static void rename(NBMeFragment me, String name) throws InterruptedException {
        Thread.sleep(1000); // the header takes no second tap on a view within a second (wall-clock time)
        me.requireView().findViewById(R.id.update_nickname).performClick();
        NBEditText input = me.requireView().findViewById(R.id.nickname_input);
        assertTrue(input.isShown());
        input.setText(name);
        me.requireView().findViewById(R.id.update_nickname_confirm).performClick();
        idle(100);
    }

    @Test
    public void loggingOutSignsOutOnTheStandInAndTheMePageForgetsTheUser() throws Exception {
        NBMeFragment me = meTab(startHome());
        signIn(me);
        until(() -> NBSessionManager.getSession().isLogged());
        String token = NBSessionManager.getSession().getUserInfo().getToken();
        NBSessionManager.getSession().logout();
        until(() -> sBackend.requests().contains("GET /newbee/user/sign/out?token=" + token));
        assertFalse(NBSessionManager.getSession().isLogged());
        TextView nickname = me.requireView().findViewById(R.id.nickname);
        assertEquals(me.getString(R.string.newbee_un_login), nickname.getText().toString());
        // The token is spent: asking for the user with it fails.
        String[] seen = new String[1];
        NBSessionManager.getSession().sendFetchUserInfoReq(token, login(seen));
        until(() -> "error 401".equals(seen[0]));
    }

    @Test
    public void deletingTheAccountDropsItOnTheStandIn() throws Exception {
        NBMeFragment me = meTab(startHome());
        signIn(me);
        until(() -> NBSessionManager.getSession().isLogged());
        String token = NBSessionManager.getSession().getUserInfo().getToken();
        boolean[] done = new boolean[1];
        NBSessionManager.getSession().clearUser(new NBSessionManager.OnClearUserListener() {
            @Override
            public void onError(int code, String err) {
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        until(() -> done[0]);
        assertTrue(sBackend.requests().contains("GET /newbee/user/logout?token=" + token));
        // The account's token no longer opens it: the session drops the user.
        String[] seen = new String[1];
        NBSessionManager.getSession().sendFetchUserInfoReq(token, login(seen));
        until(() -> "error 401".equals(seen[0]));
        assertFalse(NBSessionManager.getSession().isLogged());
    }

    @Test
    public void aRedirectWithAStateThatTheAppDidNotMakeIsRefused() throws Exception {
        MgtvWebAuthActivity auth = openAuthPage(meTab(startHome()));
        String redirect = Uri.parse(shadowOf(auth.mWebView).getLastLoadedUrl()).getQueryParameter("redirect_uri");
        // Another app sends the redirect with its own code and a state made as anyone can: a time
        // and the SHA-1 of it.
        String time = String.valueOf(System.currentTimeMillis());
        String state = time + "." + MgtvEncryptUtils.encrypt("SHA-1", time.getBytes(), false);
        Intent forged = HostBrowser.resolve(auth, new Intent(Intent.ACTION_VIEW, Uri.parse(redirect + "?code=c1&state=" + state)));
        Robolectric.buildActivity(MgtvAuthActivity.class, forged).setup();
        idle(200);
        assertFalse(sBackend.requests().stream().anyMatch(r -> r.startsWith("GET /newbee/user/getToken") && r.contains("code=c1")));
        assertFalse(NBSessionManager.getSession().isLogged());
    }

    /** Puts the nickname or "error <code>" that a session answer brings into seen[0]. */
    private static NBSessionManager.LoginListener login(String[] seen) {
        return new NBSessionManager.LoginListener() {
            @Override
            public void onSuccess(NBUserInfo ui) {
                seen[0] = ui.getNickname();
            }

            @Override
            public void onError(int code, String err) {
                seen[0] = "error " + code;
            }

            @Override
            public void onCancel() {
                seen[0] = "cancel";
            }
        };
    }

    private static boolean posted(String path, String field) {
        List<String> requests = sBackend.requests();
        List<String> bodies = sBackend.bodies();
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).equals("POST " + path) && bodies.get(i).contains(field)) {
                return true;
            }
        }
        return false;
    }

    private static int recommendLoads() {
        return (int) sBackend.requests().stream().filter(r -> r.contains("/newbee/manage/page/chosen/module/data")).count();
    }

    /** The home's Me tab. */
    private static NBMeFragment meTab(ActivityController<NBFeedV2Activity> home) throws Exception {
        home.get().changItem(2);
        idle(500);
        return (NBMeFragment) home.get().getFragments().get(2);
    }

    /**
     * Taps the sign-in entry and the pop's button; the host's browser loads the authorisation page,
     * which redirects to the app's scheme; the system opens the activity that filters it.
     */
    private static void signIn(NBMeFragment me) throws Exception {
        MgtvWebAuthActivity auth = openAuthPage(me);
        assertNotNull(HostBrowser.follow(auth.mWebView, sBackend.baseUrl()));
        assertTrue(auth.isFinishing());
        Intent back = HostBrowser.resolve(auth, shadowOf(auth).getNextStartedActivity());
        assertEquals(MgtvAuthActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(MgtvAuthActivity.class, back).setup();
    }

    /** Taps the sign-in entry and the pop's button: the authorisation page opens. */
    private static MgtvWebAuthActivity openAuthPage(NBMeFragment me) throws Exception {
        me.requireView().findViewById(R.id.login_container).performClick();
        idle(100);
        Activity home = me.requireActivity();
        NBAuthPop pop = find(home.getWindow().getDecorView(), NBAuthPop.class);
        assertNotNull(pop);
        ((CheckBox) pop.findViewById(R.id.checkbox)).setChecked(true);
        pop.findViewById(R.id.goto_mgtv).performClick();
        idle(100);

        Intent web = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MgtvWebAuthActivity.class, web).setup().get();
    }

}
