/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): a group of
 * danmakus (a parse result, or the danmakus under a tap).
 */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
