/*
 * Shows a bottom-anchored sheet offering five share targets and a cancel button, and reports the
 * chosen target to a caller-supplied listener as a ShareType value. The constructor sets up the
 * window, inflates the layout and registers this dialog as the click handler for all six views, so
 * onClick is the single place where clicks are turned into callbacks. Callers set the listener
 * with setOnShareClickListener and may hide the email option with showEmail before showing the
 * dialog.
 */
package com.fenvatec.customagent.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvatec.customagent.base.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private LinearLayout         mLayoutShareQQ;
    private LinearLayout         mLayoutShareWeChat;
    private LinearLayout         mLayoutShareQQZone;
    private LinearLayout         mLayoutShareWeChatCirclel;
    private LinearLayout         mLayoutShareEmail;
    private Button               mBtnCancel;

    private OnShareClickListener mOnShareClickListener;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
        // The cast means the dialog can only be built with an Activity context; any other Context
        // throws ClassCastException.
        setOwnerActivity((Activity) context);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_share);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is made 30 pixels narrower than the screen, for example 1080 pixels wide on a
        // 1080-pixel display gives 1050.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mLayoutShareQQ = (LinearLayout) findViewById(R.id.dialog_share_layout_qq);
        mLayoutShareWeChat = (LinearLayout) findViewById(R.id.dialog_share_layout_wechat);
        mLayoutShareQQZone = (LinearLayout) findViewById(R.id.dialog_share_layout_qqzone);
        mLayoutShareWeChatCirclel = (LinearLayout) findViewById(R.id.dialog_share_layout_wxchat_circle);
        mLayoutShareEmail = (LinearLayout) findViewById(R.id.dialog_share_layout_email);
        mBtnCancel = (Button) findViewById(R.id.dialog_share_btn_cancel);

        mLayoutShareQQ.setOnClickListener(this);
        mLayoutShareWeChat.setOnClickListener(this);
        mLayoutShareQQZone.setOnClickListener(this);
        mLayoutShareWeChatCirclel.setOnClickListener(this);
        mLayoutShareEmail.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id is tested in its own if, and only one can match a given view. A share click with
        // no listener set does nothing, and a share click never dismisses the dialog; only the
        // cancel button closes it, whether or not a listener is set.
        if (v.getId() == R.id.dialog_share_layout_qq && mOnShareClickListener != null) {
            mOnShareClickListener.onShare(ShareType.QQ);
        }

        if (v.getId() == R.id.dialog_share_layout_wechat && mOnShareClickListener != null) {
            mOnShareClickListener.onShare(ShareType.WECHAT);
        }

        if (v.getId() == R.id.dialog_share_layout_qqzone && mOnShareClickListener != null) {
            mOnShareClickListener.onShare(ShareType.QQZONE);
        }

        if (v.getId() == R.id.dialog_share_layout_wxchat_circle && mOnShareClickListener != null) {
            mOnShareClickListener.onShare(ShareType.WECHAT_CIRCLE);
        }

        if (v.getId() == R.id.dialog_share_layout_email && mOnShareClickListener != null) {
            mOnShareClickListener.onShare(ShareType.EMAIL);
        }

        if (v.getId() == R.id.dialog_share_btn_cancel) {
            dismiss();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden email option takes no space in the layout.
     */
    public void showEmail(boolean isShow) {
        mLayoutShareEmail.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        mOnShareClickListener = listener;
    }

    public interface OnShareClickListener {
        public void onShare(ShareType type);
    }

    public enum ShareType {
        QQ,QQZONE,WECHAT,WECHAT_CIRCLE,EMAIL
    }
}
