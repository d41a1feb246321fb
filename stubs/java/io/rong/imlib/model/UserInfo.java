/* Stand-in for the RongCloud IM kit 2.x: a user's name and portrait. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String mName;
    private final Uri mPortraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        mName = name;
        mPortraitUri = portraitUri;
    }

    public String getName() {
        return mName;
    }

    public Uri getPortraitUri() {
        return mPortraitUri;
    }
}
