/*
 * Robolectric test that builds an f from a loader, the list of URIs still to fetch, a callback and
 * the full requested array, then calls a with one fresh bitmap. It expects the fresh bitmap under
 * g.a of the loaded URI in loader.c, an entry under the same key in loader.b, and the callback to
 * receive the already cached and the fresh bitmap in request order.
 */
package com.baidu.android.pushservice.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FTest {

    @Test
    public void loadedBitmapsGoInBothCachesAndTheCallbackGetsAllRequested() {
        e loader = new e(RuntimeEnvironment.getApplication());
        Uri cached = Uri.parse("http://app.example/img/cached.png");
        Uri loaded = Uri.parse("http://app.example/img/loaded.png");
        Bitmap old = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap fresh = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // Seeds loader.c with old under the cached URI's key before the call.
        loader.c.a(g.a(cached.toString()), old);
        final AtomicReference<Bitmap[]> handed = new AtomicReference<Bitmap[]>();

        new f(loader, Arrays.asList(loaded), new a.a_2() {
            @Override
            public void a(Bitmap... bitmaps) {
                handed.set(bitmaps);
            }
        }, new Uri[] { cached, loaded }).a(fresh);

        String key = g.a(loaded.toString());
        assertSame(fresh, loader.c.b(key));
        assertNotNull(loader.b.b(key));
        assertArrayEquals(new Bitmap[] { old, fresh }, handed.get());
    }
}
