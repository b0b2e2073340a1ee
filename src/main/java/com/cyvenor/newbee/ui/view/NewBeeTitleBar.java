/*
 * A title bar that inflates a layout holding a back button and a title text, set up from XML
 * attributes. The constructor reads the attributes into fields first and then calls init, which
 * inflates the layout and applies those fields, so initAttr must run before init. On a skin
 * change, applySkin checks the left icon id again and reloads its drawable as the button
 * background. setLeftButtonOnClickListener wraps the caller's listener.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.NBViewCompat;

import skin.support.content.res.SkinCompatVectorResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatRelativeLayout;

/**
 * @Description: 标题栏
 */
public class NewBeeTitleBar extends SkinCompatRelativeLayout {

    public TextView mTitleTv;
    public Button mLeftBtn;
    public String mTitle;
    public float mLeftIconWidth;
    public float mLeftIconHeight;
    public int mLeftIcon;

    public NewBeeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        init();
    }

    /**
     * Without attributes the fields keep their defaults: a null title, zero icon size and no icon.
     */
    public final void initAttr(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NewBeeTitleBar);

        if (typedArray == null) {
            return;
        }

        // The sizes come back in pixels, and a missing size attribute gives 0.
        mTitle = typedArray.getString(R.styleable.NewBeeTitleBar_newbee_title_text);
        mLeftIconWidth = typedArray.getDimension(R.styleable.NewBeeTitleBar_newbee_left_icon_width, 0);
        mLeftIconHeight = typedArray.getDimension(R.styleable.NewBeeTitleBar_newbee_left_icon_height, 0);
        mLeftIcon = typedArray.getResourceId(R.styleable.NewBeeTitleBar_newbee_left_icon, 0);
        typedArray.recycle();
    }

    /**
     * 修改标题栏文字
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public final void applyLeftBtnResource() {
        // The skin helper's result replaces mLeftIcon, so later skin passes start from it; a zero
        // result leaves the button background unchanged.
        mLeftIcon = SkinCompatHelper.checkResourceId(mLeftIcon);
        if (mLeftIcon != 0) {
            Drawable drawable = SkinCompatVectorResources.getDrawableCompat(getContext(), mLeftIcon);
            if (drawable != null) {
                mLeftBtn.setBackground(drawable);
            }
        }
    }

    /**
     * 初始化内部布局
     */
    public final void init() {
        // The layout is inflated with this bar as its parent, so its children are attached here
        // and can be found by id next.
        RelativeLayout.inflate(getContext(), R.layout.newbee_view_title_bar, this);
        mLeftBtn = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.title);

        applyLeftBtnResource();

        ViewGroup.LayoutParams layoutParams = mLeftBtn.getLayoutParams();
        // The casts cut off fractional pixels; if the size attributes were absent, both width and
        // height become 0.
        layoutParams.width = (int) mLeftIconWidth;
        layoutParams.height = (int) mLeftIconHeight;
        mLeftBtn.setLayoutParams(layoutParams);

        mTitleTv.setText(mTitle);
        NBViewCompat.animatorScale(mLeftBtn);
        // The back button gets a larger tap area than its drawn size, with 50 passed as the
        // amount.
        NBViewCompat.expandTouchArea(mLeftBtn, 50);

    }

    /**
     * 左侧按钮点击事件监听
     */
    public void setLeftButtonOnClickListener(final View.OnClickListener listener) {
        // The wrapper is installed even for a null listener, so a click then does nothing.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public void applySkin() {
        // The superclass re-skins the bar itself first, then the back button gets the icon for the
        // new skin.
        super.applySkin();
        applyLeftBtnResource();
    }
}
