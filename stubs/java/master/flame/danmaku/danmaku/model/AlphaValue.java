/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the alpha
 * bounds used for danmakus.
 */
package master.flame.danmaku.danmaku.model;

public final class AlphaValue {
    public static final int MAX = 255;
    public static final int TRANSPARENT = 0;

    private AlphaValue() {
    }
}
