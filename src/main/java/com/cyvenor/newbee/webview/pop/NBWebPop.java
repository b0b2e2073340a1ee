/*
 * Bottom popup that hosts a web page. showWebPop stores the title and URL on a new popup before
 * showing it. onCreate places an NBWebPopFragment built from them into the popup's container
 * through the host activity's fragment manager, and onDismiss removes that fragment again.
 */
package com.cyvenor.newbee.webview.pop;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.pop.lib.SupBottomPopupView;
import com.cyvenor.newbee.webview.i.OnCloseListener;
import com.cyvenor.newbee.webview.ui.NBWebPopFragment;

public class NBWebPop extends SupBottomPopupView {
    public FragmentActivity mHost;
    public String mUrl;
    public String mTitle;
    private NBWebPopFragment mFragment;

    public NBWebPop(@NonNull FragmentActivity act) {
        super(act);
        mHost = act;
    }

    /**
     * The fields are set before show() because onCreate reads them; the popup is destroyed on
     * dismiss, so each call builds a new one.
     */
    public static void showWebPop(FragmentActivity activity, String title, String url) {
        NBWebPop nbWebPop = new NBWebPop(activity);
        nbWebPop.mUrl = url;
        nbWebPop.mTitle = title;
        new XPopup.Builder(activity)
                .hasShadowBg(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(nbWebPop)
                .show();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.newbee_pop_web;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NBWebPopFragment nbWebPopFragment = NBWebPopFragment.newInstance(mTitle, mUrl);
        mFragment = nbWebPopFragment;
        // The fragment's close button ends up here and dismisses the popup, which in turn runs
        // onDismiss.
        nbWebPopFragment.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        mHost.getSupportFragmentManager().beginTransaction().replace(R.id.newbee_web_pop_container_id, nbWebPopFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (mFragment != null) {
            // Removing the fragment keeps it out of the activity's fragment manager once the popup
            // is gone; clearing the field prevents a second removal.
            mHost.getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            mFragment = null;
        }
    }
}
