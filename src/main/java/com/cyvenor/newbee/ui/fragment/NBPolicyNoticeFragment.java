/*
 * Shows a consent notice with agree and reject buttons and two text views. Each text view mixes
 * colored plain text with clickable items that open policy pages in a web popup. onViewCreated
 * binds the views, picks button backgrounds by system region and then calls applySkin, which
 * builds both texts through getSpan and getSpan0. applyGray rebuilds the same texts with a color
 * chosen by gray mode. Button taps are passed to a ResultListener that the caller supplies, and
 * they are dropped while none is set.
 */
package com.cyvenor.newbee.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.Constants;
import com.cyvenor.newbee.ui.base.NBRootFragment;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.utils.skin.SkinUtils;
import com.cyvenor.newbee.webview.pop.NBWebPop;

import skin.support.widget.GrayModelHelper;

public class NBPolicyNoticeFragment extends NBRootFragment {

    /**
     * These view fields stay null until onViewCreated binds them, so applySkin and applyGray can
     * only run after the view exists.
     */
    public Button mRejectBtn;
    public Button mAgreeBtn;
    public TextView mLinkView;
    public TextView mLinkView0;
    /**
     * Read at click time rather than captured, so the listener can be set before or after the view
     * is created.
     */
    public ResultListener mResultListener;

