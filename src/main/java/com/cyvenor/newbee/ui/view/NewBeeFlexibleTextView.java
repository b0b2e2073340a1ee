/*
 * Shows a text that collapses to a few lines ending in an ellipsis and an arrow hint, and expands
 * to the full text followed by a closing arrow, switching state on click. setText stores the raw
 * text and buffer type. Each redraw runs getNewTextByConfig, which measures the text with a
 * DynamicLayout, builds a spannable for the current state and hands it to the superclass through
 * setTextInternal. Redraws come from setText, toggle, applySkin and a single global-layout pass
 * once the view has a width. mCurrState is the shared state: toggle flips it, the span colors read
 * it, and OnExpandListener is told of each flip.
 */
package com.cyvenor.newbee.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.R;

import java.lang.reflect.Field;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatTextView;

/**
 * 可展开折叠的TextView。
 */
@SuppressLint("AppCompatCustomView")
public class NewBeeFlexibleTextView extends SkinCompatTextView {

    /**
     * Appended after the cut text when the ellipsis attribute is missing or empty.
     */
    private static final String DEFAULT_ELLIPSIZE_STR = "...";
    /**
     * Alpha is zero, so used as a pressed background it paints nothing.
     */
    private static final int INVALID_COLOR = 0x00FFFFFF;

    /**
     * Loaded from resources in init; in the built text these characters sit under an image span,
     * so their lengths reserve room for the arrow drawable.
     */
    public String mToExpandHint;
    public String mToShrinkHint;

    /**
     * 展开文本与被折叠文本之间的间距
     */
    public String mGapToExpandHint = " ";

    /**
     * 折叠文本与被折叠文本之间的间距
     */
    public String mGapToShrinkHint = " ";

    /**
     * The view's own paint, refreshed on each rebuild and used for every width measurement.
     */
    public TextPaint mTextPaint;

    public String mEllipsisHint;

    public ImageSpan mToExpandImageSpan;
    public ImageSpan mToShrinkImageSpan;

    public boolean mToggleEnable = true; // if enable toggle by user click
    public boolean mShowToExpandHint = true; // if hint "explain more" should be displayed when shrink
    public boolean mShowToShrinkHint = true; // if hint "collapse" should be displayed when expand

    public int mMaxLinesOnShrink = 1; // defines the number of lines which will be displayed when shrink
    public int mToExpandHintColor = 0xFFFFFFFF; //white default
    public int mToShrinkHintColor = 0xFFFFFFFF; //white default

    public int mToExpandHintColorBgPressed = INVALID_COLOR; // completely transparent default
    public int mToShrinkHintColorBgPressed = INVALID_COLOR; // completely transparent default

    /**
     * 0 means collapsed and 1 expanded; any other value, which can come from the InitState
     * attribute, shows the full text with only the leading icon and is left unchanged by toggle.
     */
    public int mCurrState = 0;
    /**
     * Raw text as last passed to setText; every rebuild starts from it, so decorated output is
     * never decorated again.
     */
    public CharSequence mOrigText;
    public TextView.BufferType mBufferType = TextView.BufferType.NORMAL;

    public OnExpandListener mOnExpandListener;
    public ExpandableClickListener mExpandableClickListener;
    /**
     * Line count of the full text at the current width; reset to -1 on each rebuild and set only
     * by the collapsed branch and by the expanded branch when its hint is shown.
     */
    public int mTextLineCount = -1; // Invalid value by default
    /**
     * Either the view's own layout or a DynamicLayout of the full text built during a rebuild;
     * getValidLayout falls back to getLayout when this is null.
     */
    public Layout mLayout;
    /**
     * Once positive, this width is reused until a later rebuild finds a layout to read a new one
     * from.
     */
    public int mLayoutWidth = 0;
    public int mFutureTextViewWidth = 0; // shadow layout params width value

    /**
     * Default arrow drawables; applyExpandResource passes these ids through the skin helper and
     * replaces them with its result.
     */
    public int mExpandResId = R.drawable.newbee_arrow_down;
    public int mShrinkResId = R.drawable.newbee_arrow_up;

