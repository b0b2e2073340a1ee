/*
 * Full-screen host for the search fragment with the navigation bar hidden; it keeps a title bar
 * and placeholder in the layout but hides both, and places the fragment into the container during
 * initData.
 */
package com.cyvenor.newbee.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.base.NBRootActivity;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.fragment.search.NBSearchFragment;
import com.cyvenor.newbee.ui.view.NewBeeLoadingView;
import com.cyvenor.newbee.ui.view.NewBeeTitleBar;

public class NBSearchActivity extends NBRootActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent parameters are delivered before the base class's onCreate runs, so subclasses
        // overriding onIntentParams have them ready for later setup.
        onIntentParams(SupPageRouter.INSTANCE.getParamsFromIntent(getIntent()));
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty hook that subclasses can override to read launch parameters.
     */
    public void onIntentParams(@Nullable Bundle bundle) {

    }

    public NBRootFragment onCreateFragment() {
        return new NBSearchFragment();
    }

    @Override
    public int layoutResource() {
        fullScreenMode();
        return R.layout.newbee_activity_fragment_search;
    }

    /**
     * Returns true here, so the title bar and placeholder are always hidden unless a subclass
     * overrides it.
     */
    public boolean isHideTitleBar() {
        return true;
    }

    @Override
    public boolean needGlidingPager() {
        return false;
    }

    @CallSuper
    @Override
    public void initView(@Nullable Bundle savedInstanceStat) {
        // Hides the system navigation bar for this screen.
        ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        mPlaceholderView = findViewById(R.id.placeholder_view);
        mTitleBar = findViewById(R.id.title_bar);
        if (isHideTitleBar()) {
            mTitleBar.setVisibility(View.GONE);
            mPlaceholderView.setVisibility(View.GONE);
        }
        mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Back only proceeds when interceptBackPressed returns false, which is the
                       // default.
                       if (!interceptBackPressed()) onBackPressed();
                   }
        });
        mLoadingView = findViewById(R.id.loading_view);
    }

    @CallSuper
    @Override
    public void initData(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the transaction commit even after state has been saved, at
        // the risk of losing that fragment state on restore.
        mCurrentFragment = onCreateFragment();
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.fragment_container, mCurrentFragment)
                                   .commitAllowingStateLoss();
    }

    public boolean interceptBackPressed() {
        return false;
    }

    public View mPlaceholderView;

    public NewBeeTitleBar mTitleBar;

    public NewBeeLoadingView mLoadingView;

    public NBRootFragment mCurrentFragment;
}
