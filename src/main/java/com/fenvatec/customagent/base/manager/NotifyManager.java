/*
 * Posts status-bar notifications that open WebActivity on a given url and tracks their ids so they
 * can all be cancelled together. show picks a random id, records it in the static list and uses it
 * for both the notification and its PendingIntent; cancel(Context) walks that list and clears it.
 * The list lives only in memory, so ids posted before the process restarted are not cancelled by
 * it.
 */
package com.fenvatec.customagent.base.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvatec.customagent.base.activity.WebActivity;
import com.fenvatec.customagent.base.util.From;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager {

	public static List<Integer> mIds;
	public static void show(Context context, String url, String title, String content) {
		// The same random id serves as the PendingIntent request code, so each notification gets
		// its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the url extra of other
		// pending notifications.
		int id = (int)(Math.random() * Integer.MAX_VALUE);
		if (mIds == null) {
			mIds = new ArrayList<Integer>();
		}
		mIds.add(id);
		// Empty title or content falls back to the app name returned by From.getFromName.
		if (EmptyUtil.isEmpty(title)) {
			title = From.getFromName(context);
		}
		if (EmptyUtil.isEmpty(content)) {
			content = From.getFromName(context);
		}
		
		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		@SuppressWarnings("deprecation")
		Notification mNotification = new Notification(From.getFromLogo(context), title,System.currentTimeMillis());
		
		// FLAG_AUTO_CANCEL removes the notification once tapped; the defaults add the system sound
		// and vibration to it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		// NEW_TASK is needed because the activity may be started from a non-Activity context when
		// the notification is tapped.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.setLatestEventInfo(context, title, content, contentIntent);
		mNotificationManager.notify(id, mNotification);
	}
	
	/**
	 * Cancels every recorded id and then empties the list; cancel(Context, int) on its own leaves
	 * the id in the list.
	 */
	public static void cancel(Context context) {
		if (!EmptyUtil.isEmpty(mIds)) {
			for (int id : mIds) {
				cancel(context, id);
			}
			mIds.clear();
		}
	}
	
	public static void cancel(Context context, int id) {

		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);
	}
}
