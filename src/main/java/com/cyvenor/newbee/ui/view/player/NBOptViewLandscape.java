/*
 * Landscape mark control: it inflates the landscape operation layout and returns its CheckBox and
 * label to NBOperationView, which handles the toggling.
 */
package com.cyvenor.newbee.ui.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.databinding.NewbeeViewPlayerOperationLandscapeBinding;

public class NBOptViewLandscape extends NBOperationView {

    /**
     * Assigned during the superclass constructor through onCreateDataBinding. It has no
     * initializer, so that value survives to the end of construction.
     */
    public NewbeeViewPlayerOperationLandscapeBinding mDB;

    public NBOptViewLandscape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NBOptViewLandscape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateDataBinding(LayoutInflater inflater) {
        // Called from the NBOperationView constructor before init, which then wires the click on
        // mDB.mark.
        mDB = DataBindingUtil.inflate(inflater, R.layout.newbee_view_player_operation_landscape, this, true);
    }

    @Override
    public CheckBox markView() {
        return mDB.mark;
    }

    @Override
    public TextView markTextView() {
        return mDB.markText;
    }
}
