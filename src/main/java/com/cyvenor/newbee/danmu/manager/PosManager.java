/*
 * Holds the shared position-choice state for danmaku. initPosition turns the Ft and Fb entry
 * buttons off from a hide list and takes the Ft and Fb entries from a position list. clear
 * restores the button and flag defaults. All state is kept in public fields of the one instance
 * that LazyHolder creates.
 */
package com.cyvenor.newbee.danmu.manager;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.danmu.entity.BarrageApiConfigEntity;

import java.util.List;

public class PosManager {

    public BarrageApiConfigEntity.Data.Pos mFbPosData;
    public BarrageApiConfigEntity.Data.Pos mFtPosData;
    public int mCurPosType = 0;
    public boolean isShowFtBtn = true;
    public boolean isShowFbBtn = true;
    public boolean isShowFtFlag = true;
    public boolean isShowFbFlag = true;
    private PosManager() {
    }

    public static PosManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * A non-null hide list can only turn the button flags off: "pos_up" hides the Ft button and
     * "pos_down" hides the Fb button. Only clear sets them back to true.
     */
    public void initPosition(@NonNull List<String> hideList, @NonNull List<BarrageApiConfigEntity.Data.Pos> positionList) {
        //判断位置入口是否显示
        if (hideList == null) {
            isShowFtBtn = true;
            isShowFbBtn = true;
        } else {
            for (String hideConfig : hideList) {
                if (hideConfig != null) {
                    if (hideConfig.equals("pos_up")) {
                        isShowFtBtn = false;
                    } else if (hideConfig.equals("pos_down")) {
                        isShowFbBtn = false;
                    }
                }
            }
        }
        //判断位置标记是否显示
        if (positionList == null) {
            isShowFtFlag = false;
            isShowFbFlag = false;
            return;
        }
        // The entry with id 1 goes to mFtPosData and the entry with id 2 to mFbPosData. Other ids
        // are ignored, and a later entry with the same id replaces an earlier one.
        for (BarrageApiConfigEntity.Data.Pos posItem : positionList) {
            if (posItem != null) {
                if (posItem.id == 1) {
                    mFtPosData = posItem;
                } else if (posItem.id == 2) {
                    mFbPosData = posItem;
                }
            }
        }
    }

    public int getCurPosType() {
        return mCurPosType;
    }

    public void clear() {
        mCurPosType = 0;
        isShowFtBtn = true;
        isShowFbBtn = true;
        isShowFtFlag = true;
        isShowFbFlag = true;
    }

    public static class LazyHolder {
        public static final PosManager INSTANCE = new PosManager();
    }
}
