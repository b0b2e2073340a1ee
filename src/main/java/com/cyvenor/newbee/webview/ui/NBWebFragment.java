/*
 * Web fragment with a close button. newInstance derives the app id and XWeb flag from the URL, the
 * base class embeds the core web fragment in web_container, and the button reports to the close
 * listener.
 */
package com.cyvenor.newbee.webview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.webview.xweb.XWebEngineHelper;

public class NBWebFragment extends NBAbsWebFragment {
    public View mCloseView;

    public static NBWebFragment newInstance(String url, boolean hideCloseView) {
        NBWebFragment fragment = new NBWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("hideClose", hideCloseView);
        bundle.putString("appid", XWebEngineHelper.getAppIdFromUrl(url));
        bundle.putBoolean("useXWeb", XWebEngineHelper.getUseXWebFromUrl(url));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mCloseView = view.findViewById(R.id.close);
        // getArguments() is assumed non-null, which holds for instances made by newInstance; a
        // missing hideClose key means the button is shown.
        boolean hide = getArguments().getBoolean("hideClose", false);
        mCloseView.setVisibility(hide ? View.GONE : View.VISIBLE);
        mCloseView.setOnClickListener(v -> {
            // With no listener set, tapping close does nothing.
            if (mCloseListener != null) {
                mCloseListener.onClose();
            }
        });
    }

    @Override
    public int containerId() {
        return R.id.web_container;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newbee_fragment_web, null);
    }
}
