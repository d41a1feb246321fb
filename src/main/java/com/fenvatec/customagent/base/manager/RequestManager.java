/*
 * Builds server request parameters and sends them through the library's HttpManager, using session
 * values read from DataManager at call time. Endpoints that send data go through getParam, which
 * adds the stored token, while the two web addresses are returned as GET URL strings for display
 * rather than sent. DataManager.getUser should have run first, or the token and ids are null.
 */
package com.fenvatec.customagent.base.manager;

import android.content.Context;

import com.fenvatec.customagent.base.constants.Interface;
import com.fenvatec.customagent.base.util.From;
import com.alnonor.libirary.http.HttpManager;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;

import org.json.JSONObject;

public class RequestManager {
	
	private Context mContext;
	
	private HttpManager mHttpManager;
	
	private volatile static RequestManager mManager;
	
	/**
	 * Debug mode on the HTTP client is switched on for every instance.
	 */
	private RequestManager(Context context) {
		mContext = context;
		mHttpManager = HttpManager.getInstance(context);
		mHttpManager.setDebug(true);
	}
	
	/**
	 * Only the first caller's Context is kept; later calls return the same instance until clear
	 * drops it.
	 */
	public synchronized static RequestManager getInstance(Context context) {
		if (mManager == null) {
			mManager = new RequestManager(context);
		}
		return mManager;
	}
	
	public void clear() {
		mManager = null;
	}
	
	/**
	 * Joins the API base address with the endpoint path and attaches the current token, read fresh
	 * from DataManager on each call.
	 */
	private RequestParam getParam(String method){
		RequestParam param = new RequestParam();
		param.setUrl(Interface.URL + method)
			 .addParam("token",  DataManager.getInstance().mToken);
		return param;
	}
	
	/**
	 * For example, the result is WEB_URL plus center/song with android_user_id and
	 * android_channel_id appended as query parameters.
	 */
	public String getLauncherUrl() {
       RequestParam param = new RequestParam();
       param.setUrl(Interface.WEB_URL + Interface.LAUNCHER)
            .addParam("android_user_id",DataManager.getInstance().mUserId)
            .addParam("android_channel_id",DataManager.getInstance().mChannelId);
       return param.spliceGetRequestUrl();
	}
	
	
    public String getLoginUrl(){
       RequestParam param = new RequestParam();
       param.setUrl(Interface.WEB_URL + Interface.LOGIN);
       param.addParam("source", From.getFromSoure(mContext));
       return param.spliceGetRequestUrl();
    }
	
	public void getFriends(RequestCallBack<JSONObject> callBack) {
		RequestParam param = getParam(Interface.FRIENDS);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}
	
	/**
	 * ids is sent unchanged as the userids parameter; its format is whatever the caller supplies.
	 */
	public void addFriend(String ids, RequestCallBack<JSONObject> callBack) {
		RequestParam param = getParam(Interface.ADD_FRIEND)
				.addParam("userids", ids);
		mHttpManager.getJsonObjectResponse(param, callBack);
	}
}
