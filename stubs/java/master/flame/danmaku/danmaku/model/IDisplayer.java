/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the surface
 * danmakus are drawn on, as a parser sees it.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int getWidth();

    int getHeight();
}
