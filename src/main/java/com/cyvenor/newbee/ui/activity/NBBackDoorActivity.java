/*
 * Debug screen with a title bar, a URL field prefilled with a default address, and a button that
 * opens the entered address in the app's web page through SupPageRouter.
 */
package com.cyvenor.newbee.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.base.NBRootActivity;
import com.cyvenor.newbee.ui.view.NewBeeTitleBar;

public class NBBackDoorActivity extends NBRootActivity {

    public static void openBackDoor(Context context) {
        Intent intent = new Intent(context, NBBackDoorActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts it in the current task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int layoutResource() {
        // Full-screen mode is applied before the layout id is handed back to the base class.
        fullScreenMode();
        return R.layout.newbee_activity_back_door;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        setTranslucentStatusBar();
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle(getString(R.string.newbee_back_door));
        mH5UrlInput = findViewById(R.id.h5_url_input);
        mH5UrlInput.setText("https://h5.example/genesis/#/?isFull=1&hideClose=1&debug=1&appid=APP_ID_PLACEHOLDER");
        mOpenH5Btn = findViewById(R.id.open_h5);

        mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button behaves like the system back key.
                onBackPressed();
            }
        });

        mOpenH5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mH5UrlInput.getText().toString();
                // An empty field does nothing; any other text is passed on as typed, without
                // validation.
                if (TextUtils.isEmpty(url)) return;
                openWebView(url);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public NewBeeTitleBar mTitleBar;

    public EditText mH5UrlInput;

    public Button mOpenH5Btn;

    public final void openWebView(String url) {
        Bundle b = new Bundle();
        // The router reads the address from the bundle under the key "url".
        b.putString("url", url);
        SupPageRouter.INSTANCE.navigationToWeb(this, b);
    }
}
