/*
 * Base activity for the app's pages. onCreate runs a fixed sequence of hooks that subclasses
 * override: optional enter animation, beforeSetContentView, notch setup, layout,
 * afterSetContentView, user-info listener, handler, initView and initData. A static counter shared
 * by all subclasses tracks started activities. When the count reaches zero, the background time
 * and a flag are saved, and on the next start a new report session id is created if more than 30
 * seconds have passed.
 */
package com.cyvenor.newbee.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.lxj.xpopup.XPopup;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.collectdata.NBLaunchEvent;
import com.cyvenor.newbee.collectdata.NBReportParamsManager;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.dialog.NBLoadingPop;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbee.utils.app_status.AppStatusManager;
import com.cyvenor.newbee.utils.notch.NotchScreenManager;

import java.util.UUID;

/********************************************************
 * <p>
 * Description: Activity详细的配置
 ********************************************************/
public abstract class NBRootActivity extends AppCompatActivity {

    private static final int INVALID_RES_ID = -1;
    private static final String ENTER_BACKGROUND = "enter_background";
    private static final String BACKGROUND_TIME = "background_time";
    /**
     * 30000 ms: coming back to the foreground after more than 30 seconds in the background counts
     * as a new session.
     */
    private static final long NEW_SID_MIN_TIME_GAP = 30000L;
    /**
     * Number of started activities of this type; 0 means the app has gone to the background.
     */
    private static int sStartedCount = 0;

    public Handler mHandler;
    public NBLoadingPop mLoadingPop;

