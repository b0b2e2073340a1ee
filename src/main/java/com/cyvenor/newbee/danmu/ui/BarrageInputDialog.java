/*
 * Shows a bottom-anchored input panel for typing a barrage message of at most 40 characters, with
 * a color picker that shares the space the soft keyboard would otherwise take. A global layout
 * listener measures the keyboard height from the window's visible frame, caches it per orientation
 * through SoftInputHelper, and passes it to relayout, which posts a message to InnerHandler so
 * that handleRelayout sizes the selector container to that height. Opening the color tab hides the
 * keyboard and then, after a delay, swaps in the picker at the saved keyboard height. Typed text
 * and the remaining character count live in SettingsManager, and the send button reads them back
 * before calling the host's ICallback.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.danmu.manager.ColorManager;
import com.cyvenor.newbee.danmu.manager.ConfigManager;
import com.cyvenor.newbee.danmu.manager.SettingsManager;
import com.cyvenor.newbee.danmu.manager.SoftInputHelper;
import com.cyvenor.newbee.danmu.ui.grid.BarrageColorAdapter;
import com.cyvenor.newbee.danmu.ui.grid.BarrageGridLayoutManager;
import com.cyvenor.newbee.danmu.ui.grid.BarragePagerAdapter;
import com.cyvenor.newbee.ui.view.NewBeeGradientTextView;
import com.cyvenor.newbee.utils.DeviceHelper;
import com.cyvenor.newbee.utils.NBNotchHelper;
import com.cyvenor.newbee.utils.NavigationBarHelper;
import com.cyvenor.newbee.utils.ScreenUtil;
import com.cyvenor.newbee.utils.StatusBarHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * DialogFragment that owns the input views, the keyboard measurement state and a handler. The
 * handler serializes layout changes and tab switches onto one message queue.
 */
public class BarrageInputDialog extends DialogFragment {
    private static final String TAG = "BarrageInputDialog";

    // Message type
    private static final int MSG_UPDATE_LAYOUT = 1;
    /**
     * Posted by sendOpenTab. Its obj is the button that was tapped.
     */
    private static final int MSG_OPEN_TAB = 2;
    /**
     * Its obj is the seconds left. Each tick reposts itself with one less.
     */
    private static final int MSG_FINGER_TIPS_TIME = 3;

    /**
     * Set in onAttach and used for resources, inflation and toasts, so it is only valid once the
     * dialog is attached.
     */
    public Context mContext;

    // Input box container
    public ColorfulStyleEditText mEtEdit;
    public NewBeeGradientTextView mTvCharCount;
    public TextView mTvSend;
    public View mEditBg;

    // bottom selector
    public ImageView mIvColorBtn;

    // Color picker
    public LinearLayout mLlColorTab;
    public FrameLayout mFlSelectorContainer;
    public LinearLayout mLlContainer;

    /**
     * Landscape color area (pager plus indicator). It is shown only when isLandscapeFull is true.
     */
    public RelativeLayout mRlColorContainer;

    /**
     * Portrait color area (single grid). It is shown only when isLandscapeFull is false.
     */
    public LinearLayout mLlColorContainerPortrait;
    public RecyclerView mRvColorPortrait;
    public ViewPager mVpColorPager;
    public IndicatorLayout mStlColorIndicator;

    public RelativeLayout mInputContainer;

    public View mVPortraitHalfBg;
    public LinearLayout mLlPortraitHalfBg;

    /**
     * True while the last measured keyboard height exceeds a quarter of the decor view height.
     */
    public boolean isKeyboardShowed = false;
    /**
     * Keyboard height most recently applied through relayout. It is seeded from the cached
     * per-orientation value in onCreateView.
     */
    public int mKeyboardHeight;
    /**
     * Latest keyboard height computed by the layout listener. A rise in this value is what lets a
     * new measurement through while the keyboard is not yet considered shown.
     */
    public int mDynamicHeight;
    // OnGlobalLayoutListener
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public InputMethodManager mInputManager;
    public View mRootView;

