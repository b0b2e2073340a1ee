/*
 * Builds the About screen, which shows the app version, an optional update entry that sends the
 * user to the app market, and a hidden area whose repeated taps lead to a password dialog.
 * onArguments has to run before initView, because initView reads mNeedUpdate to decide whether the
 * update view is shown. initData then writes the version text into the view that initView found. A
 * matching password in the dialog opens the back-door activity.
 */
package com.cyvenor.newbee.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.activity.NBBackDoorActivity;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.dialog.NBCommonInputDialog;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.utils.SystemUtils;

/**
 *  关于-Fragment
 */
public class NBAboutFragment extends NBCommonFragment {
    /** view references */
    public View mBackDoor;
    public TextView mVersionNameTv;
    /** state */
    public int mClickCounts;
    /**
     * False when the "need_update" argument is absent, because Bundle.getBoolean defaults to
     * false.
     */
    public boolean mNeedUpdate;

    @Override
    public void onArguments(@NonNull Bundle arguments) {
        super.onArguments(arguments);
        mNeedUpdate = arguments.getBoolean("need_update");
    }

    @Override
    public void initView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        mBackDoor = root.findViewById(R.id.back_door);
        // Tapping the hidden area more than three times opens the password dialog
        mBackDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts 0, 1 and 2 are only incremented, so the fourth tap finds 3, opens the
                // dialog and resets the count so the next round again needs four taps.
                if (mClickCounts >= 3) {
                    showInputPasswordDialog();
                    mClickCounts = 0;
                } else {
                    mClickCounts++;
                }
            }
        });
        mVersionNameTv = root.findViewById(R.id.version_name);
        View update = root.findViewById(R.id.update);
        if (mNeedUpdate) {
            update.setVisibility(View.VISIBLE);
            update.setOnClickListener(v -> {
                SystemUtils.INSTANCE.skipToAppMarket(requireContext());
            });
        } else {
            update.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The string resource acts as a format pattern that takes the version name as its single
        // argument.
        mVersionNameTv.setText(String.format(getString(R.string.newbee_about_current_version), AppUtil.getVersionName()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters of the XML root are not applied by the
        // inflater.
        return inflater.inflate(R.layout.newbee_fragment_about, null);
    }

    public final void showInputPasswordDialog() {
        new NBCommonInputDialog.Builder(getContext())
                .setTitle(getString(R.string.newbee_input_pwd))
                .setContentHint(getString(R.string.newbee_plz_input_pwd))
                .setPositiveBtn(getString(R.string.newbee_confirm),
                        new NBCommonInputDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(NBCommonInputDialog dialog, String text) {
                                // The dialog is dismissed whether or not the password matches, and
                                // a wrong password produces no message.
                                if (verifyPassword(text)) {
                                    openBackDoorFragment();
                                }
                                dialog.dismiss();
                            }
                        }).build().show();
    }

    public final void openBackDoorFragment() {
        NBBackDoorActivity.openBackDoor(getActivity());
    }

    public final boolean verifyPassword(String password) {
        // The match is exact and case-sensitive against a fixed constant; TextUtils.equals gives
        // false for null input here because the constant is not null.
        return TextUtils.equals(password, "BACKDOOR_PASSWORD_PLACEHOLDER");
    }
}
