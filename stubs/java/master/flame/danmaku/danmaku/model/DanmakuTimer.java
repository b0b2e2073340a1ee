/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the danmaku
 * clock's current time, handed to DrawHandler.Callback.updateTimer each frame.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public void update(long millisecond) {
        currMillisecond = millisecond;
    }
}
