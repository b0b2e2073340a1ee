/*
 * Collects feedback text and a contact, then sends them to the feedback API together with device
 * details, app details and recent play history. doSubmit checks both fields and calls submitAsync,
 * which shows the host activity's loading view, runs the blocking submitSync on the common
 * executor and hands the result to onSubmitEnd through post. onSubmitEnd hides the loading view,
 * shows the failure message or the success text, and on success leaves the screen via
 * onBackPressed. A page view is reported on each onResume, and a click event follows each submit
 * that passes validation.
 */
package com.cyvenor.newbee.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.collectdata.NBPvEvent;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.NewBeeResponseCompat;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.base.NBFragmentActivity;
import com.cyvenor.newbee.utils.AppUtil;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  反馈
 */
public class NBFeedbackFragment extends NBCommonFragment {
    /** view references */
    public View mSubmitBtn;
    public EditText mContentInput, mPhoneInput;

    @Override
    public void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        mSubmitBtn = rootView.findViewById(R.id.submit);
        mContentInput = rootView.findViewById(R.id.feedback_content);
        mPhoneInput = rootView.findViewById(R.id.contact);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    public final void doSubmit() {
        // Both inputs are trimmed, so text made only of whitespace counts as empty.
        String content = mContentInput.getText().toString().trim();
        String phone = mPhoneInput.getText().toString().trim();
        // Content is checked before phone, so when both are empty only the content prompt appears.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), R.string.newbee_plz_input_feedback_content, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), R.string.newbee_plz_input_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        submitAsync(content, phone);
        // This is reported right after the submit is scheduled, before the result is known, so it
        // counts attempts rather than successes.
        reportSubmitClickEvent();
    }

    public final void submitAsync(final String content, final String phone) {
        onSubmitStart();
        NewBeeThreadPool.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty message means success, and TextUtils.isEmpty turns it into the
                // success flag below.
                final String message = submitSync(content, phone);
                post(new Runnable() {
                    @Override
                    public void run() {
                        onSubmitEnd(TextUtils.isEmpty(message), message);
                    }
                });
            }
        });
    }

    /**
     * Blocking call. It returns null on success and a message on failure. An unsuccessful HTTP
     * response, a missing body or an IOException give the generic submit-fail text, and a non-200
     * err_code returns the server's err_msg, or the generic text when that is empty.
     */
    @WorkerThread
    /** 返回值不为空表示提交失败 */
    public String submitSync(String content, String phone) {
        NBSessionManager offlineManager = NBSessionManager.getSession();
        // userInfo can be null when there is no user, and the uid field is then sent as an empty
        // string.
        NBUserInfo userInfo = offlineManager.getUserInfo();

        // At most 30 records are queried, and their toString outputs are joined with no separator;
        // an empty history sends an empty playHistory field.
        List<PlayHistory> playHistories = NewBeeDatabase.getDatabase()
                .playHistoryDao().queryByLimit(30);
        StringBuilder playHistoryBuilder = new StringBuilder();
        for (PlayHistory playHistory : playHistories) {
            playHistoryBuilder.append(playHistory.toString());
        }

        FormBody.Builder form = new FormBody.Builder()
                .add("questionDesc", content)
                .add("contactInfo", phone)
                .add("appVersion", AppUtil.getVersionName())
                .add("deviceId", NBDeviceInfo.getDeviceId())
                .add("company", Build.MANUFACTURER)
                .add("platformType", "android")
                .add("platformVersion", Build.VERSION.RELEASE)
                .add("account", "")
                .add("uid", userInfo != null ? userInfo.getUuid() : "")
                .add("cpuInfo", AppUtil.getCpuInfo())
                .add("model", Build.MODEL)
                .add("networkType", NetworkUtil.getCurrentNetworkType(NBApplication.getApp()))
                .add("playHistory", playHistoryBuilder.toString());
        Call<NewBeeResponseCompat<Object>> call = NBApiManager.getIns().getApiService().feedback(form.build());
        try {
            Response<NewBeeResponseCompat<Object>> ret = call.execute();
            String message = null;
            if (ret.body() != null && ret.isSuccessful()) {
                if (ret.body().err_code != 200) {
                    message = ret.body().err_msg;
                    if (TextUtils.isEmpty(message)) {
                        message = NBApplication.getApp().getString(R.string.newbee_submit_fail);
                    }
                }
                // A null return here is the success signal; for example, err_code 200 leaves
                // message null and submitAsync reports success=true.
                return message;
            } else {
                message = NBApplication.getApp().getString(R.string.newbee_submit_fail);
            }
            return message;
        } catch (IOException e) {
            e.printStackTrace();
            // Network and I/O failures become the generic fail text, so the caller handles them
            // like a rejected submission.
            return NBApplication.getApp().getString(R.string.newbee_submit_fail);
        }
    }

    /**
     * Only an NBFragmentActivity host gets a loading view; with any other host the submission
     * still runs, just without an indicator.
     */
    public final void onSubmitStart() {
        FragmentActivity ctx = getActivity();
        if (ctx instanceof NBFragmentActivity) {
            ((NBFragmentActivity) ctx).toggleLoadingView(true);
        }
    }

    public final void onSubmitEnd(boolean success, @Nullable String message) {
        FragmentActivity ctx = getActivity();
        if (ctx instanceof NBFragmentActivity) {
            ((NBFragmentActivity) ctx).toggleLoadingView(false);
        }
        // A failure shows the server's message or the generic text and keeps the screen open, so
        // the input stays available for another try.
        if (!success || isDetached()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getContext(), getString(R.string.newbee_submit_success), Toast.LENGTH_SHORT).show();
        // getActivity can return null once the fragment is no longer attached, which is why it is
        // checked before navigating back.
        if (ctx != null) {
            ctx.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.newbee_fragment_feedback_portrait, null);
    }

    public final void reportPv() {
        NBPvEvent nbPv = NBPvEvent.create();
        nbPv.setCntp("dm_feedback");
        // Each report gets a new random paid value, so every resume is logged as a separate page
        // view.
        nbPv.setPaid(UUID.randomUUID().toString());
        int screenType = screenType();
        nbPv.addLob("screen", screenType);
        nbPv.report();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including returning from the background or from another
        // screen, so one visit can produce several page views.
        reportPv();
    }

    public final void reportSubmitClickEvent() {
        NBClickEvent clickEvent = NBClickEvent.create();
        clickEvent.setPos(79);
        clickEvent.report();
    }
}
