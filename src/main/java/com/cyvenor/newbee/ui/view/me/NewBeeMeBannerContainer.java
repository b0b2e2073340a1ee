/*
 * Wraps a NewBeeAdBanner for the profile page. It inflates the banner, keeps its own list of
 * entities and opens the tapped entry's URL as a web page through SupPageRouter. setData replaces
 * the list contents and runs the banner setup again without indicators.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.me.NBMeBannerEntity;
import com.cyvenor.newbee.ui.adapter.i.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeMeBannerContainer extends SkinCompatFrameLayout {
    /**
     * This same list object is handed to the banner adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    public List<NBMeBannerEntity> mDataList = new ArrayList<>();
    public NewBeeAdBanner mBeeBanner;
    public Context mContext;
    public final ReportNewExt mReportExt;

    public NewBeeMeBannerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NewBeeMeBannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mReportExt = new ReportNewExt();
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.newbee_view_me_banner, null, false);
        mBeeBanner = view.findViewById(R.id.action_entry_iv);
        mBeeBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The banner reports an index already reduced modulo the list size, so it can
                // index mDataList directly.
                bundle.putString("url", mDataList.get(position).getActUrl());
                SupPageRouter.INSTANCE.navigationToWeb(mContext,bundle);
            }
        });

        mBeeBanner.setAutoScroll(true);
        addView(view);
    }

    public void setData(List<NBMeBannerEntity> dataList) {
        // Null is treated as an empty list, for which the banner setup returns early.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        mBeeBanner.setup(mDataList, false);
    }
}