    public NewBeeFlexibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so that init sees the XML values of mToggleEnable and
        // mEllipsisHint.
        initAttr(context, attrs);
        init();
    }

    public NewBeeFlexibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs);
        init();
    }

    /**
     * getIndexCount and getIndex list only the attributes actually set in XML, so every other
     * field keeps its declared default; null attrs keep all defaults.
     */
    public final void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewBeeFlexibleTextView);
        if (a == null) {
            return;
        }

        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_MaxLinesOnShrink) {
                mMaxLinesOnShrink = a.getInteger(index, 1);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_EllipsisHint) {
                mEllipsisHint = a.getString(index);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_EnableToggle) {
                mToggleEnable = a.getBoolean(index, true);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_ToExpandHintShow) {
                mShowToExpandHint = a.getBoolean(index, true);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_ToShrinkHintShow) {
                mShowToShrinkHint = a.getBoolean(index, true);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_ToExpandHintColor) {
                mToExpandHintColor = a.getInteger(index, 0xFFFFFFFF);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_ToShrinkHintColor) {
                mToShrinkHintColor = a.getInteger(index, 0xFFFFFFFF);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_ToExpandHintColorBgPressed) {
                mToExpandHintColorBgPressed = a.getInteger(index, INVALID_COLOR);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_ToShrinkHintColorBgPressed) {
                mToShrinkHintColorBgPressed = a.getInteger(index, INVALID_COLOR);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_InitState) {
                mCurrState = a.getInteger(index, 0);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_GapToExpandHint) {
                mGapToExpandHint = a.getString(index);
            } else if (index == R.styleable.NewBeeFlexibleTextView_newbee_ftv_GapToShrinkHint) {
                mGapToShrinkHint = a.getString(index);
            }
        }
        // Must come after the last read, since a recycled TypedArray can't be used again.
        a.recycle();
    }

    public final void init() {
        mToShrinkHint = getResources().getString(R.string.newbee_shrink);
        mToExpandHint = getResources().getString(R.string.newbee_expand);

        // Installs the touch handler that highlights a TouchableSpan while it is pressed and fires
        // its click on release.
        setMovementMethod(new LinkTouchMovementMethod());
        if (TextUtils.isEmpty(mEllipsisHint)) {
            mEllipsisHint = DEFAULT_ELLIPSIZE_STR; // default end ellipsis
        }

        applyExpandResource();

        // With toggling disabled, the view gets no click listener of its own. A TouchableSpan
        // still toggles in that case, because its onClick finds no ExpandableClickListener.
        if (mToggleEnable) {
            mExpandableClickListener = new ExpandableClickListener();
            setOnClickListener(mExpandableClickListener);
        }

        // 等待布局完成
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so this runs once. A rebuild done before measuring returns the raw
                // text when no width is known, so this pass redoes it with the measured layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setTextInternal(getNewTextByConfig(), mBufferType);
            }
        });
    }

    /**
     * For each arrow, a non-zero checked id is looked up in the skin resources; a non-zero match
     * builds the span from the skin drawable, otherwise from the default one. A zero id leaves the
     * previous span in place.
     */
    public final void applyExpandResource() {
        mExpandResId = SkinCompatHelper.checkResourceId(mExpandResId);
        mShrinkResId = SkinCompatHelper.checkResourceId(mShrinkResId);
        if (mExpandResId != 0) {

            int foundResId = SkinCompatResources.getInstance()
                    .getTargetResId(getContext(), mExpandResId);

            if (foundResId == 0) {
                mToExpandImageSpan = new CenterAlignImageSpan(getContext(), mExpandResId);
            } else {
                mToExpandImageSpan = new CenterAlignImageSpan(getContext(), foundResId);
            }
        }

        if (mShrinkResId != 0) {
            int foundResId = SkinCompatResources.getInstance()
                    .getTargetResId(getContext(), mShrinkResId);
            if (foundResId == 0) {
                mToShrinkImageSpan = new CenterAlignImageSpan(getContext(), mShrinkResId);
            } else {
                mToShrinkImageSpan = new CenterAlignImageSpan(getContext(), foundResId);
            }
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // The spans hold drawables loaded earlier, so they are rebuilt first and the text is
        // rebuilt afterwards to attach the new ones.
        applyExpandResource();
        setTextInternal(getNewTextByConfig(), mBufferType);
    }

    public int getExpandState() {
        return mCurrState;
    }

    /**
     * Builds the displayed text for the current state from mOrigText; returns mOrigText as it is
     * when it is null or empty, or when no width can be found.
     */
    private CharSequence getNewTextByConfig() {

        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }

        //计算布局的宽度
        mLayout = getLayout();

        if (mLayout != null) {
            mLayoutWidth = mLayout.getWidth();
        }
        // Width fallback order is the current layout's width, then the view width minus horizontal
        // padding, then mFutureTextViewWidth minus padding. Example: width 0, future width 400 and
        // 16 px padding on each side give 368.
        if (mLayoutWidth <= 0) {
            if (getWidth() == 0) {
                // 尚未测量宽度时使用预设宽度
                if (mFutureTextViewWidth == 0) {
                    return mOrigText;
                }
                mLayoutWidth = mFutureTextViewWidth - getPaddingLeft() - getPaddingRight();

            } else
                mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        mTextPaint = getPaint();
        mTextLineCount = -1;
        switch (mCurrState) {

            case 0: //折叠状态：截取文本，追加省略号与展开提示

                // 识别折叠处行索引和起始位置
                mLayout = new DynamicLayout(mOrigText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                // The layout holds the full text at the found width, independent of the view's
                // current line limit, so the line ends read below reflect the whole text.
                mTextLineCount = mLayout.getLineCount();

                // Only this rebuild collapses to one line; the configured field is kept.
                int maxLinesOnShrink = mMaxLinesOnShrink;
                // Example: mMaxLinesOnShrink 3 with a two-line text makes the cut use the end of
                // the first line.
                if (mTextLineCount < maxLinesOnShrink) {
                    maxLinesOnShrink = 1;
                }

                int lineEndIndex = getValidLayout().getLineEnd(maxLinesOnShrink - 1); //某行的最后右端位置
                int lineStartIndex = getValidLayout().getLineStart(maxLinesOnShrink - 1); //某行的最后左端位置

                //为省略号和展开提示预留字符，仅在不越过行首时采用
                int fitEndIndex = lineEndIndex
                        - getLengthOfString(mEllipsisHint)
                        - (mShowToExpandHint ? getLengthOfString(mToExpandHint) + getLengthOfString(mGapToExpandHint) : 0);
                // Example: the cut line spans offsets 40 to 80, with ellipsis "...", a
                // two-character hint and a one-character gap; 80-3-2-1 gives 74, which lies past
                // 40, so 74 is used. On a short line where the reserve would reach the line start,
                // the full line end is kept.
                if (fitEndIndex > lineStartIndex) {
                    lineEndIndex = fitEndIndex;
                }

                // Width of the characters walked back over by the shrinking loop below.
                int contentWidth = 0;

                //布局区剩余宽度
                int sectionRestWidth = getValidLayout().getWidth() - (int) (mTextPaint.measureText(mOrigText.subSequence(lineStartIndex, lineEndIndex).toString()) + 0.5);

                //需要添加的说明文字符串宽度
                float expandSectionWidth = mTextPaint.measureText(getContentOfString(mEllipsisHint) + (mShowToExpandHint ? getContentOfString(mToExpandHint) + getContentOfString(mGapToExpandHint) : ""));

                // Compares the room left on the cut line after its kept text with the width the
                // ellipsis, gap and hint need. Spare room adds characters back after the cut; too
                // little drops characters before it.
                if (sectionRestWidth > expandSectionWidth) {
                    int lineRest = 0;
                    int i = 0;
                    // Grows i while the width of characters lineEndIndex to lineEndIndex+i, plus
                    // the needed width, stays below the room, or until i passes the end of the
                    // text.
                    while (true) {
                        if (sectionRestWidth > (lineRest + expandSectionWidth)) {
                            i = i + 1;
                            //当遍历到底部时，还是不够长
                            if ((lineEndIndex + i) > mOrigText.length()) {
                                break;
                            }
                            lineRest = (int) (mTextPaint.measureText(mOrigText.subSequence(lineEndIndex, (lineEndIndex + i)).toString()) + 0.5);

                        } else {
                            break;
                        }
                    }
                    // The loop stops one step past the last count that fit, hence i - 1. Example:
                    // room 100, needed 30, and prefixes measuring 25, 50 and 75 stop at i = 3, so
                    // two characters are added.
                    lineEndIndex = lineEndIndex + (i - 1);
                } else {
                    int startIndex = lineEndIndex;
                    // Moves startIndex back one character at a time and measures startIndex to
                    // lineEndIndex. It stops when the freed width plus the room covers the needed
                    // width, or when it reaches the line start.
                    while (true) {
                        if (sectionRestWidth + contentWidth < expandSectionWidth) {
                            startIndex = startIndex - 1;
                            //当遍历到顶部时，还是不够长
                            if (startIndex <= lineStartIndex) {
                                break;
                            }

                            // 某行字符串长度
                            contentWidth = (int) (mTextPaint.measureText(mOrigText.subSequence(startIndex, lineEndIndex).toString()) + 0.5);
                        } else {
                            break;
                        }
                    }
                    // Equivalent to lineEndIndex = startIndex.
                    lineEndIndex = lineEndIndex + (startIndex - lineEndIndex);
                }

                // 再移除摘要内容最后5个字
                lineEndIndex = (lineEndIndex - 5) > 0 ? (lineEndIndex - 5) : lineEndIndex;
                // Trailing newlines are dropped so the ellipsis follows the text on the same line.
                CharSequence doppelganger = removeEndLineBreak(mOrigText.subSequence(0, lineEndIndex));

                SpannableStringBuilder toShrinkSpanBuilder = new SpannableStringBuilder(doppelganger).append(mEllipsisHint);
                if (mShowToExpandHint) {
                    toShrinkSpanBuilder.append(getContentOfString(mGapToExpandHint) + getContentOfString(mToExpandHint));
                    // The image span covers exactly the trailing hint characters, so the arrow
                    // drawable is drawn in their place.
                    toShrinkSpanBuilder.setSpan(mToExpandImageSpan, toShrinkSpanBuilder.length() - getLengthOfString(mToExpandHint), toShrinkSpanBuilder.length(), 2);
                }
                CenterAlignImageSpan lableSpan = new CenterAlignImageSpan(getContext(), R.drawable.newbee_feed_content_quoting_start);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // The quote icon span covers only the first of these four spaces, leaving three
                // spaces between the icon and the text.
                spannableStringBuilder.append("    ");
                spannableStringBuilder.append(toShrinkSpanBuilder);
                spannableStringBuilder.setSpan(lableSpan, 0, 1, 1);
                return spannableStringBuilder;

            case 1: // 展开状态 展开内容后加上说明

                // With the shrink hint hidden, the expanded state shows the plain text without the
                // leading icon.
                if (!mShowToShrinkHint) {
                    return mOrigText;
                }

                // 计算展开后的行数
                mLayout = new DynamicLayout(mOrigText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                // Only mTextLineCount is taken from this layout; the text returned below does not
                // depend on it.
                mTextLineCount = mLayout.getLineCount();

                SpannableStringBuilder toExpanStringBuilderdSpanBuilder = new SpannableStringBuilder(mOrigText).append(mGapToShrinkHint).append(mToShrinkHint);
                // As in the collapsed branch, the arrow drawable replaces the trailing hint
                // characters.
                toExpanStringBuilderdSpanBuilder.setSpan(mToShrinkImageSpan, toExpanStringBuilderdSpanBuilder.length() - getLengthOfString(mToShrinkHint), toExpanStringBuilderdSpanBuilder.length(), 2);
                CenterAlignImageSpan labelShrinkSpan = new CenterAlignImageSpan(getContext(), R.drawable.newbee_feed_content_quoting_start);

                SpannableStringBuilder expandSpannableStringBuilder = new SpannableStringBuilder();
                expandSpannableStringBuilder.append("    ");
                expandSpannableStringBuilder.append(toExpanStringBuilderdSpanBuilder);
                expandSpannableStringBuilder.setSpan(labelShrinkSpan, 0, 1, 1);
                return expandSpannableStringBuilder;

            default:
                // Any other state shows the full text behind the quote icon, with no hint.
                CenterAlignImageSpan defaultShrinkSpan = new CenterAlignImageSpan(getContext(), R.drawable.newbee_feed_content_quoting_start);

                SpannableStringBuilder defaultSpannableStringBuilder2 = new SpannableStringBuilder();
                defaultSpannableStringBuilder2.append("    ");
                defaultSpannableStringBuilder2.append(mOrigText);
                defaultSpannableStringBuilder2.setSpan(defaultShrinkSpan, 0, 1, 1);

                return defaultSpannableStringBuilder2;
        }
    }

    // 去除末尾的换行符
    public final CharSequence removeEndLineBreak(CharSequence source) {
        // Strips every trailing "\n", so "abc\n\n" becomes "abc"; a trailing "\r" or other
        // whitespace is kept.
        while (source.toString().endsWith("\n")) {
            source = source.subSequence(0, source.length() - 1);
        }
        return source;
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    // 返回有效的布局
    private Layout getValidLayout() {
        // Prefers the layout from the last rebuild.
        return mLayout == null ? getLayout() : mLayout;
    }

    /**
     * 为当前的状态取反(expanded to collapsed, collapsed to expanded).
     */
    public final void toggle() {
        // Only 0 and 1 flip. Callbacks run after the state changes and before the text is rebuilt,
        // so a listener calling getExpandState already sees the new state.
        switch (mCurrState) {
            case 0:
                mCurrState = 1;
                if (mOnExpandListener != null) {
                    mOnExpandListener.onExpand(this);
                }
                break;
            case 1:
                mCurrState = 0;
                if (mOnExpandListener != null) {
                    mOnExpandListener.onShrink(this);
                }
                break;
            default:
                break;
        }

        setTextInternal(getNewTextByConfig(), mBufferType);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text and type are kept so toggle and skin changes can rebuild from them. The decorated
        // result reaches the superclass through setTextInternal, which bypasses this override.
        mOrigText = text;
        mBufferType = type;
        setTextInternal(getNewTextByConfig(), type);
    }

    public final void setTextInternal(CharSequence text, BufferType type) {
        // Goes straight to the superclass so the decorated text does not overwrite mOrigText.
        super.setText(text, type);
    }

    public final int getLengthOfString(String data) {
        // Null counts as length 0.
        return data == null ? 0 : data.length();
    }

    //通过反射获取View当前设置的点击监听
    public View.OnClickListener getOnClickListener(View v) {
        View.OnClickListener retrievedListener = null;
        // View exposes no getter for its click listener, so it is read by reflection. From SDK 14
        // on, it lives in the ListenerInfo holder; before that, directly on View.
        if (Build.VERSION.SDK_INT >= 14) {
            retrievedListener = getOnClickListenerV14(v);
        } else {
            retrievedListener = getOnClickListenerV(v);
        }
        return retrievedListener;
    }

    public final View.OnClickListener getOnClickListenerV(View v) {
        View.OnClickListener retrievedListener = null;
        try {

            Field field = Class.forName("android.view.View").getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            retrievedListener = (View.OnClickListener) field.get(v);

        } catch (Exception e) {
            // Any reflection failure is printed and yields null.
            e.printStackTrace();
        }

        return retrievedListener;
    }

    public final View.OnClickListener getOnClickListenerV14(View v) {
        View.OnClickListener retrievedListener = null;
        try {

            Field listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");

            Object listenerInfo = null;

            if (listenerInfoField != null) {
                listenerInfoField.setAccessible(true);
                listenerInfo = listenerInfoField.get(v);
            }

            Field clickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");

            // A null holder or missing field leaves the result null.
            if (clickListenerField != null && listenerInfo != null) {
                clickListenerField.setAccessible(true);
                retrievedListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retrievedListener;
    }

    public final String getContentOfString(String target) {
        // Null becomes the empty string, so concatenation never prints "null".
        return target == null ? "" : target;
    }

    public class ExpandableClickListener implements View.OnClickListener {

        /**
         * Only the enclosing view creates instances, which lets TouchableSpan recognise the view's
         * own toggle listener by its type.
         */
        private ExpandableClickListener() {
        }

        @Override
        public void onClick(View view) {
            toggle();
        }
    }

    /**
     * 图文居中对齐
     */
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(@NonNull Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // Centres the drawable on the middle of the text line. Example: baseline y 50, ascent
            // -30 and descent 8 put the middle at (58+20)/2 = 39; a drawable 20 high then starts
            // at 29.
            int transY = (((y + metrics.descent) + y + metrics.ascent) / 2) - b.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    public class LinkTouchMovementMethod extends LinkMovementMethod {
        /**
         * The span under the finger since ACTION_DOWN; cleared when the finger leaves it or the
         * gesture ends.
         */
        public TouchableSpan mPressedSpan;

        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressedSpan = getPressedSpan(textView, spannable, event);
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(true);
                    // Selecting the span's range highlights it while it is pressed.
                    Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                TouchableSpan touchedSpan = getPressedSpan(textView, spannable, event);
                // Moving off the pressed span cancels the press, so a later release does not click
                // it.
                if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                    Selection.removeSelection(spannable);
                }
            } else {
                // On up, cancel or any other action, the event goes to LinkMovementMethod only
                // while a span is still pressed. A click can therefore fire only for a gesture
                // that started and stayed on that span.
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    super.onTouchEvent(textView, spannable, event);
                }
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
            return true;
        }

        public final TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent eventArgument) {

            int x = (int) eventArgument.getX();
            int y = (int) eventArgument.getY();

            // Converts to layout coordinates. Example: touch x 120 with 20 px total left padding
            // and no scroll gives 100.
            x = x - textView.getTotalPaddingLeft();
            y = y - textView.getTotalPaddingTop();

            x = x + textView.getScrollX();
            y = y + textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            // An empty range at the offset returns the spans covering it; the first one is used.
            TouchableSpan[] spans = spannable.getSpans(offset, offset, TouchableSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
            return null;
        }

    }

    public class TouchableSpan extends ClickableSpan {
        public boolean mIsPressed;

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        @Override
        public void onClick(View widget) {
            // 视图自身的点击监听已负责切换时，不重复切换
            if (hasOnClickListeners() && (getOnClickListener(NewBeeFlexibleTextView.this) instanceof ExpandableClickListener)) {
                return;
            } else {
                toggle();
            }
        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            super.updateDrawState(drawState);
            // Colors depend on the state: a pressed span gets the configured pressed background,
            // otherwise 0, which is transparent. States other than 0 and 1 keep ClickableSpan's
            // default link color. Every state loses the underline.
            switch (mCurrState) {

                case 0:
                    drawState.setColor(mToExpandHintColor);
                    drawState.bgColor = mIsPressed ? mToExpandHintColorBgPressed : 0;
                    break;
                case 1:
                    drawState.setColor(mToShrinkHintColor);
                    drawState.bgColor = mIsPressed ? mToShrinkHintColorBgPressed : 0;
                    break;
            }
            drawState.setUnderlineText(false);
        }
    }

    // 展开与折叠的回调
    public interface OnExpandListener {
        void onExpand(NewBeeFlexibleTextView view);

        void onShrink(NewBeeFlexibleTextView view);
    }
}
