/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the danmaku
 * view's listener for taps on danmakus. Each call gets the danmakus under the touch; the fork
 * adds the double tap (with BaseDanmaku.event_x/event_y set to the tap point).
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onDanmakuDoubleClick(IDanmakus danmakus);
    }
}
