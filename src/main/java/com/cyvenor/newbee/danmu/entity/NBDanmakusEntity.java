/*
 * Holds a batch of danmaku items as a plain list. clone() deep-copies the list and each item's
 * color objects, so a copy can be edited without touching the source. merge() upserts items by id
 * into one of two batches, either this one or the one passed in. Only the receiving batch's list
 * changes, and it keeps its order.
 */
package com.cyvenor.newbee.danmu.entity;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.AlphaValue;

public class NBDanmakusEntity implements Cloneable, Serializable {

    public List<ItemInfo> items;

    public static class ItemInfo implements Cloneable, Comparable<ItemInfo>, Serializable {
        public long id;
        public long time;
        public String content;
        public String videoId;

        public String avatar;
        /**
         * Transient, so Java serialization skips it and a deserialized item comes back with a null
         * bitmap; clone() shares the same bitmap reference.
         */
        public transient Bitmap avatarBitmap;

        public int type;

        public float left;
        public float right;
        public float top;
        public float bottom;

        public int padding = 0;

        public PureColor v2_background;
        public TextColor v2_color;
        public int v2_position;

        /**
         * Starts fully opaque, at the flame danmaku library's AlphaValue.MAX.
         */
        public int alpha = AlphaValue.MAX;

        @Override
        public Object clone() {
            ItemInfo item = null;
            try {
                // Object.clone copies fields shallowly, so the two color objects are then swapped
                // for their own clones; strings and the bitmap stay shared.
                item = (ItemInfo) super.clone();
                if (null != this.v2_background) {
                    item.v2_background = (PureColor) this.v2_background.clone();
                }
                if (null != this.v2_color) {
                    item.v2_color = (TextColor) this.v2_color.clone();
                }
            } catch (CloneNotSupportedException e) {
                // ItemInfo implements Cloneable, so Object.clone does not throw here; if it did,
                // item would stay null and null would be returned.
                System.out.println(e.toString());
            }
            return item;
        }

        @Override
        public int compareTo(@NonNull NBDanmakusEntity.ItemInfo o) {
            // Orders by time difference, e.g. time 5000 against 2000 gives 3000, so this item
            // sorts after the other.
            return (int) (this.time - o.time);
        }
    }


    @Override
    public Object clone() {
        NBDanmakusEntity danmakus = null;
        try {
            // The copy starts sharing this.items, so a fresh list of cloned items replaces it;
            // adding to or removing from the copy then leaves the original list alone.
            danmakus = (NBDanmakusEntity) super.clone();
            if (null == this.items) {
                // A null list stays null in the copy.
                return danmakus;
            }
            List<NBDanmakusEntity.ItemInfo> items = new ArrayList<>(this.items.size());
            for (NBDanmakusEntity.ItemInfo item : this.items) {
                items.add((NBDanmakusEntity.ItemInfo) item.clone());
            }
            danmakus.items = items;
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return danmakus;
    }

    /**
     * Upserts items by id. With isChange true, newDanmakus items go into this list; with false,
     * this batch's items go into the list of newDanmakus. Returns whichever batch received them.
     * Returns this unchanged when the new list is null or empty, or when both arguments are the
     * same object; returns newDanmakus when this list is null or empty.
     */
    public NBDanmakusEntity merge(NBDanmakusEntity newDanmakus, boolean isChange) {
        if (null == newDanmakus)
            return this;
        if (null == newDanmakus.items)
            return this;
        if (newDanmakus.items.size() <= 0)
            return this;
        if (newDanmakus == this)
            return this;

        if (null == this.items || this.items.size() <= 0)
            return newDanmakus;

        // oldSrc is the batch that receives items and is returned; newSrc only supplies them.
        // isChange picks which side is which.
        NBDanmakusEntity oldSrc = this;
        NBDanmakusEntity newSrc = newDanmakus;
        if (!isChange) {
            oldSrc = newDanmakus;
            newSrc = this;
        }

        // For each incoming item, a linear search finds the first target item with the same id. A
        // match is replaced at its index; otherwise the item is appended. Example: target ids
        // [1,2] and incoming [2,3] give [1, incoming 2, 3].
        int newCount = newSrc.items.size();
        for (int i = 0; i < newCount; i++) {
            ItemInfo danmaku = newSrc.items.get(i);
            boolean isRepeat = false;
            // Re-read each pass, so items appended earlier are searched too; a repeated id within
            // the incoming list replaces its own earlier copy instead of adding it twice.
            int oldCount = oldSrc.items.size();
            int oldIndex = -1;
            for (int j = 0; j < oldCount; j++) {
                ItemInfo originDanmaku = oldSrc.items.get(j);
                if (originDanmaku.id == danmaku.id) {
                    isRepeat = true;
                    oldIndex = j;
                    break;
                }
            }
            if (isRepeat) {
                // set keeps the old position; the incoming object itself is stored, not a clone,
                // so both batches now share it.
                oldSrc.items.set(oldIndex, danmaku);
            } else {
                oldSrc.items.add(danmaku);
            }
        }
        return oldSrc;
    }
}
