/*
 * Shows a titled list of playback switches whose starting states are read from NBSetting. The
 * constructor inflates the layout and sets up the list. initData then builds the items, binds them
 * to an NBSettingAdapter and routes each switch change, by its code, to the matching NBSetting
 * setter and a click report. The item codes in assignSettingDataSet and the cases in onChange must
 * stay in step.
 */
package com.cyvenor.newbee.ui.view.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.collectdata.NBClickEvent;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.model.me.NBSettingItemData;
import com.cyvenor.newbee.ui.adapter.NBSettingAdapter;
import com.cyvenor.newbee.ui.adapter.i.OnSettingChangeListener;
import com.cyvenor.newbee.ui.view.recyclerview.RecyclerViewUtil;
import com.cyvenor.newbee.ui.view.recyclerview.decoration.VerticalListItemDecoration;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class NewBeeMePlaySettingContainer extends SkinCompatFrameLayout {
    public Context mContext;
    public TextView mTextView;
    public RecyclerView mSettingList;
    public List<NBSettingItemData> mSettingDataSet;
    public NBSettingAdapter mSettingAdapter;

    public NewBeeMePlaySettingContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeMePlaySettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The views must be found before initData runs, because it sets the adapter on
        // mSettingList and writes the title into mTextView.
        View root = FrameLayout.inflate(context, R.layout.newbee_view_me_play_setting, this);
        mTextView = root.findViewById(R.id.play_setting_title);
        mSettingList = root.findViewById(R.id.play_setting_list);
        RecyclerViewUtil.removeSimpleAnimator(mSettingList);
        mSettingList.addItemDecoration(new VerticalListItemDecoration(getContext(), 6.0F, 0));
        initData();
    }

    public void initData() {
        mSettingDataSet = assignSettingDataSet();
        mSettingAdapter = new NBSettingAdapter(getContext(), mSettingDataSet);
        mSettingList.setAdapter(mSettingAdapter);
        mSettingAdapter.setOnSettingChangeListener(new OnSettingChangeListener() {
            @Override
            public void onChange(int code, boolean isOpen) {
                // Each code maps to one report pos and, except code 6, one NBSetting setter.
                // isOpen is reported as 1 or 0, and codes without a case are ignored. Code 3 saves
                // the setting before reporting, while the others report first.
                switch (code) {
                    case 1:
                        reportItemClick(70, isOpen ? 1 : 0);
                        NBSetting.setAutoPlayInMobileNet(isOpen);
                        break;
                    case 2:
                        reportItemClick(71, isOpen ? 1 : 0);
                        NBSetting.setPlayWithoutHistory(isOpen);
                        break;
                    case 3:
                        NBSetting.setAutoSeekHeaderFooter(isOpen);
                        reportItemClick(72, isOpen ? 1 : 0);
                        break;
                    case 4:
                        reportItemClick(73, isOpen ? 1 : 0);
                        NBSetting.setFitterLandscapePlay(isOpen);
                        break;
                    case 5:
                        reportItemClick(75, isOpen ? 1 : 0);
                        NBSetting.setSpecialRecommend(isOpen);
                        break;
                    case 6:
                        reportItemClick(74, isOpen ? 1 : 0);
                        break;
                    case 7:
                        reportItemClick(76, isOpen ? 1 : 0);
                        NBSetting.setPush(isOpen);
                    default:
                        break;
                }
            }
        });
        mTextView.setText(mContext.getResources().getString(R.string.newbee_play_setting));
    }


    /**
     * Rebuilt from the current NBSetting values on each call, so the switches show the stored
     * state. The codes are 1 to 5 and 7; code 6 has no row here, so its report-only case in
     * onChange has no matching item.
     */
    public final ArrayList<NBSettingItemData> assignSettingDataSet() {
        ArrayList<NBSettingItemData> datas = new ArrayList<>();
        datas.add(new NBSettingItemData(1,
                mContext.getString(R.string.newbee_mobile_net_auto_paly),
                NBSetting.isAutoPlayInMobileNet()));
        datas.add(new NBSettingItemData(2,
                mContext.getString(R.string.newbee_play_without_history),
                NBSetting.isPlayWithoutHistory()));
        datas.add(new NBSettingItemData(3,
                mContext.getString(R.string.newbee_auto_seek_header_footer),
                NBSetting.isAutoSeekHeaderFooter()));
        datas.add(new NBSettingItemData(4,
                mContext.getString(R.string.newbee_landcape_play_fitter),
                NBSetting.isFitterLandscapePlay()));
        datas.add(new NBSettingItemData(5,
                mContext.getString(R.string.newbee_special_recommend),
                NBSetting.isSpecialRecommend()));
        datas.add(new NBSettingItemData(7,
                mContext.getString(R.string.newbee_push_switch),
                NBSetting.isPush()));
        return datas;
    }

    /**
     * Sends one click event with the given pos and a status field of 1 for on or 0 for off. For
     * example, turning code 1 on reports pos 70 with status 1.
     */
    public final void reportItemClick(int pos, int open) {
        NBClickEvent clickEvent = NBClickEvent.create();
        clickEvent.setPos(pos);
        clickEvent.addLob("status", open);
        clickEvent.report();
    }
}
