/*
 * Shows the collection fragment under the "my collect" title.
 */
package com.cyvenor.newbee.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.fragment.vault.NBVaultCollectFragment;

public class NBCollectActivity extends NBFragmentActivity {

    @Override
    public NBRootFragment onCreateFragment() {
        return new NBVaultCollectFragment();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        super.initView(savedInstanceStat);
        // The base class's initView runs first, then the title is set.
        setTitle(getString(R.string.newbee_me_collect));
    }
}
