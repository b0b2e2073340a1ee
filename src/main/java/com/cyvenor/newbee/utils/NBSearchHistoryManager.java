/*
 * Keeps search keywords as one list in the NBKV key-value store under a single key, serialized by
 * Gson as a JSON array. On first use, load reads the list into mHistories, and later changes edit
 * it in memory. Each change writes the whole list back through save. Every public method is
 * synchronized on the single instance, so the cached list is only touched under that lock.
 */
package com.cyvenor.newbee.utils;

import android.text.TextUtils;

import com.cyvenor.newbee.bcal.kv.NBKV;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Local search history, newest first, one entry per keyword. Kept in the key-value store as a
 * JSON array.
 */
public class NBSearchHistoryManager {

    private static final String KEY_SEARCH_HISTORY = "search_history";

    /**
     * Volatile so that the double-checked creation in getIns publishes a fully built instance.
     */
    private static volatile NBSearchHistoryManager sIns;

    private final Gson mGson = new Gson();
    private List<String> mHistories;

    public static NBSearchHistoryManager getIns() {
        if (sIns == null) {
            synchronized (NBSearchHistoryManager.class) {
                if (sIns == null) {
                    sIns = new NBSearchHistoryManager();
                }
            }
        }
        return sIns;
    }

    private NBSearchHistoryManager() {
    }

    /**
     * A copy of the stored keywords, newest first.
     */
    public synchronized List<String> getHistories() {
        return new ArrayList<>(load());
    }

    /**
     * Puts the keyword at the front; an earlier entry of the same keyword is dropped.
     */
    public synchronized void putHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> histories = load();
        // Example: [b, a, c] with "a" becomes [a, b, c].
        histories.remove(keyword);
        histories.add(0, keyword);
        save();
    }

    public synchronized void delete(String keyword) {
        if (load().remove(keyword)) {
            save();
        }
    }

    public synchronized void deleteAll() {
        load().clear();
        save();
    }

    private List<String> load() {
        if (mHistories == null) {
            List<String> stored = null;
            String json = NBKV.getString(KEY_SEARCH_HISTORY, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    stored = mGson.fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // A missing key, unreadable JSON or a JSON null all give an empty list; stored text
            // that failed to parse is overwritten by the next save.
            mHistories = stored != null ? new ArrayList<>(stored) : new ArrayList<>();
        }
        return mHistories;
    }

    private void save() {
        NBKV.putString(KEY_SEARCH_HISTORY, mGson.toJson(mHistories));
    }
}
