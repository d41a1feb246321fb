/*
 * Shows a dialog holding an animated loading image; the animation is taken from the image view's
 * background and started as soon as the dialog is built, before it is shown.
 */
package com.fenvatec.customagent.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fenvatec.customagent.base.R;

public class LoadingDialog extends Dialog {

	private ImageView         mIvLoading;
	private AnimationDrawable mLoadingDrawable;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_loading);
		mIvLoading = (ImageView) findViewById(R.id.dialog_loading_iv_image);
		// The cast requires the layout to give this image an animation-list background; any other
		// drawable type throws ClassCastException here.
		mLoadingDrawable = (AnimationDrawable) mIvLoading.getBackground();
		mLoadingDrawable.start();
	}

}
