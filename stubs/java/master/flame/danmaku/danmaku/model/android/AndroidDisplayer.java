/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): the danmaku
 * view's surface: its size, and the paint settings (DisplayerConfig) the cache stuffer is given.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {

    public static class DisplayerConfig {
        /** Set up from the DanmakuContext style for the danmaku being drawn. */
        public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    private final DisplayerConfig config = new DisplayerConfig();
    private int width;
    private int height;

    public DisplayerConfig getConfig() {
        return config;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
