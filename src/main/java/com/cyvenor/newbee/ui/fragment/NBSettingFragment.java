/*
 * Shows the settings screen as a list of eight fixed entries, with a header view above them and a
 * footer below that holds the logout and clear-user buttons. onCreate fills mItemDataset and gets
 * the view model, initView builds the adapter and wires the clicks, and initData gives the list to
 * the adapter and starts the update check. A row click is routed by the item's id to a page
 * opener, and most of these also report a click event. The update check result, a cache clear and
 * a dark mode change each edit the shared item list and then refresh the adapter. Logging out and
 * clearing the user hide both footer buttons and set a result on the host activity.
 */
package com.cyvenor.newbee.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.collectdata.NBPvEvent;
import com.cyvenor.newbee.common.Constants;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.NBAppUpdateInfo;
import com.cyvenor.newbee.model.me.NBMeItemData;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.adapter.NBMeAdapter;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.dialog.NBCommonDialog;
import com.cyvenor.newbee.ui.view.NewBeeLoadingView;
import com.cyvenor.newbee.ui.view.recyclerview.RecyclerViewUtil;
import com.cyvenor.newbee.ui.view.recyclerview.decoration.VerticalListItemDecoration;
import com.cyvenor.newbee.utils.AppCacheManager;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.utils.FileUtil;
import com.cyvenor.newbee.vm.NBMeVM;
import com.cyvenor.newbee.vm.NBStateData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
 *  设置界面
 */
public class NBSettingFragment extends NBCommonFragment {

    /**
     * Covers the screen while the clear-user request runs and is hidden again when that request
     * succeeds or fails.
     */
    public NewBeeLoadingView mLoadingView;

    public RecyclerView mContentRecycler;
    public FrameLayout mLogoutBtn;
    public FrameLayout mClearUserBtn;

    public NBMeVM mViewModel;

    public NBMeAdapter mContentAdapter;
    /**
     * Each entry's id equals its index, 0 to 7, and the code reads index 7 directly as the About
     * entry. The list is final, so a rebuild clears and refills this same instance.
     */
    public final List<NBMeItemData> mItemDataset = new ArrayList<>();

    public NBCommonDialog mDialog;
    public NBCommonDialog mClearUserConfirmDialog;

    /**
     * When this flag is set, the next onResume clears it and hides the loading view.
     */
    public boolean mToLogin;

