/*
 * Centered popup built on XPopup that shows a loading layout. Its only customization is the layout
 * resource the library inflates.
 */
package com.cyvenor.newbee.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.cyvenor.newbee.R;

/**
 * 加载中弹窗
 */
public class NBLoadingPop extends CenterPopupView {
    public NBLoadingPop(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.newbee_pop_loading;
    }
}
