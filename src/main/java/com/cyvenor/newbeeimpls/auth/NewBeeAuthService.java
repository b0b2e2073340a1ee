/*
 * Wraps an open-API login client behind INewBeeAuthService. init builds the client and registers
 * it with an app ID read from meta-data. login, which needs a successful init first, sends an auth
 * request and relays success, error or cancel to the caller's callback, which may be null.
 */
package com.cyvenor.newbeeimpls.auth;

import android.app.Activity;
import android.content.Context;

import com.cyvenor.newbee.bcal.auth.INewBeeAuthService;
import com.cyvenor.newbeeimpls.utils.MetaData;
import com.cyvenor.open.sdk.MgtvOpenApiFactory;
import com.cyvenor.open.sdk.api.MgtvAuthListener;
import com.cyvenor.open.sdk.api.MgtvOpenApi;
import com.cyvenor.open.sdk.data.MgtvAuthRequest;

public class NewBeeAuthService implements INewBeeAuthService {

    public MgtvOpenApi mAuthApi;

    @Override
    public void init(Context context) {
        try {
            String mgtvAuthAppId = MetaData.getMetaData(context, "MGTV_AUTH_APP_ID");
            mAuthApi = MgtvOpenApiFactory.create();
            mAuthApi.registerApp(mgtvAuthAppId);
            mAuthApi.enableLog(false);
        } catch (Exception e) {
            e.printStackTrace();
            mAuthApi = null;
        }
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        // Before init, or after a failed init, the callback gets code -1 with an empty message and
        // no request is sent.
        if (mAuthApi == null) {
            if(callback != null){
                callback.onError(-1,"");
            }
            return;
        }
        MgtvAuthRequest request = new MgtvAuthRequest();
        request.scope = "basic,user.uuid,user.phone";
        request.isWebAuth = true;
        // The locale's country sets the region flag: "CN" gives abroad "0", and any other country,
        // such as "TW" or an empty one, gives "10". activity is dereferenced here, so it must be
        // non-null.
        if(activity.getResources().getConfiguration().locale.getCountry().equals("CN")){
            request.abroad = "0";
        }else{
            request.abroad = "10";
        }
        mAuthApi.login(activity, request, new MgtvAuthListener() {
            @Override
            public void onSuccess(String authCode) {
                if(callback != null){
                    callback.onSuccess(authCode);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(callback != null){
                    callback.onError(code,msg);
                }
            }

            @Override
            public void onCancel() {
                if(callback != null){
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void dispose() {

    }
}
