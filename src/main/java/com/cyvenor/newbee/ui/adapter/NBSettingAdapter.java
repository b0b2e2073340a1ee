/*
 * Lists settings rows, each with a title and a switch, on NBBaseAdapter. The switch's listener is
 * attached once, when the holder is created, and finds the current item by layout position when
 * the switch is toggled. Only user presses are passed to OnSettingChangeListener, so the
 * setChecked call made during binding does not report a change.
 */
package com.cyvenor.newbee.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.me.NBSettingItemData;
import com.cyvenor.newbee.ui.adapter.i.OnSettingChangeListener;
import com.cyvenor.newbee.ui.base.NBBaseAdapter;

import java.util.List;

public class NBSettingAdapter extends NBBaseAdapter<NBSettingAdapter.NBSettingViewHolder, NBSettingItemData> {

    /**
     * Optional; while it is null, toggles update the switch but are not reported.
     */
    private OnSettingChangeListener mSettingChangeListener;

    public NBSettingAdapter(Context context, List<NBSettingItemData> list) {
        super(context, list);
    }

    public void setOnSettingChangeListener(OnSettingChangeListener settingChangeListener) {
        mSettingChangeListener = settingChangeListener;
    }

    @NonNull
    @Override
    public NBSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final NBSettingViewHolder viewHolder = new NBSettingViewHolder(inflate(R.layout.newbee_item_setting, parent));
        // Attached here rather than in onBindViewHolder, so each holder gets one listener that
        // looks up its item at toggle time, whatever item the holder now shows.
        viewHolder.switcher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked in onBindViewHolder also fires this listener; such calls are not pressed,
            // so they are dropped here.
            if (!buttonView.isPressed()) {
                return;
            }
            int position = viewHolder.getLayoutPosition();
            // A negative position (no position) means the holder is not laid out, so there is no
            // item to report.
            if (position < 0) {
                return;
            }
            NBSettingItemData data = getItemData(viewHolder.getLayoutPosition());
            if (mSettingChangeListener != null) {
                mSettingChangeListener.onChange(data.getSettingItem(), isChecked);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NBSettingViewHolder holder, int position) {
        NBSettingItemData itemData = getItemData(position);
        if (itemData == null) {
            return;
        }
        holder.title.setText(itemData.getItemText());
        // Restores the stored state on every bind, so a reused switch does not keep the previous
        // row's state.
        holder.switcher.setChecked(itemData.isItemChecked());
    }


    public static class NBSettingViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        @SuppressLint("UseSwitchCompatOrMaterialCode")
        private final Switch switcher;

        public NBSettingViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            switcher = itemView.findViewById(R.id.switcher);
        }
    }

}
