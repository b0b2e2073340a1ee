/*
 * Bottom container popup that hosts a NBPortraitSwipeFragment, passes back presses to it and
 * broadcasts event 20004 with a flag showing whether the soft keyboard is open.
 */
package com.cyvenor.newbee.ui.view.pop;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.ui.fragment.NBPortraitSwipeFragment;

@SuppressLint("ViewConstructor")
public class SwipePop extends NBPortraitContainerPop {

    public NBPortraitSwipeFragment mFragment;

    public SwipePopCallBack mSwipePopCallBack;

    public SwipePop(@NonNull FragmentActivity activity) {
        super(activity);
        setAct(activity);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.newbee_pop_swipe_container;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false until the fragment exists, then returns whatever the fragment reports
        // about handling the back press.
        return null != mFragment && mFragment.onBackPressed();
    }

    @Override
    public void onKeyboardHeightChange(int height) {
        // A height of zero means the keyboard is hidden; any other height means it is shown.
        boolean show = height != 0;
        // 通知键盘是否弹出
        NBEventBus.getDefault().send(new NBEvent<Boolean>(20004, show));
    }

    @Override
    public void switchChildPage(boolean selected) {

    }


    @Override
    public @NonNull
    Fragment getContainerFragment() {
        // A new fragment is made on each call and gets the callback held at that moment, so
        // setSwipePopCallBack must come first.
        mFragment = new NBPortraitSwipeFragment();
        mFragment.setSwipePopCallBack(mSwipePopCallBack);
        return mFragment;
    }

    public interface SwipePopCallBack {
        void showFilmLib();
    }

}
