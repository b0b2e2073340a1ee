/*
 * Stand-in for the DanmakuFlameMaster library (fork; not served by any registry here): draws each
 * danmaku through a view, like a list adapter: the subclass gives a view type per danmaku, creates
 * a ViewHolder per type (one is kept and reused for every danmaku of that type) and binds the
 * danmaku to it; the holder's view is measured, laid out and drawn where the danmaku is.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer extends BaseCacheStuffer {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        public void layout(int left, int top, int right, int bottom) {
            itemView.layout(left, top, right, bottom);
        }
    }

    private final SparseArray<ViewHolder> holders = new SparseArray<>();

    /** position: the danmaku's index (the order in which the view received it). */
    public abstract int getItemViewType(int position, BaseDanmaku danmaku);

    public abstract ViewHolder onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, ViewHolder viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    @Override
    public void measure(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config) {
        ViewHolder holder = bind(danmaku, config);
        if (holder == null) {
            danmaku.paintWidth = 0;
            danmaku.paintHeight = 0;
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.measure(unspecified, unspecified);
        danmaku.paintWidth = holder.itemView.getMeasuredWidth();
        danmaku.paintHeight = holder.itemView.getMeasuredHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                            AndroidDisplayer.DisplayerConfig config) {
        ViewHolder holder = bind(danmaku, config);
        if (holder == null) return;
        int width = (int) Math.max(danmaku.paintWidth, 0);
        int height = (int) Math.max(danmaku.paintHeight, 0);
        holder.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        holder.layout(0, 0, width, height);
        int save = canvas.save();
        canvas.translate(left, top);
        holder.itemView.draw(canvas);
        canvas.restoreToCount(save);
    }

    private ViewHolder bind(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config) {
        int viewType = getItemViewType(danmaku.index, danmaku);
        ViewHolder holder = holders.get(viewType);
        if (holder == null) {
            holder = onCreateViewHolder(viewType);
            if (holder == null) return null;
            // The view has no parent; wrap-content params let it be measured again after each bind.
            if (holder.itemView.getLayoutParams() == null) {
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            holders.put(viewType, holder);
        }
        onBindViewHolder(viewType, holder, danmaku, config, config.paint);
        return holder;
    }
}
