/*
 * Shows the app's web pages in a WebView and bridges them to native chat, sharing, voice and login
 * storage. initViews finds the views, setListener attaches the WebViewClient, and initContent
 * configures the WebView, exposes URLInterface to page scripts as "web" and loads the first page.
 * Login data saved through the bridge starts getFriends, whose success connects the IM client,
 * whose own success binds the conversation list fragment. The URL of the page being loaded is kept
 * in mPageUrl so bridge calls can check the host they come from, and the back key acts on the
 * current URL.
 */
package com.fenvatec.customagent.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvatec.customagent.base.R;
import com.fenvatec.customagent.base.constants.Interface;
import com.fenvatec.customagent.base.constants.SharedPreference;
import com.fenvatec.customagent.base.dialog.LoadingDialog;
import com.fenvatec.customagent.base.dialog.ShareDialog;
import com.fenvatec.customagent.base.manager.DataManager;
import com.fenvatec.customagent.base.manager.RequestManager;
import com.fenvatec.customagent.base.manager.VoiceManager;
import com.fenvatec.customagent.base.model.Friend;
import com.fenvatec.customagent.base.share.Share;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序主界面
 */
public class WebActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView mWvDisplay;
	private LinearLayout mLayoutContainer;
	
	/**
	 * Milliseconds within which a second back press on the launcher page exits the app; compared
	 * against mExitTime in back().
	 */
	private static final int INTERVAL = 2000;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;

	private LoadingDialog mLoadingDialog;
	
	private VoiceManager mVoiceManager;
	
	/**
	 * Written by onPageStarted on the UI thread and read by bridge methods, which the WebView
	 * calls on its own background thread, hence volatile.
	 */
	private volatile String mPageUrl;
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVoiceManager != null) mVoiceManager.stop();
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_web;
	}

	@Override
	protected void initViews() {
		mWvDisplay = (WebView)findViewById(R.id.web_wv_display);
		mLayoutContainer = (LinearLayout)findViewById(R.id.web_layout_container);
	}

	@Override
	protected void setListener() {
		mWvDisplay.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation ends here with true, so the WebView never loads a link by
				// itself: tel: links go to another app through ACTION_VIEW, a login link without a
				// '?' is swapped for the full login URL from RequestManager, and anything else is
				// loaded explicitly.
				if (url.startsWith("tel:")) {

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));

					startActivity(intent);

				} else if(url.contains(Interface.LOGIN) && !url.contains("?")){
					view.loadUrl(RequestManager.getInstance(mContext).getLoginUrl());
				} else {
					
					view.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Recorded when loading starts, so isOwnPage judges bridge calls by the page now
				// loading rather than the last finished one.
				mPageUrl = url;
				System.out.println(url);
				mLoadingDialog.show();
				// Any page whose URL lacks Interface.MESSAGE hides the native chat list; message
				// pages leave it as open_chat_list set it.
				if (!url.contains(Interface.MESSAGE)) {
					mLayoutContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mLoadingDialog.dismiss();
			}
		});
	}

	@Override
	protected void initContent() {
		
		// Cached ids are copied into the shared DataManager up front; set_login_info later returns
		// them to the page.
		DataManager.getInstance().mUserId = SharedPreferenceUtil.getSharedStringData(mContext, SharedPreference.USER_ID);
		DataManager.getInstance().mChannelId = SharedPreferenceUtil.getSharedStringData(mContext, SharedPreference.CHANNEL_ID);
		
		// An intent extra "url" picks the first page; when it is absent or empty the launcher URL
		// is loaded instead.
		String url = getIntent().getStringExtra("url");

		mLoadingDialog = new LoadingDialog(mContext);
		
		mVoiceManager = new VoiceManager(mContext);
		
		WebSettings ws = mWvDisplay.getSettings();
		ws.setUserAgentString("android");
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Page scripts reach URLInterface methods through the global name web, for example
		// web.get_login_info().
		mWvDisplay.addJavascriptInterface(new URLInterface(), "web");

		mWvDisplay.loadUrl(EmptyUtil.isEmpty(url) ? RequestManager.getInstance(mContext).getLauncherUrl() : url);
		
		// With a token already in DataManager friends are fetched at once; otherwise
		// set_login_info starts the fetch after login.
		if (!EmptyUtil.isEmpty(DataManager.getInstance().mToken)) {
			getFriends();
		}
	}
	
	/**
	 * 加载群fragment
	 */
	private void enterFragment() {
		// Runs from the IM connect success callback and expects the layout to hold the fragment
		// under conversationlist, since the lookup result is used directly.
		ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
		Uri uri = Uri.parse("rong://" + mActivity.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话，该会话非聚合显示
				.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话，该会话聚合显示
				.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话，该会话非聚合显示
				.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话，该会话非聚合显示
				.build();
		listFragment.setUri(uri);
	}
	

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 当前页面是否属于本程序的站点
	 */
	private boolean isOwnPage() {
		// Read into a local once, so the null check and the parse see the same value while the UI
		// thread may replace the field.
		String current = mPageUrl;
		if (current == null) return false;
		String host = Uri.parse(current).getHost();
		if (host == null) return false;
		RequestManager rm = RequestManager.getInstance(mContext);
		// True only when the page host equals, ignoring case, the host of the launcher or login
		// URL; a null URL or a URL without a host gives false.
		return host.equalsIgnoreCase(Uri.parse(rm.getLauncherUrl()).getHost())
				|| host.equalsIgnoreCase(Uri.parse(rm.getLoginUrl()).getHost());
	}
	
	/**
	 * 处理返回键
	 */
	private void back() {
		// getUrl can return null before anything has loaded; the empty string then falls through
		// to the history branch.
		String url = mWvDisplay.getUrl() == null ? "" : mWvDisplay.getUrl();
		// On a message page back returns to the launcher and hides the chat list instead of
		// walking history.
		if (url.contains(Interface.MESSAGE)) {
			mLayoutContainer.setVisibility(View.GONE);
			mWvDisplay.loadUrl(RequestManager.getInstance(mContext).getLauncherUrl());
		} else if(url.contains(Interface.LAUNCHER)) {
			//如果两次按键时间间隔大于2秒，则不退出  
			if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
				Toast.makeText(this, "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT)  
                .show();
				// 更新mExitTime  
				mExitTime = System.currentTimeMillis();
			} else {
				// The IM session is ended before Exit.getInstance().exit() is called.
				disconnect();
				Exit.getInstance().exit();
			}
		} else {
			// Other pages step back through WebView history and close the activity when none is
			// left.
			if (mWvDisplay.canGoBack()) {
				mWvDisplay.goBack();
			} else {
				finish();
			}
		}
	}
    
	
	/**
	 * 获取好友列表
	 */
    private void getFriends() {
    	RequestManager.getInstance(mContext).getFriends(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				// Only state 1 counts as success; any other state leaves the friend map and the IM
				// connection untouched, and the connect uses the IM token already held in
				// DataManager.
				if (result.optInt("state") == 1) {
					conncet(DataManager.getInstance().mIMToken);
					JSONArray items = result.optJSONArray("items");
					// The map is cleared and refilled, keyed by the target user id as a string, so
					// a repeated id keeps the last entry and a missing items array leaves it
					// empty.
					DataManager.getInstance().mFriends.clear();
					if (items != null) {
						for(int i = 0; i < items.length(); i++) {
							Friend friend = new Friend();
							friend.parse(items.optJSONObject(i));
							DataManager.getInstance().mFriends.put(friend.getToUserId() + "", friend);
						}
					}
				}
			}

			@Override
			public void onReLogin() {
				// A re-login signal from the request layer clears stored login data and shows the
				// login page.
				signOut();
			}

			@Override
			public void onError(String msg) {
			}
    	});
    }
    
    /**
     * 退出登录：删除保存的登录信息，清空数据，加载登录页
     */
    private void signOut() {
		// ACCOUNT, PASSWORD and CHECK are not removed, so get_login_info still returns them after
		// sign-out.
		SharedPreferenceUtil.remove(mContext, SharedPreference.TOKEN);
		SharedPreferenceUtil.remove(mContext, SharedPreference.IM_TOKEN);
		SharedPreferenceUtil.remove(mContext, SharedPreference.ID);
		SharedPreferenceUtil.remove(mContext, SharedPreference.NAME);
		SharedPreferenceUtil.remove(mContext, SharedPreference.FACE);
		DataManager.getInstance().clear();
		mWvDisplay.loadUrl(RequestManager.getInstance(mContext).getLoginUrl());
    }
    
    /**
     * 连接服务器
     * @param token
     */
    public void conncet(String token) {
    	// The previous session is dropped first, so repeated calls, one per successful friend
    	// fetch, each start from a disconnected client.
    	disconnect();
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
			
			@Override
			public void onTokenIncorrect() {
				System.out.println("连接错误:Token错误");
			}
			
			@Override
			public void onSuccess(String id) {
				System.out.println("连接成功了");
				// The conversation list is bound only here, so it stays unbound until a connection
				// succeeds.
				enterFragment();
				
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode code) {
				System.out.println("连接错误:" + code.getValue());
			}
		});
	}
    
    /**
     * 获取未读消息记录数
     * @return
     */
    public int getUnReadCount() {
    	// Counts private conversations only and returns 0 when the call throws, for example before
    	// the client is ready.
    	int result = 0;
    	try {
			result = RongIM.getInstance().getRongIMClient().getUnreadCount(Conversation.ConversationType.PRIVATE);
		} catch (Exception e) {
		}
    	return result;
    }
    
    /**
     * 断开连接
     */
    public void disconnect() {
		RongIM.getInstance().logout();
		RongIM.getInstance().disconnect();
	}
    
    /**
     * 调用远程方法发送信息
     * @param targetId
     * @param text
     */
    public void sendTextMessage(String targetId, String text) {
    	// The outcome is only printed; the caller gets no result.
    	RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, TextMessage.obtain(text), null, null, new RongIMClient.SendMessageCallback() {
			
			@Override
			public void onSuccess(Integer integer) {
				System.out.println("发送成功-" + integer);
			}
			
			@Override
			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
				System.out.println("发送失败-" + errorCode.getMessage() + "-" + errorCode.getValue());
			}
			
			
		}, null);
    }

	/**
	 * The WebView calls these methods on its own thread, so the ones that touch views or the
	 * activity post their work with runOnUiThread.
	 */
	public class URLInterface {

		/**
		 * 开始聊天
		 * 
		 * @param id
		 *            目标id
		 * @param name
		 *            目标名称
		 */
		@JavascriptInterface
		public void post_chat(String id, String name, String face) {
			// Opens a private chat with the page-supplied id as target and name as title.
			RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, id, name);
		}
		

		/**
		 * 设置登录信息
		 * 
		 * @param loginInfo
		 */
		@JavascriptInterface
		public String set_login_info(String loginInfo) {
			// Pages on other hosts get "{}" and nothing is stored.
			if (!isOwnPage()) {
				return "{}";
			}

			try {
				// Missing fields are stored as "" or 0 through optString and optInt; malformed
				// JSON throws before any write and skips the friend fetch, but the reply below is
				// still built.
				JSONObject jo = new JSONObject(loginInfo);
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.ID,
						jo.optString("userid"));
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.TOKEN,
						jo.optString("token"));
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.IM_TOKEN,
						jo.optString("rongyun_token"));
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.NAME,
						jo.optString("rongyun_username"));
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.FACE,
						jo.optString("rongyun_face"));
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.ACCOUNT,
						jo.optString("username"));
				SharedPreferenceUtil.setSharedStringData(mContext, SharedPreference.PASSWORD,
						jo.optString("password"));
				SharedPreferenceUtil.setSharedIntData(mContext, SharedPreference.CHECK,
						jo.optInt("has"));
	
				DataManager.getInstance().getUser(mContext);
				
				// Fetching friends after saving means a fresh login also connects the IM client on
				// success.
				getFriends();
			} catch (Exception e) {
			}

			// The reply says success even when parsing failed, and carries the cached channel and
			// user ids plus the device id from TelephonyManager.
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			JSONObject result = new JSONObject();
			try {
				result.put("status", "success");
				result.put("android_channel_id", DataManager.getInstance().mChannelId);
				result.put("android_user_id", DataManager.getInstance().mUserId);
				result.put("android_imei", tm.getDeviceId());
			} catch (JSONException e) {
			}

			return result.toString();
		}

		/**
		 * 获取登录信息
		 * 
		 * @return
		 */
		@JavascriptInterface
		public String get_login_info() {
			JSONObject jo = new JSONObject();
			// Other hosts get an empty object; own pages get the saved account, password and check
			// flag, with defaults "" and 0.
			if (!isOwnPage()) {
				return jo.toString();
			}
			try {
				jo.put("username", SharedPreferenceUtil.getSharedStringData(mContext, SharedPreference.ACCOUNT, ""));
				jo.put("password", SharedPreferenceUtil.getSharedStringData(mContext, SharedPreference.PASSWORD, ""));
				jo.put("has", SharedPreferenceUtil.getSharedIntData(mContext, SharedPreference.CHECK, 0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}

		/**
		 * 返回
		 */
		@JavascriptInterface
		public void back() {
			// Closes the activity outright, unlike the back key handler's back(), which first
			// checks the current URL.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		/**
		 * 退出登录
		 */
		@JavascriptInterface
		public void logout() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// IM disconnect comes before clearing login data and loading the login page.
					disconnect();
					signOut();
				}
			});
		}

		/**
		 * 显示聊天列表
		 */
		@JavascriptInterface
		public void open_chat_list() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLayoutContainer.setVisibility(View.VISIBLE);
				}
			});
		}

		/**
		 * 隐藏聊天列表
		 */
		@JavascriptInterface
		public String close_chat_list() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLayoutContainer.setVisibility(View.GONE);
				}
			});
			// Returned before the posted hide has run, so the page gets success while the list may
			// still be visible.
			return "success";
		}
		
		/**
		 * 分享
		 */
		@JavascriptInterface
		public void share(final String title,final String content,final String url) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// A new dialog is built for every call; picking a target dismisses it and
					// shares title, content and url, with the two shareToWxWeb cases differing
					// only in the boolean.
					final ShareDialog shareDialog = new ShareDialog(mContext);
					shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
						
						@Override
						public void onShare(ShareDialog.ShareType type) {
							shareDialog.dismiss();
							switch (type) {
							case QQ:
								Share.shareToQQ(mContext, title, content, url, null);
								break;
							case QQZONE:
								Share.shareToQQzone(mContext, title, content, url, null);
								break;
							case WECHAT:
								Share.shareToWxWeb(mContext, false, title, content, url);
								break;
							case WECHAT_CIRCLE:
								Share.shareToWxWeb(mContext, true, title, content, url);
								break;
							default:
								break;
							}
						}
					});
					shareDialog.show();
				}
			});
		}
		
		/**
		 * 语音功能
		 */
		@JavascriptInterface
		public void voice_enter() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Recognised text is handed back to the page by calling its voice_back
					// function.
					mVoiceManager.start(new VoiceManager.OnVoiceListener() {
						
						@Override
						public void voice(String content) {
							// 以 JS 字符串字面量传入，避免文本中的引号破坏脚本
							mWvDisplay.loadUrl("javascript:voice_back(" + JSONObject.quote(content) + ")");
						}
					}, false);
				}
			});
		}
	}
}
