/*
 * Keeps bitmaps in a bounded in-memory map keyed by string id, and every public method is
 * synchronized on the cache. Each hit in a(String) is reported to the eviction strategy. An insert
 * into a full map first evicts one entry chosen by that strategy. The default strategy c drops the
 * entry read or inserted longest ago.
 */
package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class h implements d {

    private Map<String, a> c = new HashMap<String, a>();
    private b b;
    /**
     * Maximum entry count; once the map holds this many, each new id evicts one entry first.
     */
    private int a;

    public h(int maxSize) {
        this(maxSize, null);
    }

    public h(int maxSize, b strategy) {
        this.a = maxSize;
        this.b = strategy;
        if (strategy == null) {
            this.b = new c();
        }
    }

    public synchronized Bitmap a(String id) {
        a entry = c.get(id);
        if (entry != null) {
            b.a(entry);
            return entry.a;
        }
        return null;
    }

    @Override
    public synchronized void a(String id, Bitmap bmp) {
        // An id already present is left as is, so a second bitmap for it is not stored.
        if (!c(id)) {
            // With a = 2 and ids x, y cached, inserting z first removes the strategy's pick, so
            // the size stays 2.
            if (c.size() >= a) {
                String k = b.a(c);
                // Eviction also recycles the bitmap, so callers must not keep drawing one after it
                // leaves the cache.
                b(k);
            }
            a entry = new a();
            entry.b = 1;
            entry.c = System.currentTimeMillis();
            entry.a = bmp;
            c.put(id, entry);
        }
    }

    public synchronized void b(String id) {
        a entry = c.remove(id);
        if ((entry != null) && (entry.a != null) && (!entry.a.isRecycled())) {
            entry.a.recycle();
        }
    }

    public synchronized boolean c(String id) {
        return c.get(id) != null;
    }

    static class a {
        public Bitmap a;
        public int b;
        public long c;
    }

    public interface b {
        String a(Map<String, a> entries);

        void a(a entry);
    }

    public static class c implements b {
        // picks the key whose entry was accessed longest ago
        @Override
        public String a(Map<String, a> entries) {
            String evictKey = null;
            a target = null;
            for (String key : entries.keySet()) {
                a entry = entries.get(key);
                // Strict less-than keeps the first entry seen when times tie; an empty map yields
                // null.
                if ((target == null) || (entry.c < target.c)) {
                    target = entry;
                    evictKey = key;
                }
            }
            return evictKey;
        }

        @Override
        public void a(a entry) {
            entry.b++;
            entry.c = System.currentTimeMillis();
        }
    }
}
