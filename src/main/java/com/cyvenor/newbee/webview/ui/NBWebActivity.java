/*
 * Activity that shows one NBBridgeWebViewCoreFragment, titled from the intent params and built
 * from their url, appid and useXWeb values.
 */
package com.cyvenor.newbee.webview.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;

/**
 * WebView 容器
 */
public class NBWebActivity extends NBFragmentActivity {

    public String mUrl;
    public String mTitle;
    public String mXAppId;
    public boolean mUseXWeb;

    @Override
    public void onIntentParams(@Nullable Bundle intentParams) {
        super.onIntentParams(intentParams);
        // With null params every field keeps its default, null strings and useXWeb false, so the
        // core fragment gets a null url.
        if (intentParams != null) {
            mUrl = intentParams.getString("url");
            mTitle = intentParams.getString("title");
            mXAppId = intentParams.getString("appid");
            mUseXWeb = intentParams.getBoolean("useXWeb");
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        setTitle(mTitle);
        hideColorfulBg();
    }

    @Override
    public NBRootFragment onCreateFragment() {
        // Uses the values stored by onIntentParams, so it depends on those having been read first.
        return NBBridgeWebViewCoreFragment.newInstance(mUrl, mXAppId, mUseXWeb);
    }

}
