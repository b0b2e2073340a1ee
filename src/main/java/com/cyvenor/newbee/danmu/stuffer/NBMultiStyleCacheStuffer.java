/*
 * Supplies views to the flame danmaku view cache. The ItemInfo tag of each danmaku picks a view
 * type, onCreateViewHolder inflates the normal layout, and onBindViewHolder fills in the text,
 * colors and a background from RenderManager. prepare runs before drawing: when an entry has an
 * avatar URL but no bitmap, it posts that URL to the handler given at construction. Every created
 * holder is also added to mViewHolders.
 */
package com.cyvenor.newbee.danmu.stuffer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;
import com.cyvenor.newbee.danmu.manager.BarrageHelper;
import com.cyvenor.newbee.danmu.manager.ColorManager;
import com.cyvenor.newbee.danmu.manager.RenderManager;
import com.cyvenor.newbee.danmu.ui.BarrageTextView;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

public class NBMultiStyleCacheStuffer extends ViewCacheStuffer {

    public Handler mHandler;
    /**
     * Each holder created is appended here, and no code in this class removes holders.
     */
    public ArrayList<ViewHolder> mViewHolders = new ArrayList<>(8);

    public NBMultiStyleCacheStuffer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public int getItemViewType(int position, BaseDanmaku item) {
        // The tag is the ItemInfo set by RenderManager.createDanmaku. A danmaku with no tag uses
        // view type 0; otherwise the entry's own type is the view type.
        NBDanmakusEntity.ItemInfo content = (NBDanmakusEntity.ItemInfo) item.tag;
        if (content == null) {
            return 0;
        }
        return content.type;
    }


    @Override
    @SuppressLint("SwitchIntDef")
    public ViewHolder onCreateViewHolder(int viewType) {
        FrameLayout contentLayout = new FrameLayout(NBApplication.getApp());
        NormalViewHolder result;
        // Both branches inflate the same newbee_item_danmaku_normal layout into a new FrameLayout,
        // so every view type gets a NormalViewHolder.
        switch (viewType) {
            case -1:
                contentLayout.addView(View.inflate(NBApplication.getApp(), R.layout.newbee_item_danmaku_normal, null));
                result = new NormalViewHolder(contentLayout);
                break;
            default:
                contentLayout.addView(View.inflate(NBApplication.getApp(), R.layout.newbee_item_danmaku_normal, null));
                result = new NormalViewHolder(contentLayout);
                break;
        }
        mViewHolders.add(result);
        return result;
    }

    @Override
    public void onBindViewHolder(int viewType, ViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint textPaint) {
        NBDanmakusEntity.ItemInfo content = (NBDanmakusEntity.ItemInfo) danmaku.tag;
        if (content == null || TextUtils.isEmpty(content.content)) {
            return;
        }
        // Only view types -1 and 0 are filled in; holders of any other type are left unbound.
        switch (viewType) {
            case -1:
            case 0:
                if (!(viewHolder instanceof NormalViewHolder)) {
                    return;
                }
                NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;
                // A fully transparent entry hides the root view but keeps its space, and its text
                // is not set.
                if (content.alpha == AlphaValue.TRANSPARENT) {
                    normalViewHolder.rootLayout.setVisibility(View.INVISIBLE);
                } else {
                    normalViewHolder.rootLayout.setVisibility(View.VISIBLE);
                    normalViewHolder.gtvText.setText(content.content);
                    // When v2_color is present, its left and right values are turned into color
                    // strings by ColorManager and passed as the two colors. Otherwise a fixed
                    // light gray is used.
                    if (null != content.v2_color) {
                        normalViewHolder.gtvText.setColor(
                                ColorManager.getInstance().getColorString(content.v2_color.color_left),
                                ColorManager.getInstance().getColorString(content.v2_color.color_right));
                    } else {
                        //白色
                        normalViewHolder.gtvText.setColor("#FFEEEEEE");
                    }
                    // The background is set on every bind. Type -1 gets the cached bordered
                    // drawable, while type 0 gets null, which clears any earlier background on a
                    // reused holder.
                    normalViewHolder.rootLayout.setBackground(RenderManager.getInstance().createBarrageBackground(viewType, null));

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        NBDanmakusEntity.ItemInfo content = (NBDanmakusEntity.ItemInfo) danmaku.tag;
        if (content == null) {
            return;
        }

        //起始 load head portrait
        if (TextUtils.isEmpty(content.avatar)) {
            return;
        }
        if (null != content.avatarBitmap) {
            return;
        }
        if (null != mHandler) {
            // Message.obtain(mHandler) makes the handler the message's target. sendToTarget then
            // delivers a message with what 3 and the avatar URL as obj to that handler, whatever
            // thread called prepare.
            Message message = Message.obtain(mHandler);
            message.what = 3;
            message.obj = content.avatar;
            message.sendToTarget();
        }
    }

    public static class NormalViewHolder extends ViewHolder {
        public final View rootLayout;
        public final BarrageTextView gtvText;

        /**
         * Both views are looked up by id inside the inflated layout; itemView is the FrameLayout
         * that wraps it.
         */
        public NormalViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_danmaku_layout);
            gtvText = itemView.findViewById(R.id.gtv_danmaku_normal);
        }

        @Override
        public void layout(int left, int top, int right, int bottom) {
            // Any exception thrown during layout is logged with BarrageHelper.saveLog and
            // swallowed, so it does not reach the danmaku drawing code.
            try {
                super.layout(left, top, right, bottom);
            } catch (Exception e) {
                BarrageHelper.saveLog("NormalViewHolder.layout: CRASH!");
                BarrageHelper.saveLog("NormalViewHolder.layout: " + e.getMessage());
            }
        }

        @Override
        public void measure(int widthSpec, int heightSpec) {
            try {
                // Calling forceLayout on the wrapper, root and text views makes measure compute
                // sizes again instead of reusing a cached measurement after the text changed.
                // Errors are logged and swallowed as in layout.
                itemView.forceLayout();
                rootLayout.forceLayout();
                gtvText.forceLayout();
                super.measure(widthSpec, heightSpec);
            } catch (Exception e) {
                BarrageHelper.saveLog("NormalViewHolder.measure: CRASH!");
                BarrageHelper.saveLog("NormalViewHolder.measure: " + e.getMessage());
            }
        }
    }
}
