/*
 * Fixed source details for the app: the "xqyc" identifier, a name from string resources and a logo
 * drawable.
 */
package com.fenvatec.customagent.base.util;

import android.content.Context;

import com.fenvatec.customagent.base.R;

/**
 * 程序来源：来源标识、名称和图标
 */
public class From {

	public static String getFromSoure(Context context) {
		return "xqyc";
	}

	public static String getFromName(Context context) {
		return context.getString(R.string.xqyc);
	}

	public static int getFromLogo(Context context) {
		return R.drawable.xqyc;
	}
}