    public void toggleLoadingView(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean needWatchDarkModeChange() {
        return true;
    }

    @Override
    public int screenType() {
        // Sent as the "screen" value with each page view event in reportPv.
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built before any view exists, so initData can hand it to the adapter without
        // building it again.
        setupItemDataset();

        mViewModel = new ViewModelProvider(this).get(NBMeVM.class);
    }

    @Override
    public void onArguments(@NonNull Bundle arguments) {
        super.onArguments(arguments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen reports one more page view.
        reportPv();
        if (mToLogin) {
            mToLogin = false;
            toggleLoadingView(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newbee_fragment_setting_portrait, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is bound to the view lifecycle, so updates stop when the view is destroyed.
        // A result that is not SUCCESS, or that carries null data, leaves the list unchanged.
        mViewModel.getUpdateInfoLiveData().observe(getViewLifecycleOwner(), new Observer<NBStateData<NBAppUpdateInfo>>() {
            @Override
            public void onChanged(NBStateData<NBAppUpdateInfo> stateData) {
                if (stateData.getStatus() == NBStateData.DataStatus.SUCCESS) {
                    if (stateData.getData() == null) {
                        return;
                    }
                    NBAppUpdateInfo updateInfo = stateData.getData();
                    // Index 7 is the About entry built by setupItemDataset.
                    NBMeItemData aboutItemData = mItemDataset.get(7);
                    // When no update is needed, the entry keeps its version text, but the row is
                    // still refreshed below.
                    if (updateInfo.isNeedUpdate()) {
                        aboutItemData.setItemDesc(getString(R.string.newbee_need_update));
                        aboutItemData.setRedPoint(true);
                    }
                    // +1 skips the header view
                    int position = mContentAdapter.getItemPosition(aboutItemData);
                    mContentAdapter.notifyItemChanged(position + 1);
                }
            }
        });
    }

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // The header and footer are inflated with no parent and attached only through the adapter,
        // so the footer buttons must be looked up in contentFooter and not in rootView.
        View contentHeader = View.inflate(getContext(), R.layout.newbee_view_me_setting_header, null);
        View contentFooter = View.inflate(getContext(), R.layout.newbee_view_me_footer, null);

        mLoadingView = rootView.findViewById(R.id.loading_view);
        mContentRecycler = rootView.findViewById(R.id.content);
        mLogoutBtn = contentFooter.findViewById(R.id.logout);
        mClearUserBtn = contentFooter.findViewById(R.id.clear_user);

        RecyclerViewUtil.removeSimpleAnimator(mContentRecycler);

        mContentAdapter = new NBMeAdapter();
        mContentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRecycler.addItemDecoration(new VerticalListItemDecoration(getContext(), 6f, 0));

        mContentAdapter.addHeaderView(contentHeader);
        mContentAdapter.addFooterView(contentFooter);
        mContentRecycler.setAdapter(mContentAdapter);

        mContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's position is used directly as an index into mItemDataset, and the
                // id of that entry then chooses the action.
                NBMeItemData item = mItemDataset.get(position);
                if (item == null) {
                    return;
                }
                onContentItemClick(item);
            }
        });

        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick(69);
                // The session is logged out first, and only then is the UI updated.
                NBSessionManager.getSession().logout();
                uiLogout();
            }
        });

        mClearUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearUserConfirmDialog();
            }
        });
    }

    /**
     * Each insert index matches the entry's id, so the list must be empty when this runs. onCreate
     * calls it on a new list, and onDarkModeChange clears the list first. The clear-cache entry
     * shows the current cache size as its description, the About entry shows "V" plus the version
     * name, and every entry starts with no red point.
     */
    public final void setupItemDataset() {
        mItemDataset.add(0, new NBMeItemData(
                0, getString(R.string.newbee_clear_cache),
                AppCacheManager.getCacheSizeStr(NBApplication.getApp()), false));
        mItemDataset.add(1, new NBMeItemData(
                1, getString(R.string.newbee_help_and_feedback),
                getString(R.string.newbee_contract_us), false));
        mItemDataset.add(2, new NBMeItemData(
                2, getString(R.string.newbee_user_agreement),
                null, false));
        mItemDataset.add(3, new NBMeItemData(
                3, getString(R.string.newbee_privacy_item),
                null, false));
        mItemDataset.add(4, new NBMeItemData(
                4, getString(R.string.newbee_app_permission),
                null, false));
        mItemDataset.add(5, new NBMeItemData(
                5, getString(R.string.newbee_user_info_sheet),
                null, false));
        mItemDataset.add(6, new NBMeItemData(
                6, getString(R.string.newbee_third_party_share),
                null, false));
        mItemDataset.add(7, new NBMeItemData(
                7, getString(R.string.newbee_about),
                "V" + AppUtil.getVersionName(), false));
    }

    public final void showClearUserConfirmDialog() {
        // The dialog is kept in a field so that onDetach can dismiss it if it is still open.
        mClearUserConfirmDialog = new NBCommonDialog.Builder(getActivity())
                .setTitle(getString(R.string.newbee_clear_user))
                .setContent(getString(R.string.newbee_clear_user_dialog_content))
                .setLeftAlign()
                .setNegativeBtn(getString(R.string.newbee_cancel), new NBCommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(NBCommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(getString(R.string.newbee_confirm), new NBCommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(NBCommonDialog dialog) {
                        // The dialog closes and the loading view shows before the asynchronous
                        // clearUser call, so the user sees progress while the request runs.
                        dialog.dismiss();
                        toggleLoadingView(true);
                        NBSessionManager session = NBSessionManager.getSession();
                        session.clearUser(new NBSessionManager.OnClearUserListener() {
                            @Override
                            public void onSuccess() {
                                // After the user is cleared on the server side, the local session
                                // is also logged out and the footer is hidden, as with the logout
                                // button.
                                NBSessionManager.getSession().logout();
                                uiLogout();
                                toggleLoadingView(false);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // An empty or null message produces no toast, only the loading
                                // view is hidden. The toast uses the application context, so
                                // it works even if the fragment is no longer attached.
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(NBApplication.getApp(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                toggleLoadingView(false);
                            }
                        });
                    }
                })
                .build();
        mClearUserConfirmDialog.show();
    }

    /**
     * Both footer buttons are hidden. Result code 3 with an empty intent is set only when an
     * activity is attached and not finishing, so a detached fragment changes nothing on the
     * activity.
     */
    public final void uiLogout() {
        mLogoutBtn.setVisibility(View.GONE);
        mClearUserBtn.setVisibility(View.GONE);
        Activity ctx = getActivity();
        if (ctx != null && !ctx.isFinishing()) {
            Intent intent = new Intent();
            ctx.setResult(3, intent);
        }
    }

    public final void onContentItemClick(@NonNull NBMeItemData item) {
        // The cases match entry ids, not list order. Ids 0 to 3 and 7 report click codes 64 to 68,
        // while ids 4 to 6 only open their page. For example, tapping id 7 reports 68 and passes
        // the entry's red point flag on to the About page.
        switch (item.getMeItem()) {
            case 1:
                reportClick(65);
                onFeedback();
                break;
            case 2:
                onAgreement();
                reportClick(66);
                break;
            case 7:
                reportClick(68);
                onAbout(item.isRedPoint());
                break;
            case 3:
                reportClick(67);
                onPrivacy();
                break;
            case 0:
                reportClick(64);
                onClearCache();
                break;
            case 4:
                onPermissionSheet();
                break;
            case 5:
                onUserInfoSheet();
                break;
            case 6:
                onThirdPartyShareSheet();
                break;
            default:
                break;
        }
    }

    public final void onClearCache() {
        // Stored in mDialog so that onDetach can close it. The cache is cleared only when the user
        // confirms.
        mDialog = new NBCommonDialog.Builder(getActivity())
                .setTitle(getString(R.string.newbee_clear_cache))
                .setContent(getString(R.string.newbee_clear_cache_tips))
                .setNegativeBtn(getString(R.string.newbee_cancel), new NBCommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(NBCommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(getString(R.string.newbee_confirm), new NBCommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(NBCommonDialog dialog) {
                        dialog.dismiss();
                        // The cache is cleared with the application context, so this step does not
                        // depend on the fragment still being attached.
                        AppCacheManager.clearCache(NBApplication.getApp());

                        for (NBMeItemData item : mItemDataset) {
                            if (item.getMeItem() == 0) {
                                // The displayed size is set to the formatted value of 0 bytes and
                                // not measured again after the clear.
                                item.setItemDesc(FileUtil.formatFileSize(0L));
                                int position = mContentAdapter.getItemPosition(item);
                                // The adapter position is offset by one for the header view, so
                                // data index 0 maps to adapter row 1.
                                mContentAdapter.notifyItemChanged(position + 1);
                            }
                        }
                    }
                })
                .build();
        mDialog.show();
    }

    public final void onFeedback() {
        SupPageRouter.INSTANCE.navigationToFeedback(getActivity());
    }

    public final void onAgreement() {
        // Each legal page opens through openWeb with its own list label as the page title.
        openWeb(getString(R.string.newbee_user_agreement), Constants.INSTANCE.getAgreementUrl());
    }

    public final void onPrivacy() {
        String url = Constants.INSTANCE.getPrivacyPolicyUrl();
        openWeb(getString(R.string.newbee_privacy_item), url);
    }

    public final void onPermissionSheet() {
        String url = Constants.INSTANCE.getAppPermissionSheetUrl();
        openWeb(getString(R.string.newbee_app_permission), url);
    }

    public final void onUserInfoSheet() {
        String url = Constants.INSTANCE.getUserInfoSheetUrl();
        openWeb(getString(R.string.newbee_user_info_sheet), url);
    }

    public final void onThirdPartyShareSheet() {
        String url = Constants.INSTANCE.getThirdPartyShareSheet();
        openWeb(getString(R.string.newbee_third_party_share), url);
    }

    /**
     * The web page reads its address from the "url" key and its heading from the "title" key of
     * the bundle.
     */
    public final void openWeb(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        SupPageRouter.INSTANCE.navigationToWeb(getActivity(), bundle);
    }

    public final void onAbout(boolean needUpdate) {
        Bundle bundle = new Bundle();
        // Sent under the key "need_update", so the About page knows whether the update check found
        // a newer version.
        bundle.putBoolean("need_update", needUpdate);
        SupPageRouter.INSTANCE.navigationToAbout(getActivity(), bundle);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Gives the adapter the same list object that the other methods edit in place, so those
        // edits show up after the matching notify call.
        mContentAdapter.setNewInstance(mItemDataset);

        // Both footer buttons are shown only for a logged-in session and are hidden otherwise.
        if (NBSessionManager.getSession().isLogged()) {
            mLogoutBtn.setVisibility(View.VISIBLE);
            mClearUserBtn.setVisibility(View.VISIBLE);
        } else {
            mLogoutBtn.setVisibility(View.GONE);
            mClearUserBtn.setVisibility(View.GONE);
        }

        // The result reaches the observer registered in onViewCreated and may mark the About
        // entry.
        mViewModel.checkUpdate();
    }

    /**
     * Every click report is a new event that carries only the given position code.
     */
    public final void reportClick(int pos) {
        NBClickEvent event = NBClickEvent.create();
        event.setPos(pos);
        event.report();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Event code 20001 with TRUE is sent on the default bus every time the fragment detaches,
        // before any open dialog is closed.
        NBEventBus.getDefault().send(new NBEvent<>(20001, Boolean.TRUE));

        // The clear-cache and clear-user dialogs are dismissed here if they are still showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mClearUserConfirmDialog != null && mClearUserConfirmDialog.isShowing()) {
            mClearUserConfirmDialog.dismiss();
        }
    }

    @Override
    public void onDarkModeChange(String modeStr) {
        // The red point state is read before the rebuild, because setupItemDataset creates fresh
        // entries with no red point.
        boolean aboutRedPoint = mItemDataset.get(7).isRedPoint();
        mItemDataset.clear();
        setupItemDataset();
        if (aboutRedPoint) {
            // The "need update" text and the red point are put back on the new About entry, so a
            // found update is not lost when the mode changes.
            NBMeItemData aboutItemData = mItemDataset.get(7);
            aboutItemData.setItemDesc(getString(R.string.newbee_need_update));
            aboutItemData.setRedPoint(true);
        }
        // The refresh is posted to the RecyclerView's message queue, so it runs after the current
        // callback has returned.
        mContentRecycler.post(() -> mContentAdapter.notifyDataSetChanged());
    }

    public final void reportPv() {
        NBPvEvent event = NBPvEvent.create();
        event.setCntp("dm_setting");
        // A new random UUID is generated for every report, so no two page view events share the
        // same value.
        event.setPaid(UUID.randomUUID().toString());
        event.addLob("screen", screenType());
        event.report();
    }
}
