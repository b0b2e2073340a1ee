/*
 * Shows search suggestions for the typed keywords in a vertical list and opens the player when a
 * tapped suggestion has an album id. The keywords arrive through newInstance arguments, and
 * initData requests them once. Later changes come through updateKeywords, which also hands the
 * keyword to the adapter. Results come from the shared view model's suggestion LiveData, and each
 * SUCCESS replaces the whole list.
 */
package com.cyvenor.newbee.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lxj.xpopup.util.KeyboardUtils;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.databinding.NewbeeFragmentSearchSuggestBinding;
import com.cyvenor.newbee.model.search.NBSuggestEntity;
import com.cyvenor.newbee.ui.adapter.NBSearchSuggestAdapter;
import com.cyvenor.newbee.ui.view.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.newbee.vm.NBStateData;

/**
 * 搜索联想页
 */
public class NBSearchSuggestFragment extends NBSearchChildFragment {

    public NewbeeFragmentSearchSuggestBinding mBinding;
    public NBSearchSuggestAdapter mSuggestAdapter;
    public String mKeywords;

    public static NBSearchSuggestFragment newInstance(String keywords) {
        NBSearchSuggestFragment f = new NBSearchSuggestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_keywords_", keywords);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onArguments(@NonNull Bundle arguments) {
        super.onArguments(arguments);
        mKeywords = arguments.getString("_keywords_");
    }

    /**
     * The keywords are stored first, so if the adapter does not exist yet, initData later requests
     * them; the request is sent here only when the fragment is not detached and both the adapter
     * and the view model exist.
     */
    public void updateKeywords(String keywords) {
        this.mKeywords = keywords;
        if (!isDetached() && mSuggestAdapter != null && getViewModel() != null) {
            mSuggestAdapter.setKeyword(keywords);
            getViewModel().getSearchSuggest(mKeywords);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.newbee_fragment_search_suggest, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        mBinding.rvSuggest.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        mSuggestAdapter = new NBSearchSuggestAdapter();
        // Starts the adapter with the same keyword that later calls to updateKeywords set.
        mSuggestAdapter.setKeyword(mKeywords);
        mBinding.rvSuggest.setAdapter(mSuggestAdapter);
        mSuggestAdapter.setOnItemClickListener((adapter, view, position) -> {
            NBSuggestEntity item = mSuggestAdapter.getItem(position);
            // Suggestions without an album id do nothing on click.
            if (item != null && !TextUtils.isEmpty(item.getAlbumId())) {
                SupPageRouter.INSTANCE.navigationToVodPlayer(mContext, item.getScreenStyle(),item.getAlbumId());
            }
        });

        if (getViewModel() != null) {
            getViewModel().suggestLiveData().observe(getViewLifecycleOwner(), newData -> {
                // Only a SUCCESS carrying data changes the list, and setNewInstance replaces it
                // rather than appending; loading, failed or null results leave the earlier
                // suggestions on screen.
                if (newData != null && newData.getStatus() == NBStateData.DataStatus.SUCCESS && newData.getData() != null) {
                    mSuggestAdapter.setNewInstance(newData.getData());
                }
            });
        }

        // A press or drag hides the keyboard, and returning false keeps scrolling and item clicks
        // working.
        mBinding.rvSuggest.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideSoftInput(view);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
       // The first suggestion request uses the keywords from the arguments.
       if(getViewModel()!=null){
           getViewModel().getSearchSuggest(mKeywords);
       }
    }
}
