/*
 * Keeps one shared list of open activities: screens add themselves with addActivity and remove
 * themselves with removeActivity, and exit finishes every listed activity and then empties the
 * list.
 */
package com.alnonor.libirary.exit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 保存所有打开的Activity，退出程序时全部关闭
 */
public class Exit {
    private volatile static Exit mExit;
    private List<Activity> mActivities = new ArrayList<Activity>();

    private Exit() {
    }

    public synchronized static Exit getInstance() {
        if (mExit == null) {
            mExit = new Exit();
        }
        return mExit;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 类描述 关闭所有Activity
     */
    public void exit() {
        // The loop runs over a copy, so it does not throw ConcurrentModificationException if a
        // finish call ends up removing an entry from mActivities mid-loop.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
