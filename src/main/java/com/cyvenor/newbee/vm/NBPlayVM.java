/*
 * Base ViewModel for feed screens that does three jobs. It pages a feed into a LiveData supplied
 * by the subclass, fetches the speed box state for logged-in users, and copies remote and
 * navigation config into NBGlobalSetting statics. getFeedList shares mPage, mHasMore, mLoading and
 * mFeedGeneration with its callbacks. A reset bumps the generation so callbacks from older
 * requests drop their results, and mLoading keeps one page request in flight at a time. The two
 * config calls only write global settings and post nothing.
 */
package com.cyvenor.newbee.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ad.NBIronManager;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.player.NBPlayerHeartbeatService;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.model.NavConfigBean;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.me.SpeedBoxBean;
import com.cyvenor.newbee.model.video.ConfigBean;
import com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal;
import com.cyvenor.newbee.model.video.NBFeedListEntity;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.repo.feed.NBFeedRepo;
import com.cyvenor.newbee.session.NBSessionManager;

import java.util.List;

public abstract class NBPlayVM extends ViewModel {
    public boolean mHasMore;
    public boolean mLoading;
    public int mPage;
    /**
     * Counts resets; each feed callback compares its captured value with this one to tell whether
     * it still belongs to the current list.
     */
    private int mFeedGeneration;
    /**
     * liveData() and boxLiveData() run during this class's field initialization, before any
     * subclass field is assigned, so a subclass field read there is still null or zero.
     */
    public final MutableLiveData<NBStateData<NBFeedListEntity>> mVideos = liveData();
    public NBFeedRepo mRepo = new NBFeedRepo();
    public final NBUnFlowStateLiveData<NBFeedItemVideoEntityLocal> mItemVideo = new NBUnFlowStateLiveData<>();
    public MutableLiveData<NBStateData<SpeedBoxBean>> mSpeedBox = boxLiveData();

    public LiveData<NBStateData<NBFeedListEntity>> feedList() {
        return mVideos;
    }

    public MutableLiveData<NBStateData<SpeedBoxBean>> getSpeedBox() {
        return mSpeedBox;
    }

    /**
     * Supplies the holder that feedList() exposes and getFeedList posts into; it is called once
     * per instance.
     */
    public abstract MutableLiveData<NBStateData<NBFeedListEntity>> liveData();

    public abstract MutableLiveData<NBStateData<SpeedBoxBean>> boxLiveData();

    public void remoteConfig() {
        mRepo.remoteConfig().enqueue(new CallbackWrapper<ConfigBean>() {

            @Override
            public void success(ConfigBean config) {
                // Each flag is true only when the server sends exactly the string "1"; a missing
                // value turns it off.
                NBGlobalSetting.sAllowLandscapeFeed = TextUtils.equals(config.getSupportHorizontalFeedSlide(), "1");
                NBGlobalSetting.sAllowVaultClassify = TextUtils.equals(config.getIsShowLibraryTags(), "1");
                NBGlobalSetting.sAllowNicknameChange = TextUtils.equals(config.getSupportUpdateNickname(), "1");
                NBGlobalSetting.sAllowShowSwipe = TextUtils.equals(config.getSupportShowFloatingLayer(), "1");
                NBGlobalSetting.sActIconConfig = config.getActIconConfig();
                // Without the activity block, the four activity settings keep whatever values they
                // already had.
                if (null != config.getGpActivityConfig()) {
                    NBGlobalSetting.sGpActSpeedBallSwitch = config.getGpActivityConfig().getGpActSpeedBallSwitch();
                    NBGlobalSetting.sGpActReportWatchSecond = config.getGpActivityConfig().getGpActReportWatchSecond();
                    NBGlobalSetting.sGpActHomePageLink = config.getGpActivityConfig().getGpActHomePageLink();
                    NBGlobalSetting.sGpActDetailPageLink = config.getGpActivityConfig().getGpActDetailPageLink();
                }

                NBGlobalSetting.setVideoSplash(TextUtils.equals(config.getSupportShowBootAnimation(), String.valueOf(1)));
                NBGlobalSetting.setAllGrayModel(config.getIsAsh());
                NBGlobalSetting.noDataFriendlyTips = config.getNoDataFriendlyTips();
                NBGlobalSetting.hideHotRank = config.getHideHotRank();
                NBGlobalSetting.hideFilmLibrary = config.getHideFilmLibrary();
                NBGlobalSetting.hideHotSearch = config.getHideHotSearch();
                NBGlobalSetting.hideAlbumHotRank = config.getHideAlbumHotRank();
                NBGlobalSetting.isLoadCustomTabbarIcon = config.getIsLoadCustomTabbarIcon();
                NBIronManager.INSTANCE.init(config.getIsIron(), config.getIronHost());
            }

            // Failure is ignored, so all global settings keep their earlier values.
            @Override
            public void failure(@NonNull ApiException exception) {
            }
        });
    }

    public void navConfig() {
        mRepo.navConfig().enqueue(new CallbackWrapper<List<NavConfigBean>>() {

            @Override
            public void success(List<NavConfigBean> response) {
                // Type 1 sets the nav title when it is non-empty. Types 2, 3 and 4 fill tab slots
                // 0, 1 and 2, so type 3 writes slot 1, with the sub-icon as the default image and
                // the icon as the selected one. Any other type is skipped.
                for (NavConfigBean navConfigBean : response) {
                    switch (navConfigBean.getType()) {
                        case 1:
                            if (!TextUtils.isEmpty(navConfigBean.getTitle())) {
                                NBGlobalSetting.setNavTitle(navConfigBean.getTitle());
                            }
                            break;
                        case 2:
                            NBGlobalSetting.tabImagesDefault[0] = navConfigBean.getSubIcon();
                            NBGlobalSetting.tabImagesSelect[0] = navConfigBean.getIcon();
                            break;
                        case 3:
                            NBGlobalSetting.tabImagesDefault[1] = navConfigBean.getSubIcon();
                            NBGlobalSetting.tabImagesSelect[1] = navConfigBean.getIcon();
                            break;
                        case 4:
                            NBGlobalSetting.tabImagesDefault[2] = navConfigBean.getSubIcon();
                            NBGlobalSetting.tabImagesSelect[2] = navConfigBean.getIcon();
                            break;
                    }
                }
            }

            @Override
            public void failure(@NonNull ApiException exception) {
            }
        });
    }

