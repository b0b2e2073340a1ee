/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): an outside
 * clock (the video player) the danmaku timer follows. While it reports SYNC_STATE_PLAYING the
 * timer runs along with it; SYNC_STATE_HALT holds the timer.
 */
package master.flame.danmaku.danmaku.model;

public abstract class AbsDanmakuSync {
    public static final int SYNC_STATE_HALT = 1;
    public static final int SYNC_STATE_PLAYING = 2;

    /** The outside clock's time in ms (negative: not known yet). */
    public abstract long getUptimeMillis();

    /** SYNC_STATE_HALT or SYNC_STATE_PLAYING. */
    public abstract int getSyncState();
}
