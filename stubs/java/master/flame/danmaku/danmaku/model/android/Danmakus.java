/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): a plain
 * list of danmakus. Callers that share one across threads lock obtainSynchronizer().
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Object lock = new Object();

    public Danmakus() {
    }

    public boolean addItem(BaseDanmaku item) {
        return item != null && items.add(item);
    }

    public Object obtainSynchronizer() {
        return lock;
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
