/*
 * Drives a "me" page that shows the login state, a banner, and the user's collection and
 * play-history lists. onCreate builds the settings launcher and three fragment-scoped view models.
 * onViewCreated observes their live data and pushes each result into the login component or a
 * container. Each visible onResume either loads everything (first time) or reloads it, fetching
 * server or local user info by session state before reloading both lists. The isRefresh flag is
 * shared: loaders set it and the collection and history observers pass it on to their containers.
 */
package com.cyvenor.newbee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.collectdata.utils.ReportNewExt;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.PopupsBean;
import com.cyvenor.newbee.model.SecondFloorBean;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.session.UserDataSyncProcessor;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSettingActivity;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.fragment.i.HomeBusiness;
import com.cyvenor.newbee.ui.view.act_fake_dialog.ActPopExt;
import com.cyvenor.newbee.ui.view.me.NBLoginComponent;
import com.cyvenor.newbee.ui.view.me.NewBeeMeBannerContainer;
import com.cyvenor.newbee.ui.view.me.NewBeeMeCollectContainer;
import com.cyvenor.newbee.ui.view.me.NewBeeMeRecordContainer;
import com.cyvenor.newbee.ui.view.pop.NBAuthPop;
import com.cyvenor.newbee.utils.refresh.SecondFloorTools;
import com.cyvenor.newbee.vm.NBCollectVM;
import com.cyvenor.newbee.vm.NBMeVM;
import com.cyvenor.newbee.vm.NBPlayHistoryVM;
import com.cyvenor.newbee.vm.NBStateData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class NBMeFragment extends NBCommonFragment implements HomeBusiness {
    public NBMeVM mViewModel;
    public NBCollectVM mViewCollectModel;
    public NBPlayHistoryVM mViewHistoryModel;

    public NBLoginComponent mLoginComponent;//登录组合视图
    public NewBeeMeRecordContainer mHistoryContainer;//我的历史记录
    public NewBeeMeCollectContainer mCollectionContainer;//我的收藏
    public NewBeeMeBannerContainer mBannerContainer;//banner广告
    public FrameLayout mLoadingView;

    public UserDataSyncProcessor.SyncCallback mCollectSyncCb;
    public UserDataSyncProcessor.SyncCallback mHistorySyncCb;

    /**
     * Stays true until the first visible resume, which runs getData(true); every later visible
     * resume runs resetData instead.
     */
    public boolean isFirstLoad = true;
    /**
     * Passed as the second argument of both containers' setData. It is written by
     * getCollectAndHistoryData, the reload buttons and a successful login, but not by the sync
     * callbacks, so sync reloads reuse its last value.
     */
    public boolean isRefresh = true;
    /**
     * Set when the auth pop starts a login and cleared on the next visible resume.
     */
    public boolean mToLogin;

    public SmartRefreshLayout mRefresh;
    public final ReportNewExt mReportExt = new ReportNewExt();
    public final SecondFloorTools mSecondFloorTool = new SecondFloorTools();
    public final ActPopExt mActPopExt = new ActPopExt();

    public static NBMeFragment newInstance() {
        return new NBMeFragment();
    }

    @Override
    public void onUserInfoChange(@Nullable NBUserInfo userInfo) {
        super.onUserInfoChange(userInfo);
        if (userInfo != null) {
            mLoginComponent.setAvatar(userInfo.getAvatar());
            mLoginComponent.setNickname(userInfo.getNickname());
            mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.LOGGED);
        } else {
            uiLogout();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered here, during creation, because AndroidX rejects registration
        // once the fragment is started. Only result code 3 from the settings screen triggers
        // uiLogout; any other code is ignored.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), o -> {
            // 处理从 Setting Activity 返回的结果
            if (o.getResultCode() == 3) {
                uiLogout();
            }
        });
        // ViewModelProvider(this) scopes each view model to this fragment. The collection list is
        // then set to 7 items per page and the history list to 10.
        mViewModel = new ViewModelProvider(this).get(NBMeVM.class);
        mViewCollectModel = new ViewModelProvider(this).get(NBCollectVM.class);
        mViewCollectModel.setMPageSize(7);
        mViewHistoryModel = new ViewModelProvider(this).get(NBPlayHistoryVM.class);
        mViewHistoryModel.setPageSize(10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment, for example one hidden by a tab switch, skips everything here: no
        // fetch, no page-view report, and no change to the loading mask.
        if (!isHidden()) {
            if (mToLogin) {
                mToLogin = false;
            }
            if (isFirstLoad) {
                isFirstLoad = false;
                getData(true);
            } else {
                resetData();
            }
            mReportExt.pvReport("dm_myNew", null);
            // Clears the loading mask, which a login flow may have left visible when it went to
            // another screen.
            toggleLoadingView(false);
        }
    }

    public ActivityResultLauncher<Intent> mLauncher;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.newbee_fragment_me_portrait, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Event 20001 is sent with false when the view is created and with true in onDetach.
        NBEventBus.getDefault().send(new NBEvent<>(20001, false));
        // Only a SUCCESS state with non-null data updates the component; other states leave it
        // unchanged. The status is first set to LOGGED and then replaced by AUDITING when
        // existNotAuditBaseInfo equals 1.
        mViewModel.getUserInfoLiveData().observe(getViewLifecycleOwner(), userInfoStateData -> {
            if (userInfoStateData.getStatus() == NBStateData.DataStatus.SUCCESS && userInfoStateData.getData() != null) {
                NBUserInfo userInfo = userInfoStateData.getData();
                mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.LOGGED);
                mLoginComponent.setAvatar(userInfo.getAvatar());
                mLoginComponent.setNickname(userInfo.getNickname());
                // 是否存在未审核的账户信息
                if (userInfo.getExistNotAuditBaseInfo() == 1) {
                    mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.AUDITING);
                } else {
                    mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.LOGGED);
                }
            }
        });
        mViewCollectModel.getCollectLiveData().observe(getViewLifecycleOwner(), data -> {
            mCollectionContainer.setData(data, isRefresh);
        });
        mViewHistoryModel.albumInfosLiveData().observe(getViewLifecycleOwner(), data -> {
            // The history list is sorted in place before the container gets the data. When the
            // response has no data, null is passed to the sort.
            mViewHistoryModel.sortByTimeDirect(data.getData()==null?null:data.getData().getList());
            mHistoryContainer.setData(data, isRefresh);
        });
        mViewModel.getBannerInfoLiveData().observe(getViewLifecycleOwner(), data -> {
            // Only a non-empty list shows the banner. A null or empty result leaves it as it was:
            // gone from initView, or still visible from an earlier response.
            if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                mBannerContainer.setData(data.getData());
                mBannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mLoadingView = view.findViewById(R.id.loading_mask);
        mLoginComponent = view.findViewById(R.id.login_component);
        mHistoryContainer = view.findViewById(R.id.record_container);
        mCollectionContainer = view.findViewById(R.id.collections_container);
        mBannerContainer = view.findViewById(R.id.banner_container);
        mRefresh = view.findViewById(R.id.srl_refresh);
        // The banner stays hidden until the banner observer receives a non-empty list.
        mBannerContainer.setVisibility(View.GONE);

        mLoginComponent.setCallback(mLoginComponentCallback);
        mHistoryContainer.setOnToMoreClickListener(new NewBeeMeRecordContainer.OnToMoreClickListener() {
            @Override
            public void onToMoreClick(View view) {
                SupPageRouter.INSTANCE.navigationToHistory(mContext);
            }

            @Override
            public void onEmptyTo() {

            }

            @Override
            public void onReLoad() {
                // Reloading marks the next history delivery as a refresh and requests the history
                // again from the start.
                isRefresh = true;
                mViewHistoryModel.getHistory(true);
            }
        });
        mCollectionContainer.setOnToMoreClickListener(new NewBeeMeCollectContainer.OnToMoreClickListener() {
            @Override
            public void onToMoreClick(View view) {
                SupPageRouter.INSTANCE.navigationToCollect(mContext);
            }

            @Override
            public void onEmptyTo() {
                // The empty-collection action switches the host to item 1 only when the host is
                // NBFeedV2Activity; any other host gets no action.
                if (mContext instanceof NBFeedV2Activity) {
                    ((NBFeedV2Activity) mContext).changItem(1);
                }

            }

            @Override
            public void onReLoad() {
                isRefresh = true;
                mViewCollectModel.collectList(true);
            }
        });

        // Pull-to-refresh starts disabled. secondFloorInfo configures it later through the same
        // tool once a bean arrives.
        if (getMRootView() != null) {
            mRefresh.setEnableRefresh(false);
            mSecondFloorTool.init(getMRootView());
        }
    }


    /**
     * The loading mask is shown when a login starts and hidden on success and on end. A failure
     * only toasts a non-empty message, so it relies on onLoginEnd to clear the mask.
     */
    public NBAuthPop.Callback mAuthCallback = new NBAuthPop.Callback() {
        @Override
        public void onLoginStart() {
            toggleLoadingView(true);
            mToLogin = true;
        }

        @Override
        public void onLoginSuccess(NBUserInfo userInfo) {
            toggleLoadingView(false);
            isRefresh = true;
        }

        @Override
        public void onLoginFail(int errCode, String errMsg) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onLoginEnd() {
            toggleLoadingView(false);
        }
    };

    public final void showAuthDialog() {
        NBAuthPop.showAuthPop(getActivity(), mAuthCallback);
    }

    public final void uiLogout() {
        mViewModel.sendFetchLocalInfoRequest();
        mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.NOT_LOGGED);
        getCollectAndHistoryData(true);
    }

    public final NBLoginComponent.Callback mLoginComponentCallback = new NBLoginComponent.Callback() {

        @Override
        public void onLogin() {
            showAuthDialog();
        }

        @Override
        public void onUpdateNickname(String updateNickname) {
            // With no user in the session the rename is dropped before any report or loading mask.
            NBUserInfo userInfo = NBSessionManager.getSession().getUserInfo();
            if (userInfo == null) {
                return;
            }
            mReportExt.clickReport(60, null);
            toggleLoadingView(true);
            // The rename uses the stored token. The old nickname was captured before the call, so
            // onError can restore it. Both outcomes return the status to LOGGED and hide the mask.
            NBSessionManager.getSession().updateUserInfo(userInfo.getToken(), updateNickname,
                    new NBSessionManager.UpdateUserInfoListener() {
                        @Override
                        public void onSuccess() {
                            if (mLoginComponent != null) {
                                mLoginComponent.setNickname(updateNickname);
                                mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.LOGGED);
                            }
                            toggleLoadingView(false);
                        }

                        @Override
                        public void onError(int errCode, String message) {
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            if (mLoginComponent != null) {
                                mLoginComponent.setNickname(userInfo.getNickname());
                                mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.LOGGED);
                            }
                            toggleLoadingView(false);
                        }
                    });

        }

        @Override
        public void onSetting() {
            mReportExt.clickReport(63, null);
            onPlaySetting();
        }
    };

    public final void onPlaySetting() {
        // Launching through mLauncher routes the settings result back to the handler registered in
        // onCreate.
        mLauncher.launch(new Intent(requireContext(), NBSettingActivity.class));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The callbacks are kept in fields so onDetach can remove the same instances. Each one
        // reloads its list from the start.
        mCollectSyncCb = () -> mViewCollectModel.collectList(true);
        mHistorySyncCb = () -> mViewHistoryModel.getHistory(true);
        UserDataSyncProcessor.getIns().registerHistorySyncCallback(mHistorySyncCb);
        UserDataSyncProcessor.getIns().registerCollectSyncCallback(mCollectSyncCb);
    }

    public final void resetData() {
        getData(false);
    }

    /**
     * When logged in, the cached session info is shown at once and then fresh info is requested;
     * otherwise the component shows not-logged and local info is requested. The refresh argument
     * only reaches isRefresh: true on the first load, false from resetData.
     */
    public final void getData(boolean refresh) {
        if (NBSessionManager.getSession().isLogged()) {
            NBUserInfo userInfo = NBSessionManager.getSession().getUserInfo();
            mLoginComponent.setNickname(userInfo.getNickname());
            mLoginComponent.setAvatar(userInfo.getAvatar());
            mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.LOGGED);
            mViewModel.sendFetchUserInfoRequest();
        } else {
            mLoginComponent.setStatus(NBLoginComponent.ComponentStatus.NOT_LOGGED);
            mViewModel.sendFetchLocalInfoRequest();
        }
        getCollectAndHistoryData(refresh);
    }

    public final void getCollectAndHistoryData(boolean refresh) {
        isRefresh = refresh;
        // Both lists are always requested with true; the argument only sets the flag. For example,
        // resetData calls getData(false), which sets isRefresh to false and then calls
        // collectList(true).
        mViewCollectModel.collectList(true);
        mViewHistoryModel.getHistory(true);
    }

    public void toggleLoadingView(boolean show) {
        // Requires initView to have set mLoadingView; calling earlier would hit a null field.
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the callbacks added in initData and sends the closing 20001 event that pairs
        // with the one sent in onViewCreated.
        UserDataSyncProcessor.getIns().removeCollectSyncCallback(mCollectSyncCb);
        UserDataSyncProcessor.getIns().removeHistorySyncCallback(mHistorySyncCb);
        NBEventBus.getDefault().send(new NBEvent<>(20001, true));
    }

    @Override
    public boolean isSecondFloor() {
        return mSecondFloorTool.isSecondFloor();
    }

    @Override
    public boolean userInfoChangeEnable() {
        return true;
    }

    @Override
    public void showActPopup(@NonNull List<PopupsBean> popups) {
        mActPopExt.showActPopup(mContext, this, popups);
    }

    @Override
    public void secondFloorInfo(@Nullable SecondFloorBean bean) {
        // A null bean turns pull-to-refresh off. Otherwise the tool receives the bean, the root
        // view, the login component and the child fragment manager, and only when the root view
        // exists.
        if (bean == null) {
            if (mRefresh != null) {
                mRefresh.setEnableRefresh(false);
            }
            return;
        }
        if (getMRootView() != null) {
            mSecondFloorTool.configRefresh(mContext, bean,
                    getMRootView(), new View[]{mLoginComponent}, getChildFragmentManager());
        }
    }

    @Override
    public void toggleActPopup(boolean toggle) {
        mActPopExt.togglePopup(toggle);
    }

    @Override
    public boolean toggleSecondFloor(boolean toggle) {
        // Returns whatever the tool reports for the two-level toggle.
        return mSecondFloorTool.toggleTwoLevel(toggle);
    }
}
