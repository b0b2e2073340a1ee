/*
 * Full-screen activity that hides the system bars, embeds an NBBridgeWebViewCoreFragment in
 * web_container and offers a close view that finishes it. openWeb passes the page options in a
 * bundle under the _params_ extra, and initData unpacks them.
 */
package com.cyvenor.newbee.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.base.NBCommonActivity;
import com.cyvenor.newbee.utils.NBViewCompat;

public class NBFullWebActivity extends NBCommonActivity {

    public FrameLayout mCloseView;
    public FrameLayout mWebContainer;

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        mCloseView = (FrameLayout) findViewById(R.id.close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebContainer = (FrameLayout) findViewById(R.id.web_container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing bundle gives an empty URL and app id, useXWeb false and a visible close view.
        Bundle bundle = intent.getBundleExtra("_params_");
        String title = bundle == null ? "" : bundle.getString("title");
        String url = bundle == null ? "" : bundle.getString("url");
        boolean hideClose = bundle != null && bundle.getBoolean("hideClose");
        NBBridgeWebViewCoreFragment coreWebFragment = NBBridgeWebViewCoreFragment
                .newInstance(url, bundle != null ? bundle.getString("appid") : "",
                        bundle != null && bundle.getBoolean("useXWeb"));
        // commitAllowingStateLoss lets the fragment be added even after the activity's state was
        // saved, at the cost of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, coreWebFragment).commitAllowingStateLoss();
        if (hideClose) {
            NBViewCompat.changeVisibility(mCloseView, View.GONE);
        }
    }

    @Override
    public boolean displayInNotch() {
        return true;
    }

    @Override
    public int layoutResource() {
        // fullScreenMode runs each time the layout id is requested, before the id is returned.
        fullScreenMode();
        return R.layout.newbee_activity_web;
    }

    public static void openWeb(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NBFullWebActivity.class);
        // Starting an activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("_params_", bundle);
        context.startActivity(intent);
    }
}
