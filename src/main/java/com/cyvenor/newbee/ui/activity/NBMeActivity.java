/*
 * Shows the "me" fragment under the "me" title.
 */
package com.cyvenor.newbee.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.fragment.NBMeFragment;

public class NBMeActivity extends NBFragmentActivity {

    @Override
    public NBRootFragment onCreateFragment() {
        return new NBMeFragment();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        // The title is set after the base class has set up its views.
        setTitle(getString(R.string.newbee_me));
    }
}
