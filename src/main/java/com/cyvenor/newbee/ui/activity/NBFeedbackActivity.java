/*
 * Shows the feedback fragment under the feedback title.
 */
package com.cyvenor.newbee.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.fragment.NBFeedbackFragment;

public class NBFeedbackActivity extends NBFragmentActivity {
    @Override
    public NBRootFragment onCreateFragment() {
        return new NBFeedbackFragment();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        // The title is set after the base class has set up its views.
        setTitle(getString(R.string.newbee_feedback));
    }
}
