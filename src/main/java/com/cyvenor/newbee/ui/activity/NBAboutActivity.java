/*
 * Hosts the about fragment under the about title and forwards a need_update flag from the launch
 * parameters to it.
 */
package com.cyvenor.newbee.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.fragment.NBAboutFragment;

public class NBAboutActivity extends NBFragmentActivity {

    public boolean mUpdate;

    @Override
    public void onIntentParams(@Nullable Bundle bundle) {
        super.onIntentParams(bundle);
        // With no bundle, mUpdate stays false.
        if (bundle != null) mUpdate = bundle.getBoolean("need_update");
    }

    @Override
    public NBRootFragment onCreateFragment() {
        NBAboutFragment fragment = new NBAboutFragment();
        Bundle bundle = new Bundle();
        // The flag read in onIntentParams reaches the fragment as an argument under the same key.
        bundle.putBoolean("need_update", mUpdate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        setTitle(getString(R.string.newbee_about));
    }
}
