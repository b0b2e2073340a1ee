/*
 * Keeps the signed-in user for the whole app and runs the account flows against the backend. The
 * user is cached in memory and also saved as JSON in NBKV under one key, so getUserInfo can
 * restore it after a restart. Account changes write both copies and then tell the registered
 * change listeners. Login is a chain of async steps: the auth service gives a result, that result
 * is traded for a token, the token fetches the user, and handleSuccess stores the user and starts
 * the local data sync. Failures report a code and a message to the caller's listener, with -1 when
 * a request fails outright.
 */
package com.cyvenor.newbee.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.auth.INewBeeAuthService;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.net.NBApiManager;

import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBSessionManager {
    /**
     * In-memory copy of the user. It is null until getUserInfo reads it from NBKV, and null again
     * after logout.
     */
    public NBUserInfo mUserInfo;
    /**
     * Static, but assigned in the constructor, so it exists only once getSession has built the
     * instance.
     */
    public static Gson gson;
    /**
     * Held in a HashSet, so registering the same listener twice keeps one entry, and notification
     * order is unspecified.
     */
    public Set<OnUserInfoChangeListener> mUserInfoChangeListeners;
    /**
     * Looked up by the "auth" key and may be null. init then skips it, and login reports error -1.
     */
    public INewBeeAuthService mAuthService;

    //================================ SingleInstance ================================

    public static NBSessionManager getSession() {
        // Double-checked locking. Because sIns is volatile, the unlocked first read sees a fully
        // built instance.
        if (sIns == null) {
            synchronized (NBSessionManager.class) {
                if (sIns == null) {
                    sIns = new NBSessionManager();
                }
            }
        }
        return sIns;
    }

    public NBSessionManager() {
        this.mAuthService =  (INewBeeAuthService)NewBeeBCALContext.getIns().getService("auth");

        gson = new Gson();
        mUserInfoChangeListeners = new HashSet<>();
    }

    public static volatile NBSessionManager sIns;

    //================================ UserInfo ================================
    public void init(Context context) {
        if (this.mAuthService != null) {
            this.mAuthService.init(context);
        }
    }

    public void registerUserInfoChangeListener(OnUserInfoChangeListener l) {
        if (l == null)
            return;

        mUserInfoChangeListeners.add(l);
    }

    public void unregisterUserInfoChangeListener(OnUserInfoChangeListener l) {
        if (l == null)
            return;

        mUserInfoChangeListeners.remove(l);
    }

    public NBUserInfo getUserInfo() {
        // Returns the cached user first. Otherwise it parses the stored JSON. A parse exception is
        // logged and null is returned, and the cache stays empty, so the next call reads storage
        // again.
        if (mUserInfo != null)
            return mUserInfo;

        String temp = NBKV.getString("_user_info_", "");
        try {
            mUserInfo = gson.fromJson(temp, NBUserInfo.class);
            return mUserInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isLogged() {
        // Logged in means a user object was found in memory or storage. The token inside it is not
        // checked here.
        return getUserInfo() != null;
    }

    public void logout() {
        // The server logout is sent without waiting and has empty callbacks. Local state is
        // cleared right away, whether or not the request succeeds.
        if (mUserInfo != null) {
            NBApiManager.getIns().getApiService().logout(mUserInfo.getToken()).enqueue(new Callback<NewBeeBaseResponse<Object>>() {
                @Override
                public void onResponse(Call<NewBeeBaseResponse<Object>> call, Response<NewBeeBaseResponse<Object>> response) {
                }

                @Override
                public void onFailure(Call<NewBeeBaseResponse<Object>> call, Throwable t) {
                }
            });
            mUserInfo = null;
        }

        // This runs even when nobody was logged in, so storage is always cleared and the listeners
        // always receive null.
        NBKV.putString("_user_info_", "");
        for (OnUserInfoChangeListener l : mUserInfoChangeListeners) {
           if (l != null)
               l.onUserInfoChange(null);
        }

    }

    public void clearUser(final OnClearUserListener listener) {
        // With no stored user there is nothing to clear on the server, so success is reported at
        // once. The listener is called here without a null check, so callers must pass one.
        NBUserInfo ui = getUserInfo();
        if (ui == null) {
            listener.onSuccess();
            return;
        }

        String token = ui.getToken();
        Call<NewBeeBaseResponse<Object>> call = NBApiManager.getIns()
                .getApiService()
                .clearUser(token);
        call.enqueue(new Callback<NewBeeBaseResponse<Object>>() {
            @Override
            public void onResponse(Call<NewBeeBaseResponse<Object>> call, Response<NewBeeBaseResponse<Object>> response) {
                NewBeeBaseResponse<Object> body = response.body();
                // A missing body reports the HTTP status code and message. A body whose code is
                // not 200 reports the server's code and msg. Only code 200 counts as success, and
                // the local user data is not changed in any of these cases.
                if (body == null) {
                    listener.onError(response.code(), response.message());
                    return;
                }

                if (body.getCode() != 200) {
                    listener.onError(body.getCode(), body.getMsg());
                    return;
                }

                listener.onSuccess();
            }

            @Override
            public void onFailure(Call<NewBeeBaseResponse<Object>> call, Throwable t) {
                if (listener != null)
                    listener.onError(-1, t.getMessage());
            }
        });

    }

    public void updateUserInfo(final String token, final String nickName, final UpdateUserInfoListener listener) {
        // Without a listener, nothing is sent.
        if (listener == null)
            return;

        // Codes -2 and -3 are local validation errors, and no request is made for them.
        if (TextUtils.isEmpty(token)) {
            listener.onError(-2, NBApplication.getApp().getString(R.string.newbee_plz_login_first));
            return;
        }

        if (TextUtils.isEmpty(nickName)) {
            listener.onError(-3, NBApplication.getApp().getString(R.string.newbee_nickname_require_not_null));
            return;
        }

        // The request body is the JSON object {"nickname": nickName}, sent as application/json
        // together with the token.
        JSONObject jb = new JSONObject();
        try {
            jb.put("nickname", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), jb.toString());
        Call<NewBeeBaseResponse<Object>> call = NBApiManager.getIns()
                .getApiService()
                .updateUserInfo(token, rb);
        call.enqueue(new Callback<NewBeeBaseResponse<Object>>() {
            @Override
            public void onResponse(Call<NewBeeBaseResponse<Object>> call, Response<NewBeeBaseResponse<Object>> response) {
                NewBeeBaseResponse<Object> body = response.body();
                if (body == null) {
                    listener.onError(response.code(), response.message());
                    return;
                }

                if (body.getCode() != 200) {
                    listener.onError(body.getCode(), body.getMsg());
                    return;
                }

                // On success the stored user is read again and only its nickname is changed. It is
                // written back to memory and NBKV before the listeners are told, so they read the
                // new name.
                NBUserInfo ui = getUserInfo();
                ui.setNickname(nickName);
                mUserInfo = ui;
                NBKV.putString("_user_info_", gson.toJson(mUserInfo));
                for (OnUserInfoChangeListener l : mUserInfoChangeListeners) {
                    if (l != null)
                        l.onUserInfoChange(ui);
                }

                listener.onSuccess();
            }

            @Override
            public void onFailure(Call<NewBeeBaseResponse<Object>> call, Throwable t) {
                // A transport failure reports -1 with no message.
                listener.onError(-1, null);
            }
        });
    }

    public void login(final Activity activity, final LoginListener listener) {

        if (listener == null)
            return;

        // When already logged in, the cached user is returned and the auth service is not used.
        if (this.isLogged()) {
            listener.onSuccess(getUserInfo());
            return;
        }

        if (mAuthService == null) {
            listener.onError(-1, null);
            return;
        }

        mAuthService.login(activity, new INewBeeAuthService.LoginCallback() {
            @Override
            public void onSuccess(String authResult) {
                // Success continues into the token request, while error and cancel go straight to
                // the caller.
                sendGetTokenReq(authResult, listener);
            }

            @Override
            public void onError(int errCode, String msg) {
                listener.onError(errCode, msg);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public void sendGetTokenReq(String code, @NonNull final LoginListener listener) {
        Call<NewBeeBaseResponse<String>> call = NBApiManager.getIns()
                .getApiService()
                .getToken(1, code);
        call.enqueue(new Callback<NewBeeBaseResponse<String>>() {
            @Override
            public void onResponse(Call<NewBeeBaseResponse<String>> call, Response<NewBeeBaseResponse<String>> response) {
                NewBeeBaseResponse<String> body = response.body();
                if (body == null) {
                    listener.onError(response.code(), response.message());
                    return;
                }

                String token = body.getData();
                // A body without a token is an error carrying the server's code and message,
                // whatever that code is.
                if (TextUtils.isEmpty(token)) {
                    listener.onError(body.getCode(), body.getMsg());
                    return;
                }

                sendFetchUserInfoReq(token, listener);
            }

            @Override
            public void onFailure(Call<NewBeeBaseResponse<String>> call, Throwable t) {
                listener.onError(-1, null);
            }
        });
    }

    public void sendFetchUserInfoReq(String token, @NonNull LoginListener listener) {

        Call<NewBeeBaseResponse<NBUserInfo>> call = NBApiManager.getIns()
                .getApiService()
                .getUserInfo(token);
        call.enqueue(new Callback<NewBeeBaseResponse<NBUserInfo>>() {
            @Override
            public void onResponse(Call<NewBeeBaseResponse<NBUserInfo>> call, Response<NewBeeBaseResponse<NBUserInfo>> response) {
                NewBeeBaseResponse<NBUserInfo> body = response.body();
                // Every failure after a token was obtained calls logout. That clears local state
                // and notifies the listeners with null, so no half-finished login is left behind.
                if (body == null) {
                    logout();
                    listener.onError(response.code(), response.message());
                    return;
                }

                NBUserInfo ui = body.getData();
                if (ui == null) {
                    logout();
                    listener.onError(body.getCode(), body.getMsg());
                    return;
                }

                // The user from the server is given the token that fetched it, because logout and
                // the data sync later read the token from the stored user.
                ui.setToken(token);
                // The user is stored before the change listeners and the login listener run, so
                // both see isLogged as true and get the new user.
                handleSuccess(ui);
                for (OnUserInfoChangeListener l : mUserInfoChangeListeners) {
                    if (l != null) {
                        l.onUserInfoChange(ui);
                    }
                }

                listener.onSuccess(ui);
            }

            @Override
            public void onFailure(Call<NewBeeBaseResponse<NBUserInfo>> call, Throwable t) {
                listener.onError(-1, null);
                logout();
            }
        });
    }

    public final void handleSuccess(NBUserInfo newUserInfo) {
        mUserInfo = newUserInfo;
        // The user must be set in memory and storage before the sync starts, because the sync
        // reads the token through getUserInfo.
        NBKV.putString("_user_info_", gson.toJson(mUserInfo));

        UserDataSyncProcessor.getIns().sync();
    }

    //================================ CallBack ================================
    public interface OnUserInfoChangeListener {
        /**
         * Receives null after logout or a failed user fetch, and the new user after login or a
         * nickname change.
         */
        void onUserInfoChange(@Nullable NBUserInfo newUser);
    }

    public interface LoginListener {
        void onSuccess(NBUserInfo ui);

        void onError(int code, String err);

        void onCancel();
    }

    public interface OnClearUserListener {
        void onError(int code, String err);

        void onSuccess();
    }

    public interface UpdateUserInfoListener {
        void onError(int code, String err);

        void onSuccess();
    }

}