    // full screen or small screen
    public boolean isLandscapeFull;             // full screen or not
    public ICallback mCallback;
    /**
     * Reused on every layout pass to receive the visible display frame, so no Rect is allocated
     * per pass.
     */
    public Rect mOutRect;
    /**
     * -1 means unknown. It is filled by the navigation bar callback in initViews, or lazily in the
     * layout listener.
     */
    public int mStatusBarHeight = -1;
    public int mNavBarHeight = -1;
    public boolean hasNavBar;
    /**
     * Created with the fragment, so it runs on the looper of the constructing thread. Every
     * delayed layout and tab action goes through it.
     */
    public InnerHandler mHandler = new InnerHandler(this);

    public ColorManager.LinearGradientFontSpan mFontSpan;
    /**
     * In portrait it sets the height of the half background behind the player (plus 11dp).
     */
    public int mVideoHeight;

    // The framework rebuilds a restored dialog with this; NBDanmuHelper.onResume then dismisses it.
    public BarrageInputDialog() {
    }

    /**
     * The isLandscapeFull flag chooses the paged 10-column picker or the single 5-column grid. It
     * also chooses which cached keyboard height is read and saved.
     */
    public BarrageInputDialog(boolean isLandscapeFull, int videoHeight) {
        this.isLandscapeFull = isLandscapeFull;
        mVideoHeight = videoHeight;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Kept so that showSoftInput and hideSoftInput can drive the keyboard without looking up
        // the service each time.
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // No frame plus a transparent theme lets configWindow make the window full size while only
        // the bottom panel is visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NewBeeTransparentTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is requested only after the dialog is shown, because the edit text
                // needs a window before the input method will attach to it.
                showSoftInput();
            }
        });
        // mRootView must be assigned before initViews, because setListener registers the dismiss
        // click on it.
        mRootView = inflater.inflate(R.layout.newbee_player_input_barrage_layout, container, false);
        initViews(mRootView);

        if (isLandscapeFull) {
            // A static value of -1 means no height is cached in memory yet, so the persisted value
            // is loaded once.
            if (SoftInputHelper.sSoftInputHeightLandscape == -1)
                SoftInputHelper.sSoftInputHeightLandscape = SoftInputHelper.getSoftInputHeight(Configuration.ORIENTATION_LANDSCAPE);

            if (SoftInputHelper.sSoftInputHeightLandscape != -1) {
                // Sizing the selector container to the known keyboard height up front keeps the
                // panel from jumping when the keyboard appears.
                relayout(SoftInputHelper.sSoftInputHeightLandscape, false);
                mKeyboardHeight = SoftInputHelper.sSoftInputHeightLandscape;
            }
        } else {
            if (SoftInputHelper.sSoftInputHeightPortrait == -1)
                SoftInputHelper.sSoftInputHeightPortrait = SoftInputHelper.getSoftInputHeight(Configuration.ORIENTATION_PORTRAIT);

            if (SoftInputHelper.sSoftInputHeightPortrait != -1) {
                relayout(SoftInputHelper.sSoftInputHeightPortrait, false);
                mKeyboardHeight = SoftInputHelper.sSoftInputHeightPortrait;
            }
        }
        handleFullScreenUI();

        configWindow();

        mOutRect = new Rect();
        // Keyboard height is decor height minus visible frame height, minus the status bar outside
        // landscape and the navigation bar in portrait. For example: decor 2000, visible 1200,
        // status bar 60 and navigation bar 120 give 2000-800-60-120 = 620. Since 620 is above
        // 2000/4 = 500, the keyboard counts as shown.
        mOnGlobalLayoutListener = () -> {
            if (getDialog().getWindow() == null) {
                return;
            }

            mOutRect.setEmpty();
            getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(mOutRect);
            // screen height
            int screenHeight = getDialog().getWindow().getDecorView().getHeight();
            boolean isSoftInputSaved;
            if (isLandscapeFull) {
                isSoftInputSaved = SoftInputHelper.sSoftInputHeightLandscape != -1;
            } else {
                isSoftInputSaved = SoftInputHelper.sSoftInputHeightPortrait != -1;
            }

            // virtual keyboard height
            int keyboardHeight = screenHeight - (mOutRect.bottom - mOutRect.top);

            if (!isFullScreen()) {
                if (mStatusBarHeight < 0) {
                    mStatusBarHeight = StatusBarHelper.getStatusBarHeight(mContext);
                }
                // exclude the status bar height when not in fullscreen
                keyboardHeight = keyboardHeight - mStatusBarHeight;
            }

            if (!isLandscapeFull && hasNavBar) {
                // exclude the navigation bar height in portrait
                keyboardHeight = keyboardHeight - mNavBarHeight;
            }

            // While the keyboard is hidden, only a non-positive height or a height above the last
            // measurement is processed. A smaller positive reading while the keyboard is hidden
            // leaves all state untouched.
            if (isKeyboardShowed || keyboardHeight <= 0 || keyboardHeight > mDynamicHeight) {

                if (keyboardHeight <= 0) {
                    mDynamicHeight = 0;
                }

                mDynamicHeight = keyboardHeight;

                // The quarter-of-screen threshold keeps small insets, such as a suggestion strip
                // or leftover bar height, from counting as an open keyboard.
                boolean isShowedNow = keyboardHeight > screenHeight / 4;

                // Re-layout happens on a show/hide flip, or when an already shown keyboard changes
                // height (for example, switching to an input method with a taller layout).
                if (isKeyboardShowed != isShowedNow
                    || (isShowedNow && mKeyboardHeight != mDynamicHeight)) {
                    isKeyboardShowed = isShowedNow;
                    if (mKeyboardHeight != mDynamicHeight) {
                        mKeyboardHeight = mDynamicHeight;
                    }

                    // notify re-layout
                    relayout(isKeyboardShowed ? mKeyboardHeight : 0, false);
                }

                // The first shown measurement in this orientation is both cached statically and
                // persisted, so later dialogs can pre-size via relayout in onCreateView.
                if (isShowedNow && !isSoftInputSaved) {
                    if (isLandscapeFull) {
                        SoftInputHelper.sSoftInputHeightLandscape = mDynamicHeight;
                        SoftInputHelper.saveSoftInputHeight(Configuration.ORIENTATION_LANDSCAPE, mDynamicHeight);
                    } else {
                        SoftInputHelper.sSoftInputHeightPortrait = mDynamicHeight;
                        SoftInputHelper.saveSoftInputHeight(Configuration.ORIENTATION_PORTRAIT, mDynamicHeight);
                    }
                }

                // Once a height is saved, it is rewritten only when the measurement differs, which
                // avoids a write on every layout pass.
                if (isShowedNow && isSoftInputSaved) {
                    if (isLandscapeFull) {
                        if (mDynamicHeight != SoftInputHelper.sSoftInputHeightLandscape) {
                            SoftInputHelper.sSoftInputHeightLandscape = mDynamicHeight;
                            SoftInputHelper.saveSoftInputHeight(Configuration.ORIENTATION_LANDSCAPE, mDynamicHeight);
                        }
                    } else {
                        if (mDynamicHeight != SoftInputHelper.sSoftInputHeightPortrait) {
                            SoftInputHelper.sSoftInputHeightPortrait = mDynamicHeight;
                            SoftInputHelper.saveSoftInputHeight(Configuration.ORIENTATION_PORTRAIT, mDynamicHeight);
                        }
                    }
                }
            }
        };

        // Registered on the dialog's decor view. onDestroyView removes this same listener
        // instance.
        getDialog().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        return mRootView;
    }

    /**
     * Applied at creation and again on every handleRelayout, so the full-size, bottom-gravity
     * window and the system UI flags are restored after each layout change. It returns early if
     * the dialog or its window is not there yet.
     */
    public final void configWindow() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawableResource(R.color.newbee_000000_00);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // keep soft input hidden initially and resize the window when it shows
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        View decorView = window.getDecorView();
        // Immersive sticky is added to whatever flags the decor view already has instead of
        // replacing them.
        int uivisibility = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // let the dialog layout extend into cutout areas
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        decorView.setSystemUiVisibility(uivisibility);
    }

    /**
     * findViews must run first, because every later step dereferences the views it assigns.
     */
    public final void initViews(View rootView) {
        findViews(rootView);
        initPortraitView();
        initOrientation();
        initEditText();
        initColorTab();
        initColorTabPortrait();
        initPortraitHalfBg();
        setListener();

        // The 15dp correction is subtracted from each side inset before it is used as container
        // padding.
        int correct = ScreenUtil.dp2px(mContext, 15);
        // Pads the container horizontally, only in landscape, so the input clears a notch or a
        // side navigation bar. Example at density 3 (correct = 45px), notch padding max(sTop,
        // sBottom) = 80 and a left navigation bar of 130 gives left padding 130-45 = 85 and right
        // padding 80-45 = 35.
        NavigationBarHelper.isNavigationBarExist(mContext, getDialog().getWindow(), (isSHow, left, top, right, bottom) -> {
            hasNavBar = isSHow;
            // This overwrites mStatusBarHeight with the top inset, so the layout listener skips
            // its own lookup once the value is non-negative.
            mStatusBarHeight = top;
            mNavBarHeight = bottom;

            if (!isFullScreen()) {
                mLlContainer.setPadding(0, 0, 0, 0);
            } else if (NBNotchHelper.Notch.sHasNotch) {
                int padding = Math.max(NBNotchHelper.Notch.sTop, NBNotchHelper.Notch.sBottom);
                if (isSHow) {
                    if (left > 0) {
                        mLlContainer.setPadding(Math.max(padding, left) - correct, 0, padding - correct, 0);
                    } else if (right > 0) {
                        mLlContainer.setPadding(padding - correct, 0, Math.max(padding, right) - correct, 0);
                    }
                } else {
                    mLlContainer.setPadding(padding - correct, 0, padding - correct, 0);
                }
            } else {
                if (isSHow) {
                    if (left > 0) {
                        mLlContainer.setPadding(left - correct, 0, 0, 0);
                    } else if (right > 0) {
                        mLlContainer.setPadding(0, 0, right - correct, 0);
                    }
                } else {
                    mLlContainer.setPadding(0, 0, 0, 0);
                }
            }

        });
    }

    public final void initPortraitView() {
    }

    public final void handleFullScreenUI() {
    }

    public final void findViews(View rootView) {
        mLlContainer = rootView.findViewById(R.id.ll_input_barrage_container);

        mIvColorBtn = rootView.findViewById(R.id.iv_input_barrage_color_btn);

        mEtEdit = rootView.findViewById(R.id.dt_input_barrage_edit);
        mTvCharCount = rootView.findViewById(R.id.tv_input_barrage_char_count_in_edit);
        mTvSend = rootView.findViewById(R.id.tv_input_barrage_send_btn);

        mFlSelectorContainer = rootView.findViewById(R.id.fl_input_barrage_selector_container);
        mLlColorTab = rootView.findViewById(R.id.ll_input_barrage_color_selector_tab);
        mRlColorContainer = rootView.findViewById(R.id.rl_input_barrage_color_container);
        mLlColorContainerPortrait = rootView.findViewById(R.id.ll_input_barrage_color_container_portrait);
        mRvColorPortrait = rootView.findViewById(R.id.rv_input_barrage_grid_recycle_portrait);
        mVpColorPager = rootView.findViewById(R.id.vp_input_barrage_color_pager);
        mStlColorIndicator = rootView.findViewById(R.id.stl_input_barrage_color_indicator);
        mVPortraitHalfBg = rootView.findViewById(R.id.v_portrait_half_background);
        mLlPortraitHalfBg = rootView.findViewById(R.id.ll_portrait_half_background);
        mEditBg = rootView.findViewById(R.id.v_edit_bg);
        mInputContainer = rootView.findViewById(R.id.rl_input_container);
    }

    public final void initOrientation() {
        mRlColorContainer.setVisibility(isLandscapeFull ? View.VISIBLE : View.GONE);
        mLlColorContainerPortrait.setVisibility(isLandscapeFull ? View.GONE : View.VISIBLE);
    }

    /**
     * Besides wiring the listeners, restores the previously typed text from SettingsManager with
     * the current color span and puts the cursor at its end.
     */
    public final void initEditText() {
        String hint = ConfigManager.getInstance().getDefaultHint();
        if (!TextUtils.isEmpty(hint)) {
            mEtEdit.setHint(hint);
        }
        mFontSpan = ColorManager.getInstance().getFontSpan(mEtEdit);
        mEtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is 40 characters. restCount < 40 means at least one character, which
                // enables Send with the gradient style. The counter appears only at 20 or fewer
                // remaining. For example, 25 characters give 15, so Send is enabled and "15" is
                // shown. 43 characters give -3, which the send click rejects.
                int restCount = 40 - s.length();
                String content = s.toString();

                if (restCount < 40) {
                    mTvSend.setEnabled(true);
                    setTextViewStyles(mTvSend);
                } else {
                    mTvSend.setEnabled(false);
                    clearTextViewStyles(mTvSend);
                    mTvSend.setTextColor(ContextCompat.getColor(mContext, R.color.newbee_ffffff_50));
                }
                if (restCount <= 20) {
                    mTvCharCount.setVisibility(View.VISIBLE);
                    mTvCharCount.setGradientText(String.valueOf(restCount));
                } else {
                    mTvCharCount.setVisibility(View.GONE);
                }

                // Count and text are mirrored into SettingsManager on every edit. The send handler
                // and the next dialog read them from there, not from the view.
                SettingsManager.getInstance().setAvailableCharCount(restCount);
                SettingsManager.getInstance().setContent(content);
            }
        });
        mEtEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mEtEdit.setOnSelectionChangedListener(new ColorfulStyleEditText.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
            }
        });
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Send action goes through the same click path as the button, so
                // the length and empty checks also apply to it.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (mTvSend != null) {
                        mTvSend.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        String content = SettingsManager.getInstance().getContent();
        updateEditText(content);

        if (!TextUtils.isEmpty(content)) {
            // If the restored length exceeds what the editable holds, the failure is logged
            // instead of crashing.
            try {
                mEtEdit.setSelection(content.length());
            } catch (IndexOutOfBoundsException e) {
                String text = "editable=" + mEtEdit.getText() + ", content=" + content + "\n" + e.getMessage();
                Log.e(TAG, text);
            }
        }

    }

    /**
     * Paints the text with a horizontal gradient between two color resources, spanning the
     * measured text width and clamped beyond it. From Q on, the width comes from the glyph bounds
     * of the CharSequence; earlier versions use measureText. An Error during shader setup is
     * printed and the text keeps its previous paint.
     */
    public final void setTextViewStyles(TextView textView) {
        try {
            Rect bounds = new Rect();
            float width;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textView.getPaint().getTextBounds(textView.getText(), 0, textView.getText().length(), bounds);
                width = bounds.width();
            } else {
                width = textView.getPaint().measureText(textView.getText().toString());
            }

            LinearGradient textShader = new LinearGradient(0, 0, width, 0, mContext.getResources().getColor(R.color.newbee_08dfff),
                mContext.getResources().getColor(R.color.newbee_70ff6a), Shader.TileMode.CLAMP);
            textView.getPaint().setShader(textShader);
            textView.invalidate();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the shader returns the paint to its plain text color, which the disabled branch
     * then sets explicitly.
     */
    public final void clearTextViewStyles(TextView textView) {
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    /**
     * Resets the edit background to its default color. Then it fetches the current color span from
     * ColorManager and installs it before setting the text, so the restored text is drawn in the
     * selected style.
     */
    public final void updateEditText(String content) {
        changeEditBg(null);
        mFontSpan = ColorManager.getInstance().getFontSpan(mEtEdit);
        mEtEdit.setCharacterStyle(mFontSpan);
        mEtEdit.setText(String.format("%s", content));
        Editable editable = mEtEdit.getText();
        if (editable != null) {
            mEtEdit.setSelection(editable.length());
        }
    }

    /**
     * Landscape only. It builds one inflated 10-column grid page per ColorManager page, and the
     * indicator mirrors pager selection. It returns early when the color entry is disabled or
     * there are no pages.
     */
    public final void initColorTab() {
        if (!isLandscapeFull) {
            return;
        }
        if (!ColorManager.getInstance().isShowColorEntry()) {
            return;
        }
        int pageCount = ColorManager.getInstance().getPageCount();
        if (pageCount <= 0) {
            return;
        }
        List<View> pagerViewList = new ArrayList<View>(pageCount);
        // The adapters share one array, so a click on any page refreshes every page and the
        // selection shown stays consistent across pages.
        final BarrageColorAdapter[] adapters = new BarrageColorAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.newbee_player_input_barrage_grid_layout, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_input_barrage_grid_recycle);
            recyclerView.setLayoutManager(new BarrageGridLayoutManager(mContext, 10, RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);

            adapters[i] = new BarrageColorAdapter(ColorManager.getInstance().getWriteColorPageData(i), mContext, isLandscapeFull);
            adapters[i].setCallback(new BarrageColorAdapter.ICallback() {
                @Override
                public void onClick() {
                    for (BarrageColorAdapter adapter : adapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            recyclerView.setAdapter(adapters[i]);
            pagerViewList.add(view);
        }
        mVpColorPager.setAdapter(new BarragePagerAdapter(pagerViewList));
        mVpColorPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mStlColorIndicator.onPageSelected(position);
            }
        });
        mStlColorIndicator.initIndicator(pagerViewList.size());
    }

    /**
     * Portrait only. It builds a single 5-column grid over the full source color list.
     */
    public final void initColorTabPortrait() {
        if (isLandscapeFull) {
            return;
        }
        if (!ColorManager.getInstance().isShowColorEntry()) {
            return;
        }

        BarrageGridLayoutManager manager = new BarrageGridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false);
        mRvColorPortrait.setLayoutManager(manager);
        mRvColorPortrait.setHasFixedSize(true);

        final BarrageColorAdapter adapter = new BarrageColorAdapter(ColorManager.getInstance().getSrcColor(), mContext, isLandscapeFull);
        adapter.setCallback(new BarrageColorAdapter.ICallback() {
            @Override
            public void onClick() {
                adapter.notifyDataSetChanged();
                // Re-applies the newly chosen color span to the text already typed.
                updateTextShow();
            }
        });
        mRvColorPortrait.setAdapter(adapter);
    }

    /**
     * Rebuilds the edit text from its own current content, so a style change applies without
     * losing input.
     */
    public final void updateTextShow() {
        Editable s = mEtEdit.getText();
        String content = s != null ? s.toString() : "";
        updateEditText(content);
    }

    /**
     * In portrait, sizes the background behind the video to the video height plus 11dp. For
     * example, 600px at density 3 gives 633px. The params are set in a posted runnable so they are
     * applied after the current layout pass.
     */
    public final void initPortraitHalfBg() {
        if (isLandscapeFull) {
            mLlPortraitHalfBg.setVisibility(View.GONE);
        } else {
            mLlPortraitHalfBg.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams params = mVPortraitHalfBg.getLayoutParams();
            params.height = mVideoHeight + ScreenUtil.dp2px(mContext, 11);
            mLlPortraitHalfBg.post(new Runnable() {
                @Override
                public void run() {
                    mVPortraitHalfBg.setLayoutParams(params);
                }
            });
            mLlPortraitHalfBg.requestLayout();
        }
    }

    /**
     * One listener dispatches by view identity. A tap on the root, meaning outside the input
     * controls, hides the keyboard and dismisses the dialog.
     */
    public final void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mRootView) {
                    hideSoftInput();
                    dismiss();
                }
                if (v == mIvColorBtn) {
                    openTab(v, -1);
                }
                if (v == mTvSend) {
                    int restCharCount = SettingsManager.getInstance().getAvailableCharCount();
                    // A negative count means the text is over 40. With 43 characters the toast
                    // reports the limit 40 and the overflow 3, and nothing is sent.
                    if (restCharCount < 0) {
                        String text = String.format(mContext.getString(R.string.newbee_barrage_char_count), 40, -restCharCount);
                        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
                        return;
                    }
                    String content = SettingsManager.getInstance().getContent();
                    // A remaining count of 40 means no text. Whitespace-only text is treated as
                    // empty too.
                    if (restCharCount == 40 || TextUtils.isEmpty(content.trim())) {
                        Toast.makeText(mContext, R.string.newbee_barrage_char_count_empty, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (mCallback != null) {
                        mCallback.send();
                    }
                }
                if (v == mEtEdit) {
                    requestFocus();
                }
            }
        };

        mRootView.setOnClickListener(listener);
        mIvColorBtn.setOnClickListener(listener);
        mTvSend.setOnClickListener(listener);
        mEtEdit.setOnClickListener(listener);
    }

    /**
     * Drops any pending layout message before posting a new one, so only the latest height is
     * applied. When the keyboard is showing, the color tab is hidden immediately instead of
     * waiting for the handler.
     */
    public final void relayout(int height, boolean smoothScroll) {
        mLlColorTab.getVisibility();
        // hide color tab if soft input show
        if (isKeyboardShowed) {
            mIvColorBtn.setSelected(false);
            mLlColorTab.setVisibility(View.GONE);
            mFlSelectorContainer.setVisibility(View.GONE);
        }
        mHandler.removeMessages(MSG_UPDATE_LAYOUT);
        Message message = Message.obtain(mHandler);
        message.what = MSG_UPDATE_LAYOUT;
        message.arg1 = height;
        message.sendToTarget();
    }

    /**
     * Runs on the handler. It makes the selector container as tall as the given keyboard height (0
     * collapses it), so the picker occupies the keyboard's space.
     */
    public final void handleRelayout(final int height) {
        if (isKeyboardShowed) {
            mIvColorBtn.setSelected(false);
            mLlColorTab.setVisibility(View.GONE);
            mFlSelectorContainer.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFlSelectorContainer.getLayoutParams();
        lp.height = height;
        mFlSelectorContainer.setLayoutParams(lp);
        configWindow();
    }

    /**
     * The keyboard is hidden first. The tab opens after a delay so the keyboard's collapse does
     * not fight the picker for the same space.
     */
    public final void openTab(@NonNull View btn, int delayMillis) {
        hideSoftInput();
        sendOpenTab(btn, delayMillis);
    }

    public final void sendOpenTab(@NonNull View btn, int delayMillis) {
        Message message = Message.obtain(mHandler);
        message.what = MSG_OPEN_TAB;
        message.obj = btn;
        // A negative delay means the default of 150ms. One device model, matched by DeviceHelper
        // plus a Build.MODEL string, always waits 300ms instead.
        if (DeviceHelper.isOppo() && (Build.MODEL != null && Build.MODEL.equals("PBDM00"))) {
            delayMillis = 300;
        }
        mHandler.sendMessageDelayed(message, delayMillis >= 0 ? delayMillis : 150);
    }

    /**
     * Toggles the color picker using the button's selected state as the flag. Closing it brings
     * the keyboard back. In both cases the container is laid out at the cached keyboard height for
     * the current orientation.
     */
    public final void handleOpenTab(@NonNull View btn) {
        if (btn == mIvColorBtn) {
            boolean isOpenColor = !mIvColorBtn.isSelected();
            mIvColorBtn.setSelected(isOpenColor);
            mLlColorTab.setVisibility(isOpenColor ? View.VISIBLE : View.GONE);
            mFlSelectorContainer.setVisibility(isOpenColor ? View.VISIBLE : View.GONE);
            if (!isOpenColor) {
                showSoftInput();
            }
        }
        int dealHeight = isLandscapeFull ? SoftInputHelper.sSoftInputHeightLandscape : SoftInputHelper.sSoftInputHeightPortrait;
        relayout(dealHeight, true);
    }

    /**
     * Counts down one step per second: a call with 3 posts 2, then 1, then 0, and the 0 tick posts
     * nothing further.
     */
    public final void updateFingerTipsTimeText(int time) {
        if (null == mHandler) {
            return;
        }
        if (time > 0) {
            sendFingerTipsMsg(time - 1);
        }
    }

    public final void sendFingerTipsMsg(int time) {
        if (mHandler != null) {
            Message msg = Message.obtain(mHandler);
            msg.what = MSG_FINGER_TIPS_TIME;
            msg.obj = time;
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clears every pending layout, tab and countdown message, so none of them runs against a
        // dismissed dialog.
        mHandler.removeCallbacksAndMessages(null);
        if (mCallback != null) {
            mCallback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        getDialog().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onDestroyView();
    }

    /**
     * Focusable flags are forced on before the request, so focus is granted even if the layout
     * disabled them.
     */
    public final void requestFocus() {
        if (mEtEdit != null) {
            mEtEdit.setFocusable(true);
            mEtEdit.setFocusableInTouchMode(true);
            mEtEdit.requestFocus();
        }
    }

    public final void showSoftInput() {
        requestFocus();
        if (mEtEdit != null) {
            // The 200ms delay gives the freshly shown window time to attach the edit text before
            // the input method is asked to show.
            mEtEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputManager.showSoftInput(mEtEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    public void hideSoftInput() {
        requestFocus();
        // Without a window token (the view is not attached), there is nothing to hide and the call
        // is skipped.
        IBinder binder = mEtEdit.getWindowToken();
        if (binder != null) {
            mInputManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * Treats landscape orientation as full screen. Status bar subtraction and notch padding depend
     * on this.
     */
    public final boolean isFullScreen() {
        return getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A null or empty bg restores the default translucent color. Any other value goes through
     * Color.parseColor, which throws on an unparseable string. Backgrounds that are not
     * GradientDrawable are left unchanged.
     */
    public final void changeEditBg(String bg) {
        if (null != mEditBg) {
            Drawable drawable = mEditBg.getBackground();
            if (drawable instanceof GradientDrawable) {
                int color = getResources().getColor(R.color.newbee_ffffff_05);
                if (!TextUtils.isEmpty(bg)) {
                    color = Color.parseColor(bg);
                }
                ((GradientDrawable) drawable).setColor(color);
            }
        }
    }

    /**
     * Implemented by the host: send is called only after the length and empty checks pass, and
     * onDismiss is called on every dismissal.
     */
    public interface ICallback {
        void onDismiss();

        void send();
    }

    /**
     * Holds the dialog weakly, so queued delayed messages do not keep a closed dialog alive.
     * Messages that arrive after it is collected are dropped.
     */
    public static class InnerHandler extends Handler {
        public WeakReference<BarrageInputDialog> mWeakRef;

        public InnerHandler(BarrageInputDialog inputDialog) {
            mWeakRef = new WeakReference<>(inputDialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BarrageInputDialog inputDialog = mWeakRef.get();
            if (inputDialog == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_LAYOUT:
                    inputDialog.handleRelayout(msg.arg1);
                    break;

                case MSG_OPEN_TAB:
                    inputDialog.handleOpenTab((View) msg.obj);
                    break;

                case MSG_FINGER_TIPS_TIME:
                    inputDialog.updateFingerTipsTimeText((int) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