    public void showLoadingPop() {

        try {
            // A call while a pop is showing keeps that pop; otherwise a new pop replaces
            // mLoadingPop. Errors while showing are only logged.
            if (mLoadingPop != null && mLoadingPop.isShow()) {
                return;
            }
            mLoadingPop = new NBLoadingPop(this);
            // The popup is shown in view mode with no shadow; it ignores back presses, closes on
            // an outside touch and is destroyed when dismissed.
            new XPopup.Builder(this).hasShadowBg(false).isViewMode(true).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(true).isDestroyOnDismiss(true).asCustom(mLoadingPop).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingPop() {
        try {
            if (mLoadingPop != null && mLoadingPop.isShow()) {
                mLoadingPop.dismiss();
                mLoadingPop = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needGlidingPager pairs this bottom-to-top enter animation with the top-to-bottom exit
        // animation in finish().
        if (needGlidingPager()) {
            overridePendingTransition(R.anim.newbee_act_bottom_top, R.anim.newbee_act_placeholder);
        }
        beforeSetContentView();
        // The cutout is used only when the device has a notch and the subclass also returns true
        // from displayInNotch.
        if (isNotch() && displayInNotch()) {
            NotchScreenManager.getInstance().setDisplayInNotch(this);
        }
        // With the default of -1, no content view is set here, so the subclass has to set its view
        // some other way.
        if (INVALID_RES_ID != layoutResource()) {
            setContentView(layoutResource());
        }
        afterSetContentView();
        // The listener is kept in a field so the same reference can be unregistered in onDestroy.
        mUserInfoChangeListener = this::onUserInfoChange;
        NBSessionManager.getSession().registerUserInfoChangeListener(mUserInfoChangeListener);
        mHandler = new Handler();
        initView(savedInstanceState);
        initData(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // 应用状态未初始化时,通过启动页重新进入
        if (-1 == AppStatusManager.sAppStatus) {
            // With an uninitialized app status (-1), the app's launch activity is started with
            // NEW_TASK and CLEAR_TOP and this page finishes; initView and initData have already
            // run by then.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public NBSessionManager.OnUserInfoChangeListener mUserInfoChangeListener;

    /**
     * 局部更新用户信息
     * 子类如果需要更新用户数据可以重写此方法
     * 注意：一定要判空
     */
    public void onUserInfoChange(@Nullable NBUserInfo user) {

    }

    /**
     * 判断手机是否是刘海屏手机
     */
    public boolean isNotch() {
        return NotchScreenManager.getInstance().hasNotch(this);
    }

    /**
     * 需要刘海屏显示,需要重写此返回值
     */
    public boolean displayInNotch() {
        return false;
    }

    /**
     * 设置状态栏的颜色
     */
    public void setTranslucentStatusBar() {
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // 设置全屏的相关属性，获取当前的状态栏设置
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // 现在设置全屏
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The cutout mode exists only from Android P onward; SHORT_EDGES lets content extend into
        // the cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 延伸区域显示在刘海区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void fullScreenMode() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        View decorView = window.getDecorView();
        // Adds immersive-sticky full screen with hidden navigation to the flags already set, and
        // keeps the layout stable so content does not jump as the bars show and hide.
        int optionsIndex = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;


        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        decorView.setSystemUiVisibility(optionsIndex);
    }

    /**
     * 请求启动任务
     *
     * @param task 启动任务
     */
    public void post(Runnable task) {
        // Once onDestroy has cleared the handler, tasks are dropped instead of queued.
        if (mHandler != null) {
            mHandler.post(task);
        }
    }

    /**
     * 请求延时启动任务
     *
     * @param task  启动任务
     * @param delay 延时时间,单位ms
     */
    public void postDelayed(Runnable task, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(task, delay);
        }
    }

    /**
     * 初始化数据,动态获取数据
     * 此时View等基本都已经初始化,可以直接使用数据的api
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 初始页面一些View的显示、交互等逻辑
     * 此时并未请求动态获取数据
     * 注意:不要将数据请求的方法逻辑写在此方法中
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 在获取布局ID并生成对应视图之前
     */
    public void beforeSetContentView() {

    }

    /**
     * 在获取布局ID并生成对应视图之后
     */
    public void afterSetContentView() {

    }

    /**
     * 返回布局的id
     *
     * @return 布局文件R.layout对应的id
     */
    @LayoutRes
    public int layoutResource() {
        return INVALID_RES_ID;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing all callbacks stops tasks posted through post and postDelayed from running
            // after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mUserInfoChangeListener != null) {
            NBSessionManager.getSession().unregisterUserInfoChangeListener(mUserInfoChangeListener);
        }
        NBToast.hideToast();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The counter is static, so it counts started activities across every subclass. For
        // example, going from page A to page B runs B's onStart before A's onStop, so the count
        // stays above zero.
        sStartedCount++;
        // 进入前台
        if (NBKV.getBool(ENTER_BACKGROUND, false)) {
            long backgroundTime = NBKV.getLong(BACKGROUND_TIME, 0L);
            if (System.currentTimeMillis() - backgroundTime > NEW_SID_MIN_TIME_GAP) {
                NBReportParamsManager.getIns().sid = UUID.randomUUID().toString();
                NBLaunchEvent e = NBLaunchEvent.create();
                e.setIsStart(false);
                e.report();
            }
            // The flag is cleared in both cases, so only the first start after going to the
            // background runs the check.
            NBKV.putBool(ENTER_BACKGROUND, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        sStartedCount--;
        // Returning early while another activity is still started keeps the background time from
        // being saved during page switches.
        if (sStartedCount > 0) {
            return;
        }
        // The time is written before the flag, when the last started activity stops.
        NBKV.putLong(BACKGROUND_TIME, System.currentTimeMillis());
        NBKV.putBool(ENTER_BACKGROUND, true);
    }

    @Override
    public @NonNull
    AppCompatDelegate getDelegate() {
        // Returns the delegate from SkinAppCompatDelegateImpl instead of the default AppCompat
        // delegate.
        return SkinAppCompatDelegateImpl.get(this, this);
    }


    public boolean needGlidingPager() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after super.finish(), because
        // overridePendingTransition must follow finish to take effect.
        if (needGlidingPager()) {
            overridePendingTransition(R.anim.newbee_act_placeholder, R.anim.newbee_act_top_bottom);
        }

    }
}
