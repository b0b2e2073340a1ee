/*
 * Base for the pages nested inside NBSearchFragment, giving them the parent's shared search view
 * model and a way to open the player for an album. Both lookups return null when the fragment is
 * not hosted by NBSearchFragment.
 */
package com.cyvenor.newbee.ui.fragment.search;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.vm.NBSearchVM;

/**
 * <p> desc : 搜索子页面基类
 */
public abstract class NBSearchChildFragment extends NBCommonFragment {

    /**
     * Returns null when the parent is missing or of another type, so callers check before use.
     */
    public NBSearchFragment getParent() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof NBSearchFragment) {
            return (NBSearchFragment) fragment;
        }
        return null;
    }

    @Nullable
    public NBSearchVM getViewModel() {
        NBSearchFragment fragment = getParent();
        if (fragment != null) {
            return fragment.getSearchViewModel();
        }
        return null;
    }

    /**
     * 打开播放页
     */
    public void openFeedPlayer(VideoAlbumInfo albumInfo) {
        // Screen style 0 takes the horizontal album id and any other value takes the vertical one;
        // the same style is passed to the router with it.
        String albumId = (albumInfo.getScreenStyle() == 0) ? albumInfo.getHorizontalAlbumId() : albumInfo.getVerticalAlbumId();
        SupPageRouter.INSTANCE.navigationToVodPlayer(mContext,albumInfo.getScreenStyle(), albumId);
    }
}
