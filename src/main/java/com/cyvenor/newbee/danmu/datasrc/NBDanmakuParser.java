/*
 * Turns the current buffer of an NBDanmakuSource into items for the danmaku library. load only
 * stores the source. parse reads the source's data() window and builds each item through
 * RenderManager. It applies the context's global flags, sets the text shadow color to 0, and adds
 * the item to mResult. mResult is kept across parse calls, so items from successive windows
 * accumulate in it rather than replacing earlier ones.
 */
package com.cyvenor.newbee.danmu.datasrc;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;
import com.cyvenor.newbee.danmu.manager.RenderManager;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * 数据转换--前景&底色
 */

public class NBDanmakuParser extends BaseDanmakuParser {

    public Danmakus mResult = new Danmakus();

    @Override
    @Nullable
    public IDanmakus parse() {
        IDataSource dataSource = mDataSource;
        if (dataSource == null) return null;
        // Any other kind of data source yields null, because only NBDanmakuSource exposes the
        // entity read below.
        if (!(dataSource instanceof NBDanmakuSource)) return null;
        NBDanmakusEntity entity = ((NBDanmakuSource)dataSource).data();
        if (entity == null) return null;
        if (entity == null) return null;
        List<NBDanmakusEntity.ItemInfo> list = entity.items;
        // An empty window returns null instead of the accumulated mResult.
        if (list.isEmpty()) {
            return null;
        }
        for (NBDanmakusEntity.ItemInfo item : list) {
            BaseDanmaku baseDanmaku = createDanmaku(item);
            if (baseDanmaku != null) {
                baseDanmaku.flags = mContext.mGlobalFlagValues;
                baseDanmaku.textShadowColor = 0;
                // Adds under mResult's own synchronizer, so each add is serialized with any other
                // code holding that lock.
                synchronized (mResult.obtainSynchronizer()) {
                    mResult.addItem(baseDanmaku);
                }
            }
        }
        return mResult;
    }

    private BaseDanmaku createDanmaku(NBDanmakusEntity.ItemInfo item){
        BaseDanmaku baseDanmaku = RenderManager.getInstance().createDanmaku(mContext, item);
        return baseDanmaku;
    }

    @Override
    public IDanmakus getDanmakus() {
        IDanmakus result = super.getDanmakus();
        // Falls back to a new empty Danmakus, so callers never receive null from this method.
        if (null == result) {
            result = new Danmakus();
        }
        return result;
    }

    @Override
    public BaseDanmakuParser load(IDataSource<?> dataSource){
        // Only stores the source; nothing is read until parse runs.
        mDataSource = dataSource;
        return this;
    }

    @Override
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        super.setDisplayer(disp);
        return this;
    }
}