    public void speedBoxConfig() {
        // A logged-out session posts a failure, while a logged-in one with an empty token returns
        // without posting anything.
        if (!NBSessionManager.getSession().isLogged()) {
            this.mSpeedBox.postValue(new NBStateData<SpeedBoxBean>().fail());
            return;
        }
        String token = NBSessionManager.getSession().getUserInfo().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        NBApiManager.getIns().getApiService().speedBoxInfo(token)
                .enqueue(new CallbackWrapper<SpeedBoxBean>() {
                    @Override
                    public void success(SpeedBoxBean speedBoxBean) {
                        // && binds tighter than ||, so ticking is on in three cases: the bean is
                        // null, devote and today's watch time are both under their limits, or
                        // prizes exchanged are under the maximum. For example, devote 50 of 100
                        // with watch 600 of 600 fails the middle test, yet 0 of 1 exchanges still
                        // turns ticking on.
                        NBPlayerHeartbeatService.setShouldTick(null == speedBoxBean ||
                                speedBoxBean.getDevote() < speedBoxBean.getAwardNeedDevote()
                                        && speedBoxBean.getTodayCurrentWatchSecond() < speedBoxBean.getTodayMaxWatchSecond()
                                ||
                                speedBoxBean.getExchangePrizeNum() < speedBoxBean.getMaxExchangePrizeNum());
                        // Success is posted even for a null bean.
                        mSpeedBox.postValue(new NBStateData<SpeedBoxBean>().success(speedBoxBean));

                    }

                    @Override
                    public void failure(@NonNull ApiException exception) {
                        mSpeedBox.postValue(new NBStateData<SpeedBoxBean>().fail());
                    }
                });
    }

    public void getFeedList(String id, boolean reset, boolean firstPage) {
        // The offline check runs before reset handling, so an offline reset leaves page,
        // generation and loading state untouched and posts -1 with the network message.
        if (!NetworkUtil.isNetworkConnected(NBApplication.getApp())) {
            mVideos.postValue(new NBStateData<NBFeedListEntity>().fail(-1,
                    NBApplication.getApp().getString(R.string.newbee_network_unavaiable)));
            return;
        }
        if (reset) {
            mHasMore = true;
            mPage = 0;
            mLoading = false;
            // Clearing mLoading lets the new first page start even if an older request is still
            // pending; the generation bump keeps that older one from posting.
            mFeedGeneration++;
        }
        if (!mHasMore) {
            return;
        }
        // Only one page request runs at a time; a call made while one is pending is dropped, not
        // queued.
        if (mLoading) {
            return;
        }
        // After a reset mPage is 0, so the first request asks for page 1.
        int pageNo = ++mPage;
        mLoading = true;
        final int generation = mFeedGeneration;
        mRepo.feed(pageNo, id).enqueue(new CallbackWrapper<NBFeedListEntity>() {
            @Override
            public void success(NBFeedListEntity feedList, @NonNull NewBeeBaseResponse<NBFeedListEntity> wrapper) {
                // Responses to requests started before the latest reset are ignored.
                if (generation != mFeedGeneration) {
                    return;
                }
                // A null body reports the server code and message and leaves mHasMore and mPage as
                // they were.
                if (null == feedList) {
                    mLoading = false;
                    mVideos.postValue(new NBStateData<NBFeedListEntity>().fail(wrapper.getCode(), wrapper.getMsg()));
                    return;
                }
                // mHasMore comes from the response even when its list is empty, so an empty final
                // page stops further loads.
                mHasMore = feedList.isMore();
                if (null == feedList.getList() || feedList.getList().isEmpty()) {
                    // An empty list is posted as a failure; the message is dropped when it is just
                    // "success", so a plain empty page fails with a null message.
                    if (!TextUtils.equals("success", wrapper.getMsg())) {
                        mVideos.postValue(new NBStateData<NBFeedListEntity>().fail(wrapper.getCode(), wrapper.getMsg()));
                    } else {
                        mVideos.postValue(new NBStateData<NBFeedListEntity>().fail(wrapper.getCode(), null));
                    }
                } else {
                    // The reset and firstPage arguments are stored on the entity before it is
                    // posted.
                    feedList.setRefresh(reset);
                    feedList.setFirstLoad(firstPage);
                    mVideos.postValue(new NBStateData<NBFeedListEntity>().success(feedList));
                }
                mLoading = false;
            }

            @Override
            public void failure(@NonNull ApiException exception) {
                exception.printStackTrace();
                // Stale failures are still printed but change no state.
                if (generation != mFeedGeneration) {
                    return;
                }
                // Rolls the page back so the next call asks for the same page again; a failed page
                // 3 leaves mPage at 2.
                mPage = pageNo - 1;
                mLoading = false;
                mVideos.postValue(new NBStateData<NBFeedListEntity>().fail(exception.getErrorCode(), exception.getErrorMsg()));
            }
        });
    }

    public void submitBackgroundVideoSourceTask(List<String> vids) {
        this.mRepo.submitBackgroundVideoSourceTask(vids);
    }

    public boolean isHasMore() {
        return mHasMore;
    }
}
