/*
 * Base for the mark (collect) control used by the player: a CheckBox together with a text label.
 * Subclasses inflate their own layout and return those two views. Tapping the box animates it,
 * flips the internal mark flag, sets the matching label and reports the new state to the
 * OnOptListener. setMarkStatus sets the state from outside without notifying the listener.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.ui.view.i.IDataBindView;
import com.cyvenor.newbee.ui.view.player.i.OnOptListener;
import com.cyvenor.newbee.utils.NBViewCompat;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 收藏
 */

public abstract class NBOperationView extends SkinCompatLinearLayout implements IDataBindView {

    public OnOptListener mOptListener;
    /**
     * Source of truth for toggleMark. The CheckBox keeps its own checked state, which
     * getMarkStatus reads instead of this flag.
     */
    public boolean mMark;

    public abstract CheckBox markView();
    public abstract TextView markTextView();

    public NBOperationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation runs before init so that markView() returns a bound view. Subclass binding
        // fields have no initializer, so a value assigned here during the super constructor is
        // kept.
        onCreateDataBinding(LayoutInflater.from(getContext()));
        init();
    }

    /**
     * Overrides must call super, or tapping the box stops toggling the mark.
     */
    @CallSuper
    public void init() {
        markView().setOnClickListener(view -> toggleMark());
    }

    public void setOnOptListener(OnOptListener listener) {
        mOptListener = listener;
    }

    public boolean getMarkStatus() {
        return markView().isChecked();
    }

    /**
     * Sets the flag, box and label together but does not call mOptListener.
     */
    public void setMarkStatus(boolean mark) {
        mMark = mark;
        markView().setChecked(mark);
        if (mark) {
            markTextView().setText(R.string.newbee_marked);
        } else {
            markTextView().setText(R.string.newbee_mark);
        }
    }

    public final void toggleMark() {
        NBViewCompat.markAnimator(markView());
        // Branches on mMark rather than on the box's own checked state. For example, with mMark
        // false a tap sets the label to newbee_marked and reports onMark(true).
        if (mMark) {
            markTextView().setText(R.string.newbee_mark);
            mMark = false;
            if (mOptListener != null) {
                mOptListener.onMark(false);
            }
        } else {
            markTextView().setText(R.string.newbee_marked);
            mMark = true;
            if (mOptListener != null) {
                mOptListener.onMark(true);
            }
        }
    }
}
