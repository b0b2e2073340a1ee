/*
 * Base for web fragments that embed an NBBridgeWebViewCoreFragment, built from the url, appid and
 * useXWeb arguments, into a container each subclass chooses. It also holds a close listener for
 * the subclass's close controls.
 */
package com.cyvenor.newbee.webview.ui;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.webview.i.OnCloseListener;

public abstract class NBAbsWebFragment extends NBCommonFragment {

    public OnCloseListener mCloseListener;

    public void setOnCloseListener(OnCloseListener closeListener) {
        mCloseListener = closeListener;
    }

    @IdRes
    public abstract int containerId();

    @Override
    @CallSuper
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without arguments no core fragment is added and the container stays empty; subclasses
        // overriding this must call super to get the page.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String url = arguments.getString("url");
        String appId = arguments.getString("appid");
        boolean useXWeb = arguments.getBoolean("useXWeb");
        NBBridgeWebViewCoreFragment coreWebFragment = NBBridgeWebViewCoreFragment.newInstance(url, appId, useXWeb);
        getChildFragmentManager().beginTransaction().replace(containerId(), coreWebFragment).commitAllowingStateLoss();
    }

}
