/*
 * Hosts the search bar and one child container, showing the landing, suggestion or result page as
 * the query changes. Clearing the text shows the landing page, typing shows suggestions for the
 * current key, and submitting sends a click report, stores the key in history and shows results
 * with search type 1. Child pages reach the shared NBSearchVM through getSearchViewModel, which is
 * set in initView. Every resume sends a page-view report.
 */
package com.cyvenor.newbee.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.lxj.xpopup.util.KeyboardUtils;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.collectdata.NBPvEvent;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchBinding;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy;
import com.cyvenor.newbee.ui.view.search.NewBeeSearchView;
import com.cyvenor.newbee.vm.NBSearchVM;

import java.util.UUID;

/**
 * <p> desc : 搜索容器页
 */
public class NBSearchFragment extends NBCommonFragment {

    public NewbeeFragmentSearchBinding mBinding;
    /**
     * Scoped to this fragment through ViewModelProvider, so all child pages share one instance.
     */
    public NBSearchVM mSearchViewModel;
    //内部fragment
    public NBSearchEntranceFragment mEntryFragment;
    /**
     * Each slot keeps the last instance created; isAdded tells whether it is still in the
     * container, since replaceFragment removes the previous child.
     */
    public NBSearchSuggestFragment mSuggestFragment;
    public NBSearchResultFragment mResultFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.newbee_fragment_search, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created here, so getSearchViewModel returns null until initView has run.
        mSearchViewModel = new ViewModelProvider(this).get(NBSearchVM.class);
        mBinding.svSearch.registerListener(new NewBeeSearchView.SearchListener() {
            @Override
            public void onSearch(@NonNull String key) {
                reportSearchClick(key);
                putHistory(key);
                showResultFragment(key, 1);
            }

            @Override
            public void onSearchKeyChange(@NonNull String key) {
                if (TextUtils.isEmpty(key)) {
                    showEntryFragment();
                } else {
                    showSuggestFragment(key);
                }
            }
        });
        mBinding.back.setOnClickListener(new OnNoFastClickListenerProxy(v -> {
            FragmentActivity activity = getActivity();
            // Back goes through the activity's back handling and is skipped while the activity is
            // finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.onBackPressed();
            }
        }));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showEntryFragment();
    }

    /**
     * 展示内部fragment：Entry
     */
    public void showEntryFragment() {
        // A landing page already in the container is left as is; otherwise a new one is created,
        // which runs its history and hot-list loading again.
        if (mEntryFragment == null || !mEntryFragment.isAdded()) {
            mEntryFragment = NBSearchEntranceFragment.newInstance();
            replaceFragment(mEntryFragment);
        }
    }

    /**
     * 展示内部fragment：Suggest
     */
    public void showSuggestFragment(String keywords) {
        // A suggestion page already shown only gets its keywords updated; otherwise a new one
        // built with them replaces whatever child is shown.
        if (mSuggestFragment == null || !mSuggestFragment.isAdded()) {
            mSuggestFragment = NBSearchSuggestFragment.newInstance(keywords);
            replaceFragment(mSuggestFragment);
        } else {
            mSuggestFragment.updateKeywords(keywords);
        }
    }

    /**
     * 展示内部fragment：结果页
     */
    public void showResultFragment(String keywords, int searchType) {
        // 收起键盘
        KeyboardUtils.hideSoftInput(requireActivity().getWindow());
        // Same reuse rule as suggestions, but a reused result page also gets the new search type;
        // requireActivity above throws when the fragment has no activity.
        if (mResultFragment == null || !mResultFragment.isAdded()) {
            mResultFragment = NBSearchResultFragment.newInstance(keywords, searchType);
            replaceFragment(mResultFragment);
        } else {
            mResultFragment.updateKeywords(keywords, searchType);
        }
    }


    /**
     * 添加搜索历史
     */
    public void putHistory(String text) {
        if (mSearchViewModel != null) {
            mSearchViewModel.putHistory(text);
        }
    }

    public void setSearchKeyword(String query) {
        // Writes the query into the search bar; history clicks call this together with
        // showResultFragment.
        mBinding.svSearch.setSearchKeyword(query);
    }


    /**
     * A null fragment is ignored. commitAllowingStateLoss commits even after the host state is
     * saved, so the change may not survive a restore.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    public NBSearchVM getSearchViewModel() {
        return mSearchViewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a page view on every resume, including returns from other screens.
        reportPv();
    }

    /**
     * Click report at position 81 with label btn and the submitted query.
     */
    public final void reportSearchClick(String text) {
        // 埋点
        NBClickEvent clickEvent = NBClickEvent.create();
        clickEvent.setPos(81);
        clickEvent.setLabel("btn");
        clickEvent.addLob("query", text);
        clickEvent.report();
    }

    public final void reportPv() {
        // 埋点
        NBPvEvent pvEvent = NBPvEvent.create();
        pvEvent.setCntp("dm_search");
        // Each page-view report gets a new random UUID as paid.
        pvEvent.setPaid(UUID.randomUUID().toString());
        pvEvent.addLob("screen", screenType());
        pvEvent.report();
    }
}
