/*
 * Profile header view that shows the avatar and nickname in four states: not logged in, logged in,
 * editing the nickname, and under review. setStatus builds the visible layout from the nickname
 * and avatar cached by setNickname and setAvatar, so those must be called before it. init wires
 * click handlers that check mStatus and the global nickname-change flag, then forward user actions
 * to the Callback. The confirm tap only reports the typed nickname; the caller picks the next
 * state by calling setStatus again.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.ui.base.OnNoFastClickListenerProxy;
import com.cyvenor.newbee.ui.view.NBEditText;

import skin.support.widget.SkinCompatRelativeLayout;

public class NBLoginComponent extends SkinCompatRelativeLayout {

    public enum ComponentStatus {
        /** 未登录 **/
        NOT_LOGGED,

        /** 登录 **/
        LOGGED,

        /** 编辑 **/
        EDIT,

        /** 审核 **/
        AUDITING
    }

    public RelativeLayout mActionContainer;
    public FrameLayout mUpdateNicknameView;
    public FrameLayout mUpdateNicknameConfirmView;
    public NBEditText mNicknameInput;
    public ImageView mAvatarIv;
    public TextView mNicknameTv;
    public TextView mAuditingTv;
    public FrameLayout mToSettingView;
    public String mAvatarUrl;
    public String mNickNameStr;
    /**
     * Null until setStatus is first called; while null, taps on the login area and the edit button
     * do nothing.
     */
    public ComponentStatus mStatus;

    /**
     * Optional; each handler that reports to it checks for null first.
     */
    public Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        /**
         * @explain 跳转登录
         */
        void onLogin();

        /**
         * @explain 更新昵称
         */
        void onUpdateNickname(String nickname);

        /**
         * @explain 跳转个人信息设置页面
         */
        void onSetting();
    }

    public NBLoginComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBLoginComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from the constructor: inflates the layout into this view, binds the child views,
     * attaches the click handlers and applies the nickname-change flag to the edit button.
     */
    public final void init() {
        // 1.初始化
        NBLoginComponent.inflate(getContext(), R.layout.newbee_view_me_login_component, this);
        mAvatarIv = findViewById(R.id.avatar);
        mNicknameTv = findViewById(R.id.nickname);
        mUpdateNicknameView = findViewById(R.id.update_nickname);
        mUpdateNicknameConfirmView = findViewById(R.id.update_nickname_confirm);
        mNicknameInput = findViewById(R.id.nickname_input);
        mAuditingTv = findViewById(R.id.auditing);

        mToSettingView = findViewById(R.id.to_setting);
        mActionContainer = findViewById(R.id.action_rl);
        findViewById(R.id.login_container).setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the not-logged-in state turns a tap on the header into a login request.
                if (ComponentStatus.NOT_LOGGED.equals(mStatus) && mCallback != null) {
                    mCallback.onLogin();
                }
            }
        }));
        mUpdateNicknameView.setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NBGlobalSetting.sAllowNicknameChange) {
                    return;
                }
                if (!ComponentStatus.LOGGED.equals(mStatus)) {
                    return;
                }
                // Switches to the input layout locally; no callback fires until confirm is tapped.
                setStatus(ComponentStatus.EDIT);
            }
        }));
        mUpdateNicknameConfirmView.setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NBGlobalSetting.sAllowNicknameChange) {
                    return;
                }
                // The text is passed on unchecked, and the status stays EDIT until the caller
                // calls setStatus.
                String inputNickname = mNicknameInput.getText().toString();
                if (mCallback != null) {
                    mCallback.onUpdateNickname(inputNickname);
                }
            }
        }));

        mToSettingView.setOnClickListener(new OnNoFastClickListenerProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSetting();
                }
            }
        }));
        toggleUpdateNickname();
    }

    /**
     * Shows the edit button on a framed background only when nickname changes are allowed
     * globally; otherwise hides it and makes the background transparent. It runs again on every
     * switch to LOGGED, so a changed flag takes effect there.
     */
    public final void toggleUpdateNickname() {
        if (NBGlobalSetting.sAllowNicknameChange) {
            mUpdateNicknameView.setVisibility(View.VISIBLE);
            mActionContainer.setBackgroundResource(R.drawable.newbee_bg_8_w_05);
        } else {
            mUpdateNicknameView.setVisibility(View.GONE);
            mActionContainer.setBackgroundResource(R.color.newbee_transparent);
        }
    }

    /**
     * Only caches the value; the text view changes on the next setStatus to LOGGED, AUDITING or
     * EDIT.
     */
    public void setNickname(String nickname) {
        this.mNickNameStr = nickname;
    }

    /**
     * Only caches the URL; the avatar is loaded on the next setStatus to LOGGED or AUDITING.
     */
    public void setAvatar(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public void setStatus(ComponentStatus status) {
        this.mStatus = status;

        if (ComponentStatus.LOGGED.equals(status)) {
            mNicknameTv.setVisibility(View.VISIBLE);
            mNicknameTv.setText(mNickNameStr);
            toggleUpdateNickname();
            mUpdateNicknameConfirmView.setVisibility(View.GONE);
            mNicknameInput.setVisibility(View.GONE);
            // Loads the cached URL as a circular image, with the default avatar as placeholder.
            NBImageLoadService.load(
                    getContext(),
                    ImageConfigImpl
                            .builder()
                            .imageView(mAvatarIv)
                            .url(mAvatarUrl)
                            .placeholder(R.drawable.newbee_mango_avatar)
                            .isCircle(true)
                            .build()
            );
            mAuditingTv.setVisibility(View.GONE);
        } else if (ComponentStatus.AUDITING.equals(status)) {
            // 昵称+审核
            setStatus(ComponentStatus.LOGGED);
            // The recursive call has already laid out the LOGGED state and stored LOGGED in
            // mStatus, so getStatus reports LOGGED afterwards. This step only adds the review
            // suffix to the nickname and shows the auditing label.
            mNicknameTv.setText(mNickNameStr + "（审核中）");
            mAuditingTv.setVisibility(View.VISIBLE);

        } else if (ComponentStatus.NOT_LOGGED.equals(mStatus)) {
            // Resets to the default avatar and the not-logged-in text and hides every edit
            // control. Because the cached values are dropped, a later login must supply the
            // nickname and avatar again.
            mAvatarIv.setImageResource(R.drawable.newbee_mango_avatar);
            mNicknameTv.setVisibility(View.VISIBLE);
            mNicknameTv.setText(R.string.newbee_un_login);
            mNicknameInput.setVisibility(View.GONE);
            mUpdateNicknameView.setVisibility(View.GONE);
            mUpdateNicknameConfirmView.setVisibility(View.GONE);
            // 清空头像和昵称缓存数据
            mAvatarUrl = null;
            mNickNameStr = null;
            mAuditingTv.setVisibility(View.GONE);
            mActionContainer.setBackgroundResource(R.color.newbee_transparent);
        } else if (ComponentStatus.EDIT.equals(mStatus)) {
            mNicknameTv.setVisibility(View.GONE);
            mNicknameInput.setVisibility(View.VISIBLE);
            // Prefills the input with the cached nickname; the confirm button replaces the edit
            // button.
            mNicknameInput.setText(mNickNameStr);
            mUpdateNicknameConfirmView.setVisibility(View.VISIBLE);
            mUpdateNicknameView.setVisibility(View.GONE);
            mActionContainer.setBackgroundResource(R.drawable.newbee_bg_8_w_05);
        }
    }

    public ComponentStatus getStatus() {
        return mStatus;
    }
}
