/*
 * Switches between fragments shown in a container defined outside this view, and builds a row of
 * clickable tab views in mTabLayout. Callers fill mContentTabs, mTabLayout, mContentId and
 * mFragmentManager directly. They then call setUpTab or setUpLandscapeTab, which shows the current
 * fragment and adds one tab view per entry. A click goes through setCurrentTabByIndex, which lets
 * the listener intercept it, then uses doTabChanged to hide the previous fragment and show or
 * create the new one. mLastTab tracks the shown entry, so clicking the shown tab again builds no
 * transaction and is reported as onTabClick instead of onTabChange.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 只处理 {@link Fragment} 的切换以及 tabview 的处理，内容view全部由外层定义
 */
public class NBFragmentTabHost extends SkinCompatFrameLayout {

    /**
     * One tab's content. tag is also used as the fragment tag. On first show, clz is instantiated
     * with args as its arguments, and fragment caches that instance.
     */
    public static final class ContentInfo {
        public String tag;
        public Class<?> clz;
        public Bundle args;
        public Fragment fragment;
    }

    public Context mContext;
    public final ArrayList<ContentInfo> mContentTabs = new ArrayList<>();
    public LinearLayout mTabLayout;
    public ContentInfo mLastTab;
    public boolean mAttached;
    /**
     * Set by callers and by clicks; it can be out of range, which getCurrentTabIndex maps to 0.
     */
    public int mCurrentTab;
    @IdRes
    public int mContentId;

    public FragmentManager mFragmentManager;
    public TabHostListener tabHostListener;

    public NBFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public int getTabSize() {
        return mContentTabs.size();
    }

    public interface TabProvider {
        int getCount();
        View createTabView(ViewGroup parent, int position);
    }

    /**
     * Throws unless the provider count equals the number of entries. It commits the current
     * fragment at once, then adds each tab view with weight 1 and zero size along the layout's
     * orientation, so the tabs share the space evenly. For example, three tabs in a horizontal row
     * each get a third of the width. Each tab view must already carry LinearLayout.LayoutParams,
     * because they are cast without a check.
     */
    public void setUpTab(TabProvider tabProvider) {
        if (tabProvider.getCount() != mContentTabs.size()) {
            throw new RuntimeException("content size is not equals tab size");
        }
        // Uses the clamped index, so an out-of-range mCurrentTab still shows the first fragment.
        // commitNowAllowingStateLoss applies the change synchronously, even after state was saved.
        FragmentTransaction transaction = doTabChanged(getCurrentTabIndex());
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
        }
        for (int i = 0; i < tabProvider.getCount(); i++) {
            View view = tabProvider.createTabView(mTabLayout, i);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            final int orientation = mTabLayout.getOrientation();
            if (orientation == LinearLayout.HORIZONTAL) {
                layoutParams.width = 0;
            } else if (orientation == LinearLayout.VERTICAL){
                layoutParams.height = 0;
            }
            layoutParams.weight = 1;
            // Marks only the view at mCurrentTab; an out-of-range mCurrentTab leaves every tab
            // unselected.
            if (i == mCurrentTab) {
                view.setSelected(true);
            }
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTabByIndex(index);
                }
            });
            mTabLayout.addView(view, layoutParams);
        }
    }

    /**
     * Same flow as setUpTab, but each tab view keeps its own layout params, so sizes are not
     * evened out.
     */
    public void setUpLandscapeTab(TabProvider tabProvider) {
        if (tabProvider.getCount() != mContentTabs.size()) {
            throw new RuntimeException("content size is not equals tab size");
        }
        FragmentTransaction transaction = doTabChanged(getCurrentTabIndex());
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
        }
        for (int i = 0; i < tabProvider.getCount(); i++) {
            View view = tabProvider.createTabView(mTabLayout, i);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (i == mCurrentTab) {
                view.setSelected(true);
            }
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTabByIndex(index);
                }
            });
            mTabLayout.addView(view, layoutParams);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        mAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mAttached = false;
    }

    public interface TabHostListener {
        boolean isInterceptClick(int index, String tag);
        void onTabChange(int index, String tag);
        void onTabClick(int index, String tag);
    }

    /**
     * The listener can veto the switch before anything changes. mCurrentTab is updated even when
     * doTabChanged returns null, which happens when the index is already shown; that case only
     * reports onTabClick. Otherwise the transaction is committed at once, onTabChange fires, and
     * the selected state of the first mContentTabs.size() children is refreshed. An index outside
     * mContentTabs throws from get.
     */
    public void setCurrentTabByIndex(int index) {
        String tag = mContentTabs.get(index).tag;
        if (tabHostListener != null && tabHostListener.isInterceptClick(index, tag)) {
            return;
        }
        FragmentTransaction transaction = doTabChanged(index);
        mCurrentTab = index;
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            if (tabHostListener != null) {
                tabHostListener.onTabChange(index, tag);
            }
            for (int i = 0; i < mContentTabs.size(); i++) {
                View view = mTabLayout.getChildAt(i);
                if (view != null) {
                    view.setSelected(mCurrentTab == i);
                }
            }
        } else {
            if (tabHostListener != null) {
                tabHostListener.onTabClick(index, tag);
            }
        }
    }

    /**
     * Returns null when the requested entry is already shown. Otherwise it hides the previous
     * fragment, then shows the cached fragment or creates one from clz and args. Any fragment the
     * manager already holds under the same tag is removed first, so only the new instance carries
     * it. mLastTab is updated before anything is committed, so the caller must commit the returned
     * transaction.
     */
    public final FragmentTransaction doTabChanged(int index) {
        FragmentTransaction ft = null;
        final ContentInfo newTab = mContentTabs.get(index);
        if (mLastTab != newTab) {
            ft = mFragmentManager.beginTransaction();
            if (mLastTab != null) {
                if (mLastTab.fragment != null) {
                    ft.hide(mLastTab.fragment);
                }
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = mFragmentManager.getFragmentFactory()
                            .instantiate(mContext.getClassLoader(), newTab.clz.getName());
                    newTab.fragment.setArguments(newTab.args);
                    Fragment any = mFragmentManager.findFragmentByTag(newTab.tag);
                    if (any != null) {
                        ft.remove(any);
                    }
                    ft.add(mContentId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }

            mLastTab = newTab;
        }
        return ft;
    }

    /**
     * Clamps a negative or past-the-end index to 0. For example, mCurrentTab 5 with three entries
     * gives 0. With no entries it still returns 0.
     */
    public int getCurrentTabIndex() {
        if (mCurrentTab < 0 || mCurrentTab >= mContentTabs.size()) {
            return 0;
        }
        return mCurrentTab;
    }

    /**
     * Unlike getCurrentTabIndex, this returns null instead of clamping when mCurrentTab is past
     * the end, and a negative mCurrentTab makes get throw.
     */
    public ContentInfo getCurrentTab() {
        if (mContentTabs != null && mContentTabs.size() > mCurrentTab) {
            return mContentTabs.get(mCurrentTab);
        }
        return null;
    }

    public void setTabHostListener(TabHostListener tabHostListener) {
        this.tabHostListener = tabHostListener;
    }
}
