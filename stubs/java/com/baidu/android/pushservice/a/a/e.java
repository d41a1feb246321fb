/*
 * Stand-in for Baidu push's image loader (not served): its two caches, a file cache (b) and a memory
 * cache (c), and the bitmaps of requested uris from them.
 */
package com.baidu.android.pushservice.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class e {
    final FileCache b;
    final MemoryCache c;

    e(Context context) {
        b = new FileCache(new File(context.getCacheDir(), "push_images"));
        c = new MemoryCache();
    }

    /** The bitmaps of all the uris, from memory or else from the files; null where neither has one. */
    static Bitmap[] access$5200(e loader, Uri[] uris) {
        Bitmap[] bitmaps = new Bitmap[uris.length];
        for (int i = 0; i < uris.length; i++) {
            String key = g.a(uris[i].toString());
            bitmaps[i] = loader.c.b(key);
            if (bitmaps[i] == null) {
                bitmaps[i] = loader.b.b(key);
            }
        }
        return bitmaps;
    }

    static class MemoryCache {
        private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(32);

        void a(String key, Bitmap bitmap) {
            mCache.put(key, bitmap);
        }

        Bitmap b(String key) {
            return mCache.get(key);
        }
    }

    static class FileCache {
        private final File mDir;

        FileCache(File dir) {
            mDir = dir;
        }

        void a(String key, Bitmap bitmap) {
            mDir.mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(new File(mDir, key));
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (IOException ignored) {
                // a bitmap that cannot be written stays in the memory cache only
            }
        }

        Bitmap b(String key) {
            File file = new File(mDir, key);
            return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }
    }
}
