/*
 * Handles push-service callbacks. A successful bind stores the push user id and channel id in
 * preferences. Each message, expected to be a JSON object with url, title and content, is passed
 * to NotifyManager.show.
 */
package com.fenvatec.customagent.base;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.manager.NotifyManager;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送接收：绑定成功后保存推送用户id和通道id，收到消息时显示通知
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// A nonzero errorCode means the bind failed, so the ids stored earlier are left unchanged.
		if (errorCode == 0) {
			SharedPreferenceUtil.setSharedStringData(context, SharedPreference.USER_ID, userId);
			SharedPreferenceUtil.setSharedStringData(context, SharedPreference.CHANNEL_ID, channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		try {
			// Missing fields come through as "" from optString; text that is not a JSON object is
			// only printed and shows no notification.
			JSONObject jo = new JSONObject(message);
			NotifyManager.show(context, jo.optString("url"), jo.optString("title"), jo.optString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
