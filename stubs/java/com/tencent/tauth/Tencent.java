/*
 * Stand-in for QQ's open SDK (not served): hands a share to QQ's own screen by intent
 * (mqqapi://share/to_fri or to_qzone, the parameters as extras), or says that QQ is missing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params) {
        share(activity, "to_fri", params);
    }

    public void shareToQzone(Activity activity, Bundle params) {
        share(activity, "to_qzone", params);
    }

    private void share(Activity activity, String target, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://share/" + target))
                .putExtras(params).putExtra("app_id", mAppId);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
