/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): flags a
 * DanmakuContext shares with its danmakus. The measure version goes up when a setting changes how
 * danmakus are drawn; danmakus measured under an older version are measured again.
 */
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
    private int measureVersion;

    public int getMeasureVersion() {
        return measureVersion;
    }

    public void updateMeasureVersion() {
        measureVersion++;
    }
}
