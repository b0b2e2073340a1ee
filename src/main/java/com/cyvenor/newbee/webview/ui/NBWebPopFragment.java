/*
 * Web fragment for the bottom popup. It shows a title bar whose left button reports to a close
 * listener, embeds the core web fragment through the base class and sets the title from its
 * arguments.
 */
package com.cyvenor.newbee.webview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.NewBeeTitleBar;
import com.cyvenor.newbee.webview.i.OnCloseListener;
import com.cyvenor.newbee.webview.xweb.XWebEngineHelper;

public class NBWebPopFragment extends NBAbsWebFragment {

    public NewBeeTitleBar mTitleBar;
    /**
     * This class keeps its own listener field; the setter override below writes here, and the
     * title bar button reads only this one.
     */
    public OnCloseListener mCloseListener;


    public static NBWebPopFragment newInstance(String title, String url) {
        NBWebPopFragment fragment = new NBWebPopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // The app id and XWeb flag are derived from the URL so the base initData can build the
        // core fragment from these keys.
        bundle.putString("appid", XWebEngineHelper.getAppIdFromUrl(url));
        bundle.putBoolean("useXWeb", XWebEngineHelper.getUseXWebFromUrl(url));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setOnCloseListener(OnCloseListener closeListener) {
        mCloseListener = closeListener;
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mTitleBar = (NewBeeTitleBar) view.findViewById(R.id.title_bar);
        mTitleBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClose();
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Super first adds the core web fragment. The title is then applied only when non-empty,
        // so a null or empty title leaves the title bar's own text. This reads mTitleBar, which is
        // set in initView, so initView must have run first.
        super.initData(savedInstanceState);
        String title = getArguments() == null ? "" : getArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public int containerId() {
        return R.id.web_container;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newbee_fragment_web_pop, null);
    }
}
