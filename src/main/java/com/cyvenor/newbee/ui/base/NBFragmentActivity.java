/*
 * Activity shell that hosts one fragment under an optional title bar and a loading view. onCreate
 * reads the routed intent parameters before the base class builds the page. The base class then
 * calls layoutResource, initView and initData in that order, and initData creates the fragment
 * from onCreateFragment and places it into the container.
 */
package com.cyvenor.newbee.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.view.NewBeeLoadingView;
import com.cyvenor.newbee.ui.view.NewBeeTitleBar;

/********************************************************
 * <p>
 * Description:
 * 此类是对Fragment的壳,可以添加一些Activity常用的方法方法在里面如:设置Title等内容
 ********************************************************/
public abstract class NBFragmentActivity extends NBRootActivity {

    public View mPlaceholderView;
    public NewBeeTitleBar mTitleBar;
    public NewBeeLoadingView mLoadingView;
    public NBRootFragment mCurrentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The parameters go to onIntentParams before super.onCreate, so subclasses can use them in
        // initView and initData, which the base onCreate calls.
        Bundle params = SupPageRouter.INSTANCE.getParamsFromIntent(getIntent());
        onIntentParams(params);
        super.onCreate(savedInstanceState);
    }

    public void onIntentParams(@Nullable Bundle params) {}

    @Override
    public int layoutResource() {
        // Switches the window to full screen while the base class asks for the layout, before
        // setContentView runs.
        fullScreenMode();
        return R.layout.newbee_activity_fragment;
    }

    /**
     * 如果需要特殊处理,重写{@link #initView(Bundle)}
     */
    @Override
    @CallSuper
    public void initView(@Nullable Bundle savedInstanceStat) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        mPlaceholderView = findViewById(R.id.placeholder_view);
        mTitleBar = findViewById(R.id.title_bar);
        // Hiding the title bar also hides the placeholder view; the back-button listener below is
        // still set.
        if (isHideTitleBar()) {
            mTitleBar.setVisibility(View.GONE);
            mPlaceholderView.setVisibility(View.GONE);
        }
        mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass that returns true from interceptBackPressed stops the title bar's
                // left button from going back.
                if (!interceptBackPressed()) {
                    onBackPressed();
                }
            }
        });
        mLoadingView = findViewById(R.id.loading_view);
    }

    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * 默认显示.子界面按需重写此方法
     */
    public boolean isHideTitleBar() {
        return false;
    }

    public void setTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 隐藏彩色屏幕背景
     */
    public void hideColorfulBg() {
        View bgView = findViewById(R.id.fl_color_bg);
        if (null != bgView) {
            bgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 默认初始化fragment,如果需要使用DataBinding,添加复杂的操作,重写{@link #initData(Bundle)  }
     */
    @Override
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        mCurrentFragment = onCreateFragment();
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, though the change may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mCurrentFragment).commitAllowingStateLoss();
    }

    public void toggleLoadingView(boolean isShow) {
        if (mLoadingView == null) {
            return;
        }
        mLoadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public abstract NBRootFragment onCreateFragment();

}
