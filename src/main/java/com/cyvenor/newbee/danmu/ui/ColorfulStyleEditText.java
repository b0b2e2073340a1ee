/*
 * Text input for barrage content that paints its text with a CharacterStyle supplied by the caller
 * and, while empty, animates a light sweep across the hint. setCharacterStyle stores the style;
 * below Lollipop it also installs or clears an InputFilter that strips emoji. onDraw either
 * applies that style to the paint or, when the text is empty or there is no style and
 * ConfigManager allows it, draws the hint through a moving gradient and schedules the next frame.
 * Background, text appearance and compound drawable changes are passed on to skin-support helpers
 * so that skins can reapply them.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

import com.cyvenor.newbee.danmu.manager.ColorManager;
import com.cyvenor.newbee.danmu.manager.ConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.widget.GrayUtil;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

/**
 * 彩色样式输入框，过滤表情符号，上层应用只需要传CharacterStyle
 **/

public class ColorfulStyleEditText extends AppCompatEditText implements SkinCompatSupportable {

    public CharacterStyle characterStyle;
    public LinearGradient mLinearGradient;
    /**
     * The paint's shader at construction time. It is restored before each styled or hint draw so
     * that a shader from an earlier style or hint frame does not carry over.
     */
    public Shader baseShader;
    public Rect mHintBound = new Rect();
    /**
     * Fraction of the hint width where the bright stop sits. It is back within 0 to 1 whenever
     * onDraw reads it.
     */
    public float mHightLightPosition = 0f;
    public SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinCompatTextHelper mTextHelper;

    public ColorfulStyleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before the skin helpers exist, so the overrides below check the helpers for
        // null to cover any call that arrives before they are assigned.
        init();

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mTextHelper = SkinCompatTextHelper.create(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public ColorfulStyleEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public static final Pattern EMOJI = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public InputFilter emojiFilter;

    public final void init() {
        baseShader = getPaint().getShader();

        emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = EMOJI.matcher(source);
                // Returns the source with every match removed, or null when nothing matches, which
                // under the InputFilter contract keeps the input unchanged.
                if (matcher.find()) {
                    return matcher.replaceAll("");
                }
                return null;
            }
        };
    }

    /**
     * 设置当前UI显示样式
     */
    public void setCharacterStyle(CharacterStyle characterStyle) {

        // Below Lollipop, a LinearGradientFontSpan in its default color clears both the style and
        // the filters, while any other style is kept and installs the emoji filter. setFilters
        // replaces the whole filter list. From Lollipop on, only the style is stored and the
        // filters are left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //android4.4版本以下，对于屏蔽表情符号的问题
            boolean isDefinedStyle = true;
            if (characterStyle instanceof ColorManager.LinearGradientFontSpan) {
                isDefinedStyle = ((ColorManager.LinearGradientFontSpan) characterStyle).isDefaultColor() ? false : true;
            }

            if (isDefinedStyle) {
                this.characterStyle = characterStyle;
                setFilters(new InputFilter[]{emojiFilter});
            } else {
                this.characterStyle = null;
                setFilters(new InputFilter[]{});
            }

        } else {
            this.characterStyle = characterStyle;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {

        if (getText() != null) {
            if (getText().toString().length() == 0
                    || characterStyle == null) {

                getPaint().setShader(baseShader);

                if (getHint() != null && ConfigManager.getInstance().isInputContentShow()) {

                    String text = getHint().toString();
                    getPaint().getTextBounds(text, 0, text.length(), mHintBound);
                    float clientWidth = mHintBound.width();

                    // The white stop sits at the current position, with grey stops DELTA to each
                    // side and clamped to the ends. At 0.5 the stops are 0, 0.35, 0.5, 0.65, 1; at
                    // 0.1 they are 0, 0, 0.1, 0.25, 1.
                    final float DELTA = 0.15f;
                    float dx = Math.max(mHightLightPosition - DELTA, 0);
                    float dy = Math.min(mHightLightPosition + DELTA, 1);

                    mLinearGradient = new LinearGradient(
                            0,
                            0,
                            clientWidth,
                            0,
                            new int[]{0xff777777, 0xff777777, 0xffffffff, 0xff777777, 0xff777777},
                            new float[]{0, dx, mHightLightPosition, dy, 1},
                            Shader.TileMode.REPEAT);

                    getPaint().setShader(mLinearGradient);
                    super.onDraw(canvas);

                    // Advancing 0.007 every 20 ms sweeps the hint in about 143 frames, roughly 2.9
                    // s, and then wraps to 0. The posted invalidate keeps the loop running until
                    // text and a style are both present, the hint is null or input content display
                    // is turned off.
                    mHightLightPosition += 0.007f;

                    if (mHightLightPosition > 1f) {
                        mHightLightPosition = 0f;
                    }
                    postInvalidateDelayed(20);
                    return;
                } else {
                    mHightLightPosition = 0f;
                }

            } else {
                //应用当前彩色样式
                getPaint().setShader(baseShader);
                // The base shader is restored first so that a style which sets no shader does not
                // inherit the hint gradient. The style then writes onto the view's own paint.
                characterStyle.updateDrawState(getPaint());
                mHightLightPosition = 0f;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 记录 TextView 被选中的区域
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public OnSelectionChangedListener mOnSelectionChangedListener;

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mOnSelectionChangedListener != null) {
            mOnSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (mTextHelper != null) {
            mTextHelper.onSetTextAppearance(context, resId);
        }
    }

    public int getTextColorResId() {
        return mTextHelper != null ? mTextHelper.getTextColorResId() : 0;
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top,
                                                                @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top,
                                                        @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        if (mTextHelper != null) {
            mTextHelper.applySkin();
        }
    }

    @Override
    public void applyGrayMode() {
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // In gray mode the normal draw runs between GrayUtil.grayCanvas and canvas.restore.
        // applyGrayMode only invalidates, so that this path runs on the next draw.
        if (GrayUtil.isGrayMode(this)) {
            GrayUtil.grayCanvas(this, canvas);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.mOnSelectionChangedListener = onSelectionChangedListener;
    }
}
