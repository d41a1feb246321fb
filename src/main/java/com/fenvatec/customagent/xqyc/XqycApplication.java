/*
 * Application start-up, in this order on each process start: initialises IMManager, calls
 * DataManager's getUser with the application, then starts push with the app's API key.
 */
package com.fenvatec.customagent.xqyc;

import android.app.Application;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.fenvatec.customagent.base.constants.Constants;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.base.manager.IMManager;

/**
 * 程序入口：初始化即时通讯、恢复保存的登录信息、启动推送
 */
public class XqycApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		IMManager.getInstance().init(this);
		DataManager.getInstance().getUser(this);
		PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, Constants.XQYC_PUSH_API_KEY);
	}
}
