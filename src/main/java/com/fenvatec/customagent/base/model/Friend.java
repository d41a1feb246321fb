/*
 * A friend entry filled by parse from a JSON object's to_userid, name and face; missing keys
 * become 0 or "" through optLong and optString.
 */
package com.fenvatec.customagent.base.model;

import org.json.JSONObject;

/**
 * 好友
 */
public class Friend {

	private long mToUserId;
	private String mName;
	private String mFace;

	public void parse(JSONObject jo) {
		mToUserId = jo.optLong("to_userid");
		mName = jo.optString("name");
		mFace = jo.optString("face");
	}

	public long getToUserId() {
		return mToUserId;
	}

	public String getName() {
		return mName;
	}

	public String getFace() {
		return mFace;
	}
}
