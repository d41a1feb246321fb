/*
 * Static helpers that send a title, summary and link to QQ, QQ Zone or WeChat through the Tencent
 * SDKs. Both QQ targets use the same parameter Bundle and need an Activity. WeChat sharing wraps
 * the link as a web page message and picks a chat or moments from a flag.
 */
package com.fenvatec.customagent.base.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvatec.customagent.base.constants.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 分享到QQ、QQ空间、微信、朋友圈
 */
public class Share {

	public static void shareToQQ(Context context, String title, String content, String url, String imageUrl) {
		// context is cast to Activity, so passing any other kind of Context throws
		// ClassCastException.
		Tencent.createInstance(Constants.XQYC_QQ_APP_ID, context)
				.shareToQQ((Activity) context, getQQParams(title, content, url, imageUrl));
	}

	public static void shareToQQzone(Context context, String title, String content, String url, String imageUrl) {
		Tencent.createInstance(Constants.XQYC_QQ_APP_ID, context)
				.shareToQzone((Activity) context, getQQParams(title, content, url, imageUrl));
	}

	private static Bundle getQQParams(String title, String content, String url, String imageUrl) {
		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		// A null imageUrl leaves the image key out of the bundle instead of storing null.
		if (imageUrl != null) {
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		}
		return params;
	}

	/**
	 * 分享网页到微信
	 * @param toMoments true 分享到朋友圈，false 分享给好友
	 */
	public static void shareToWxWeb(Context context, boolean toMoments, String title, String content, String url) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.XQYC_WX_APP_ID, true);
		// Each call creates a new API object, so registerApp has to run before sendReq every time.
		api.registerApp(Constants.XQYC_WX_APP_ID);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Adding the current time in milliseconds gives shares made in different milliseconds
		// different transaction strings.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// WXSceneTimeline posts to moments; WXSceneSession sends to a chat.
		req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
