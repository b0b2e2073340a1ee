/*
 * Shows the settings fragment under the settings title and reports a "play_setting" page-view
 * event.
 */
package com.cyvenor.newbee.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.collectdata.v2.NBPvEventNew;
import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.fragment.NBSettingFragment;

public class NBSettingActivity extends NBFragmentActivity {

    @Override
    public NBRootFragment onCreateFragment() {
        return new NBSettingFragment();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        setTitle(getString(R.string.newbee_setting));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, so returning to this screen from another page reports the event
        // again.
        new NBPvEventNew("play_setting").report();
    }
}
