/*
 * Wraps one NBDanmakuSource per video and clip. init always creates a fresh source, and the other
 * methods forward to it; release destroys it and drops it. Each forwarding call does nothing, or
 * returns null, when init has not run or release already has.
 */
package com.cyvenor.newbee.danmu.datasrc;

import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;

import java.util.List;

/**
 * 弹幕数据加载
 */

public class NBDanmakuLoader {

    public NBDanmakuSource mDataSource;


    public void init(String videoId, String clipId) {
        mDataSource = new NBDanmakuSource(videoId, clipId);
    }

    public NBDanmakuSource getBufferSource(long position) {
        if (mDataSource == null)
            return null;

        // The returned window is discarded here, but the call still replaces the source's current
        // buffer and trims its pool before the source is returned.
        mDataSource.getBufferByPosition(position);
        return mDataSource;
    }

    public List<NBDanmakusEntity.ItemInfo> getBufferList(long position) {
        if (mDataSource == null)
            return null;

        NBDanmakusEntity entity = mDataSource.getBufferByPosition(position);
        if (entity == null) return null;

        return entity.items;
    }

    public void requestBarrage(long position) {
        if (mDataSource != null) {
            // No callback is passed, so results only land in the source's buffers.
            mDataSource.request(null, position);
        }
    }

    public void setCurrentPosition(int position) {
        if (mDataSource != null) {
            mDataSource.setCurrentPosition(position);
        }
    }

    public void release() {
        if (mDataSource != null) {
            mDataSource.destroy();
            mDataSource = null;
        }
    }
}
