/*
 * Keeps the signed-in user's session values and a map of friends in one process-wide instance.
 * getUser copies the stored values from shared preferences into public fields, which
 * RequestManager and IMManager then read directly. The friends map is filled by other code and is
 * empty on a new instance.
 */
package com.fenvatec.customagent.base.manager;

import android.content.Context;

import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.model.Friend;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
	
	/**
	 * Set lazily by getInstance and set back to null by clear.
	 */
	private volatile static DataManager mManager;

	public String mToken;
	public String mIMToken;
	public String mUserId;
	public String mId;
	public String mName;
	public String mFace;
	public String mChannelId;
	public Map<String, Friend> mFriends = new HashMap<String, Friend>();
	
	private DataManager() {}
	
	public synchronized static DataManager getInstance() {
		if (mManager == null) {
			mManager = new DataManager();
		}
		return mManager;
	}
	
	/**
	 * Must run before requests or chat lookups use the fields, since they start out null.
	 */
	public void getUser(Context context) {
		mToken   = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.TOKEN);
		mIMToken = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.IM_TOKEN);
		mId      = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.ID);
		mName    = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.NAME);
		mFace    = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.FACE);
		mUserId  = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.USER_ID);
		mChannelId = SharedPreferenceUtil.getSharedStringData(context, SharedPreference.CHANNEL_ID);
	}

	/**
	 * Drops only the shared reference: the next getInstance builds a fresh instance with null
	 * fields and an empty friends map, while code still holding the old instance keeps its data.
	 */
	public void clear() {
		mManager = null;
	}
}
