package com.fenvatec.customagent.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.customagent.base.R;
import com.alnonor.libirary.activity.BaseActivity;

/**
 * 聊天界面，响应 rong://<包名>/conversation/<会话类型>?targetId=…&title=…
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;

	@Override
	protected int getContentView() {
		return R.layout.activity_conversation;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.conversation_iv_back);
		mTvTitle = (TextView) findViewById(R.id.conversation_tv_title);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// getData is the URI that started the activity; an intent without data throws
		// NullPointerException here.
		mTvTitle.setText(getIntent().getData().getQueryParameter("title"));
	}

	@Override
	public void onClick(View v) {
		// The id check means a click from any other view given this listener does not finish the
		// screen.
		if (v.getId() == R.id.conversation_iv_back) {
			finish();
		}
	}
}
