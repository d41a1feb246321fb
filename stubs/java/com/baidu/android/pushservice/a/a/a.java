/* Stand-in for Baidu push's image loader (not served): the callback that receives loaded bitmaps. */
package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;

class a {
    interface a_2 {
        void a(Bitmap... bitmaps);
    }
}
