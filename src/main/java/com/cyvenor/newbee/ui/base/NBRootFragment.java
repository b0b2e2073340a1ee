/*
 * Tracks whether a fragment is really on screen by checking, at every level up its parent chain,
 * that the fragment is resumed, visible and has a true visibility hint. It calls onVisibleChanged
 * only when that combined result flips. onResume, onPause, setUserVisibleHint and onHiddenChanged
 * each re-check through switchRealVisible, and hint and hidden changes also reach child fragments.
 * In onCreate, subclass overrides decide whether a session user-info listener and an event-bus
 * observer are registered, and onDestroy unregisters them and drops the Handler.
 */
package com.cyvenor.newbee.ui.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.bcal.eventbus.NBEventObserver;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;

import java.util.List;

public abstract class NBRootFragment extends Fragment {
    public Context mContext;

    /**
     * Starts true, so a fragment whose hint is never set counts as visible by hint. isRealVisible
     * reads this field rather than getUserVisibleHint for NBRootFragment levels.
     */
    public boolean mFixedUserVisibleHint = true;
    /**
     * Last result of isRealVisible, which switchRealVisible compares against. It starts false, so
     * the first true result fires onVisibleChanged(true).
     */
    @SuppressLint("MissingSaveStateAnnotation")
    public boolean mRealVisible;
    /**
     * Holds the last value passed to onVisibleChanged and is carried through the saved instance
     * state.
     */
    public boolean isOnVisibleChanged;
    public NBSessionManager.OnUserInfoChangeListener mUserInfoChangeListener;
    /**
     * Created in onCreate and set to null in onDestroy. post and postDelay do nothing while it is
     * null.
     */
    public Handler mH;
    public NBEventObserver mEventObserver;

    public Application getApp() {
        return NBApplication.getApp();
    }

    /**
     * 允许改变用户登录状态监听
     */
    public boolean userInfoChangeEnable() {
        // Read only once, in onCreate. Returning true registers onUserInfoChange with the session.
        return false;
    }

    /**
     * 用户信息变更回调
     */
    public void onUserInfoChange(@Nullable NBUserInfo userInfo) {

    }

    /**
     * 获取Arguments中参数
     */
    public void onArguments(@NonNull Bundle arguments) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match those written in onSaveInstanceState, and a missing key reads as false.
        if (savedInstanceState != null) {
            mFixedUserVisibleHint = savedInstanceState.getBoolean("mFixedUserVisibleHint");
            isOnVisibleChanged = savedInstanceState.getBoolean("isOnVisibleChanged");
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            onArguments(arguments);
        }
        //开启ui handle
        mH = new Handler();
        if (userInfoChangeEnable()) {
            // The method reference is kept in a field so onDestroy unregisters the same instance
            // it registered.
            mUserInfoChangeListener = this::onUserInfoChange;
            NBSessionManager.getSession().registerUserInfoChangeListener(mUserInfoChangeListener);
        }
        // 监听深色模式改变
        if (needWatchDarkModeChange()) {
            mEventObserver = event -> {
                // Only events with code 50001 are handled, and their data is cast to String, so
                // other data under this code throws ClassCastException.
                if (event.getCode() == 50001) {
                    String type = (String) event.getData();
                    onDarkModeChange(type);
                }
            };
            NBEventBus.getDefault().register(mEventObserver);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field stops the fragment from holding its host context after detaching.
        mContext = null;
    }

    /**
     * 获取是否需要监听深色模式变化
     */
    public boolean needWatchDarkModeChange() {
        return false;
    }

    /**
     * 深色模式变更回调
     */
    public void onDarkModeChange(String currentThemeType) {

    }

    /**
     * 通过主线程Handler Post一个runnable
     */
    public void post(Runnable runnable) {
        // Runnables posted before onCreate or after onDestroy are dropped silently.
        if (mH != null) {
            mH.post(runnable);
        }
    }

    /**
     * 通过主线程Handler延时Post一个runnable
     */
    public void postDelay(Runnable r, long delayMills) {
        if (mH != null) {
            mH.postDelayed(r, delayMills);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mH != null) {
            // The null token removes every pending runnable and message, so nothing posted here
            // runs after destruction.
            mH.removeCallbacksAndMessages(null);
            mH = null;
        }

        // These listeners exist only if their enable flag was true in onCreate, so the null checks
        // skip anything never registered.
        if (mUserInfoChangeListener != null) {
            NBSessionManager.getSession().unregisterUserInfoChangeListener(mUserInfoChangeListener);
        }

        if (mEventObserver != null) {
            NBEventBus.getDefault().unregister(mEventObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause change isResumed, one of the conditions that isRealVisible checks.
        switchRealVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        switchRealVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field is stored before the re-check because isRealVisible reads it for this level.
        mFixedUserVisibleHint = isVisibleToUser;
        // Children are re-checked only when this level flipped. Otherwise the chain from here
        // upward is unchanged, so their results cannot change.
        if (!switchRealVisible()) {
            return;
        }
        List<Fragment> fragments;
        try {
            // getChildFragmentManager throws when the fragment has no host, and in that case the
            // children are skipped.
            fragments = getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
            fragments = null;
        }
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                try {
                    // Each child has its own try, so one failing child does not stop the rest.
                    if (!(fragment instanceof NBRootFragment)) {
                        continue;
                    }
                    ((NBRootFragment) fragment).switchRealVisible();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint, this passes the hidden change to every child unconditionally,
        // and that call recurses into grandchildren.
        switchRealVisible();
        List<Fragment> fragments;
        try {
            fragments = getChildFragmentManager().getFragments();
        } catch (Exception e) {
            e.printStackTrace();
            fragments = null;
        }
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    try {
                        fragment.onHiddenChanged(hidden);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 请不通过NBRootFragment#setUserVisibleHint来当切换页面之类的事件
     * 应该使用当前方法来实现
     */
    @CallSuper
    public void onVisibleChanged(boolean visible) {
        isOnVisibleChanged = visible;
    }

    // 切换显示状态
    public final boolean switchRealVisible() {
        // Example: while paused, mRealVisible is false. After onResume, with every level visible
        // and hinted, newStatus is true, so the callback runs and the method returns true. A
        // repeat call returns false with no callback.
        boolean lastStatus = mRealVisible;
        boolean newStatus = isRealVisible();
        mRealVisible = newStatus;
        if (lastStatus == newStatus) {
            return false;
        }
        onVisibleChanged(newStatus);
        return true;
    }

    public final boolean isRealVisible() {
        // Any level that is not resumed, not visible or hinted false gives false. Reaching a null
        // parent gives true.
        Fragment p = this;
        while (p != null) {
            // Each level is checked for resumed, visible and its own visible hint.
            boolean hint = p instanceof NBRootFragment
                    ? ((NBRootFragment) p).mFixedUserVisibleHint : p.getUserVisibleHint();
            if (p.isResumed() && p.isVisible() && hint) {
                p = p.getParentFragment();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mRealVisible is not saved. It restarts false and is recomputed on the next resume.
        outState.putBoolean("mFixedUserVisibleHint", mFixedUserVisibleHint);
        outState.putBoolean("isOnVisibleChanged", isOnVisibleChanged);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mFixedUserVisibleHint = savedInstanceState.getBoolean("mFixedUserVisibleHint");
            isOnVisibleChanged = savedInstanceState.getBoolean("isOnVisibleChanged");
        }
    }
}