    public void setResultListener(ResultListener resultListener) {
        mResultListener = resultListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newbee_fragment_policy_notice, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRejectBtn = view.findViewById(R.id.reject);
        mAgreeBtn = view.findViewById(R.id.agree);
        mLinkView = view.findViewById(R.id.link);
        mLinkView0 = view.findViewById(R.id.link0);

        // Only the button backgrounds depend on region here; the link texts come from string
        // resources either way.
        if (AppUtil.isCNSystem()) {
            mRejectBtn.setBackgroundResource(R.drawable.newbee_policy_reject);
            mAgreeBtn.setBackgroundResource(R.drawable.newbee_policy_agree);
        } else {
            mRejectBtn.setBackgroundResource(R.drawable.newbee_policy_reject_en);
            mAgreeBtn.setBackgroundResource(R.drawable.newbee_policy_agree_en);
        }

        // Must come after the findViewById calls, because it sets text and movement method on both
        // link views.
        applySkin();

        // Fake bold is set on the view's paint, so it applies to the whole text, including the
        // parts that carry spans.
        mLinkView0.getPaint().setFakeBoldText(true);
        mLinkView.getPaint().setFakeBoldText(true);

        mRejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing; the fragment itself never closes or
                // reacts.
                if (mResultListener != null) {
                    mResultListener.onResult(false);
                }
            }
        });
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultListener != null) {
                    mResultListener.onResult(true);
                }
            }
        });
    }

    /**
     * Builds the result as prefix, policy link, "、", user info link, "、", third party link and
     * suffix. Only the prefix and suffix get the passed color. The two separators are appended as
     * plain text, so they take the view's default color. Spans move with their text on append. For
     * example, with a prefix of 5 chars and a policy string of 4, the policy click region covers
     * chars 5 to 8 of the result.
     */
    public final SpannableStringBuilder getSpan0(int policyColorId) {
        // The color id is resolved on every call, so a caller can switch between the light and
        // normal color ids and rebuild.
        int policyColor = mContext.getResources().getColor(policyColorId);
        String firstString = getString(R.string.newbee_policy_first_prefix);
        String policyString = getString(R.string.newbee_policy);
        String infoString1 = getString(R.string.newbee_user_info_sheet_with_mark);
        String infoString2 = getString(R.string.newbee_third_party_share_with_mark);
        String lastString = getString(R.string.newbee_policy_first_suffix);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableString firstSpan = new SpannableString(firstString);
        // Exclusive on both ends, so text appended right after this run is not pulled into its
        // color.
        firstSpan.setSpan(new ForegroundColorSpan(policyColor), 0, firstSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString policySpan = new SpannableString(policyString);
        policySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // getActivity and getString run when the item is tapped, not when the span is
                // built, so the popup uses the fragment's state at tap time.
                NBWebPop.showWebPop(getActivity(), getString(R.string.newbee_privacy_item), Constants.INSTANCE.getPrivacyPolicyUrl());
            }
        }, 0, policySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The gradient span covers the same range as the click span, so each whole link item is
        // both clickable and drawn with the gradient.
        policySpan.setSpan(new NewBeeGradientTextView.GradientFontSpan(getContext()), 0, policySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString info1Span = new SpannableString(infoString1);
        info1Span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBWebPop.showWebPop(getActivity(), getString(R.string.newbee_user_info_sheet), Constants.INSTANCE.getUserInfoSheetUrl());
            }
        }, 0, info1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info1Span.setSpan(new NewBeeGradientTextView.GradientFontSpan(getContext()), 0, info1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString info2Span = new SpannableString(infoString2);
        info2Span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBWebPop.showWebPop(getActivity(), getString(R.string.newbee_third_party_share), Constants.INSTANCE.getThirdPartyShareSheet());
            }
        }, 0, info2Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info2Span.setSpan(new NewBeeGradientTextView.GradientFontSpan(getContext()), 0, info2Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString lastSpan = new SpannableString(lastString);
        lastSpan.setSpan(new ForegroundColorSpan(policyColor), 0, lastSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The order of appends sets the reading order; reordering them moves each clickable range
        // along with its text.
        spannableString.append(firstSpan)
                .append(policySpan)
                .append("、")
                .append(info1Span)
                .append("、")
                .append(info2Span)
                .append(lastSpan);
        return spannableString;
    }

    /**
     * Same layout as getSpan0, with two differences: the prefix comes from a different string
     * resource, and the colored suffix is a literal "。" instead of a string resource.
     */
    public final SpannableStringBuilder getSpan(int policyColorId) {
        int policyColor = mContext.getResources().getColor(policyColorId);
        String firstString = getString(R.string.newbee_policy_third);
        String policyString = getString(R.string.newbee_policy);
        String infoString1 = getString(R.string.newbee_user_info_sheet_with_mark);
        String infoString2 = getString(R.string.newbee_third_party_share_with_mark);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableString firstSpan = new SpannableString(firstString);
        firstSpan.setSpan(new ForegroundColorSpan(policyColor), 0, firstSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString policySpan = new SpannableString(policyString);
        policySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBWebPop.showWebPop(getActivity(), getString(R.string.newbee_privacy_item), Constants.INSTANCE.getPrivacyPolicyUrl());
            }
        }, 0, policySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policySpan.setSpan(new NewBeeGradientTextView.GradientFontSpan(getContext()), 0, policySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString info1Span = new SpannableString(infoString1);
        info1Span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBWebPop.showWebPop(getActivity(), getString(R.string.newbee_user_info_sheet), Constants.INSTANCE.getUserInfoSheetUrl());
            }
        }, 0, info1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info1Span.setSpan(new NewBeeGradientTextView.GradientFontSpan(getContext()), 0, info1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString info2Span = new SpannableString(infoString2);
        info2Span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBWebPop.showWebPop(getActivity(), getString(R.string.newbee_third_party_share), Constants.INSTANCE.getThirdPartyShareSheet());
            }
        }, 0, info2Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        info2Span.setSpan(new NewBeeGradientTextView.GradientFontSpan(getContext()), 0, info2Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A one-character span still gets the color span, so the closing mark matches the prefix
        // color and not the view default.
        SpannableString lastSpan = new SpannableString("。");
        lastSpan.setSpan(new ForegroundColorSpan(policyColor), 0, lastSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(firstSpan)
                .append(policySpan)
                .append("、")
                .append(info1Span)
                .append("、")
                .append(info2Span)
                .append(lastSpan);
        return spannableString;
    }

    /**
     * When SkinUtils.isLight is true, the light color resource is used for both texts. Otherwise
     * the normal one is used.
     */
    public void applySkin() {
        boolean theme2 = SkinUtils.isLight();
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the link
        // items would not respond.
        mLinkView0.setMovementMethod(LinkMovementMethod.getInstance());
        mLinkView.setMovementMethod(LinkMovementMethod.getInstance());

        // setText replaces the whole text, so calling this again rebuilds every span with the new
        // color rather than stacking spans.
        mLinkView.setText(getSpan(theme2 ? R.color.newbee_policy_text_color_light : R.color.newbee_policy_text_color));
        mLinkView0.setText(getSpan0(theme2 ? R.color.newbee_policy_text_color_light : R.color.newbee_policy_text_color));
    }

    /**
     * Mirrors applySkin but chooses the color by gray mode: when all-gray mode is on, the light
     * color resource is used.
     */
    public void applyGray() {
        boolean theme2 = GrayModelHelper.getInstance().isAllGrayModel();
        mLinkView0.setMovementMethod(LinkMovementMethod.getInstance());
        mLinkView.setMovementMethod(LinkMovementMethod.getInstance());

        mLinkView.setText(getSpan(theme2 ? R.color.newbee_policy_text_color_light : R.color.newbee_policy_text_color));
        mLinkView0.setText(getSpan0(theme2 ? R.color.newbee_policy_text_color_light : R.color.newbee_policy_text_color));
    }

    /**
     * Receives true when the agree button is tapped and false when the reject button is tapped.
     */
    public interface ResultListener {
        void onResult(boolean agree);
    }
}
