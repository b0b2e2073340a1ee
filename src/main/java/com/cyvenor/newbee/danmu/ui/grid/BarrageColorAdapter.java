/*
 * Binds each TextColor to a circular color swatch in a grid, and a tap on a swatch selects or
 * clears the shared color held by ColorManager. convert draws the swatch from the item's two color
 * strings and its content value. It outlines the swatch when the item's id matches the manager's
 * current color id. It also installs a click handler that toggles that selection and then notifies
 * the optional ICallback.
 */
package com.cyvenor.newbee.danmu.ui.grid;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.danmu.entity.TextColor;
import com.cyvenor.newbee.danmu.manager.ColorManager;
import com.cyvenor.newbee.danmu.ui.ColorfulCircleView;

import java.util.List;

public class BarrageColorAdapter extends BaseQuickAdapter<TextColor, BaseViewHolder> {

    public Context mContext;
    public ICallback mCallback;
    public boolean isFullScreen;

    public BarrageColorAdapter(List<TextColor> data, Context context, boolean isFullScreen) {
        super(R.layout.newbee_player_input_barrage_color_item, data);
        // A null context skips storing both fields, which leaves isFullScreen false.
        if (context == null)
            return;
        this.mContext = context;
        this.isFullScreen = isFullScreen;
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    /**
     * Notified after any selection change made by a tap; it is registered through setCallback.
     */
    public interface ICallback {
        void onClick();
    }

    @Override
    public void convert(BaseViewHolder helper, TextColor item) {
        if (item == null)
            return;
        ColorfulCircleView ccvView = helper.getView(R.id.ccv_input_barrage_color_view);
        ccvView.setColor(ColorManager.getInstance().getColorString(item.color_left), ColorManager.getInstance().getColorString(item.color_right), item.color_content);
        if (item.id == ColorManager.getInstance().getColorId()) {
            ccvView.setDrawStoke(true);
        } else {
            ccvView.setDrawStoke(false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the color that is already selected clears the selection by passing null
                // to ColorManager.
                if (item.id == ColorManager.getInstance().getColorId()) {
                    ccvView.setDrawStoke(false);
                    ColorManager.getInstance().setColor(null);
                    if (mCallback != null) {
                        mCallback.onClick();
                    }
                } else {
                    // A different color is applied only when checkColor accepts it; otherwise
                    // nothing changes and the callback is not called.
                    if (ColorManager.getInstance().checkColor(item)) {
                            // Only this item's outline changes here; other swatches show the new
                            // selection when they are bound again.
                            ccvView.setDrawStoke(true);
                            ColorManager.getInstance().setColor(item);
                        if (mCallback != null) {
                            mCallback.onClick();
                        }
                    }
                }
            }
        });
        // Outside full screen the item's bottom padding is set to zero, while the other sides keep
        // their layout values.
        if (!isFullScreen) {
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(),helper.itemView.getPaddingTop(),helper.itemView.getPaddingRight(),0);
        }
    }

}
