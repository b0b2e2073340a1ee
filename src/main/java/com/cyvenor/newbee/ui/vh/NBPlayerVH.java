/*
 * Holds one feed player row, built from either a portrait or a landscape data binding, plus the
 * player attached to that row and a scene serial number. Each constructor sets one binding and
 * leaves the other null, and getDataBinding returns whichever is set as a generic binding.
 * setNbPlayer stores a player, stamps it with the row's layout position and installs a first-frame
 * listener. resetPlayer detaches and resets that player, then drops the reference.
 */
package com.cyvenor.newbee.ui.vh;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.databinding.NewbeeItemFeedPlayerBinding;
import com.cyvenor.newbee.databinding.NewbeeItemFeedPlayerLandscapeBinding;

// ViewHolder —— 持有播放器
public class NBPlayerVH extends RecyclerView.ViewHolder {

    /**
     * Set only by the portrait constructor and null in a landscape holder; the landscape field
     * mirrors this.
     */
    private NewbeeItemFeedPlayerBinding portraitBinding;
    private NewbeeItemFeedPlayerLandscapeBinding landscapeBinding;

    public NBPlayerVH(NewbeeItemFeedPlayerBinding portraitBinding) {
        super(portraitBinding.getRoot());
        this.portraitBinding = portraitBinding;
    }

    public NBPlayerVH(NewbeeItemFeedPlayerLandscapeBinding landscapeBinding) {
        super(landscapeBinding.getRoot());
        this.landscapeBinding = landscapeBinding;
    }

    public NewbeeItemFeedPlayerBinding getPortraitBinding() {
        return portraitBinding;
    }

    public NewbeeItemFeedPlayerLandscapeBinding getLandscapeBinding() {
        return landscapeBinding;
    }

    /**
     * Prefers the portrait binding, then the landscape one, and returns null only if neither
     * constructor value was kept.
     */
    public ViewDataBinding getDataBinding() {
        if (getPortraitBinding() != null) {
            return getPortraitBinding();
        } else if (getLandscapeBinding() != null) {
            return getLandscapeBinding();
        } else {
            return null;
        }
    }

    /**
     * With no player attached it returns at once. Otherwise it detaches and resets the player,
     * sets its config url flag to false and clears the field, so getNbPlayer returns null
     * afterwards. An exception is printed rather than thrown, and the field then stays set.
     */
    public void resetPlayer() {
        try {
            if (nbPlayer == null) {
                return;
            }
            nbPlayer.detach();
            nbPlayer.reset();
            nbPlayer.setConfigUrl(false);
            nbPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器
     */
    private NBPlayer nbPlayer;

    public NBPlayer getNbPlayer() {
        return nbPlayer;
    }

    /**
     * Passing null clears the field without detaching or resetting the previous player. The index
     * is the layout position at the moment of this call.
     */
    public void setNbPlayer(NBPlayer nbPlayer) {
        this.nbPlayer = nbPlayer;
        if (nbPlayer == null) {
            return;
        }
        nbPlayer.setIndex(getLayoutPosition());
        // 首帧到来时若正在播放则暂停
        nbPlayer.setOnFirstFrameListener(() -> {
            // The lambda captures the parameter, not the field, so it keeps acting on this player
            // even after the holder is given another one or reset.
            if (nbPlayer.isPlaying()) {
                nbPlayer.pause();
            }
        });
    }

    /**
     * 场景序列号
     * -1 代表未设置
     */
    private int serialNo = -1;

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }
}
