/*
 * Adapts an a.a_2 callback: each non-null bitmap gets a key from g.a applied to the URI at the
 * same index and is passed with that key to the loader's fields c and b, then the wrapped callback
 * runs.
 */
package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

class f implements a.a_2 {
    final e d;
    final List a;
    final a.a_2 b;
    final Uri[] c;

    f(e loader, List uriList, a.a_2 callback, Uri[] uris) {
        this.d = loader;
        this.a = uriList;
        this.b = callback;
        this.c = uris;
    }

    @Override
    public void a(Bitmap... bitmaps) {
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null) {
                    // Bitmap i pairs with list entry i, so the list must be at least as long as
                    // the bitmap array or get throws IndexOutOfBoundsException.
                    String key = g.a(((Uri) this.a.get(i)).toString());
                    this.d.c.a(key, bitmaps[i]);
                    this.d.b.a(key, bitmaps[i]);
                }
            }
        }
        this.b.a(e.access$5200(this.d, this.c));
    }
}
