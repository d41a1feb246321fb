/*
 * Base activity that hides the title, locks portrait, sets the subclass layout and registers
 * itself with the shared Exit instance. It then calls the subclass hooks in a fixed order:
 * initViews, setListener, initContent. onDestroy unregisters the same instance, so each created
 * activity is added once and removed once.
 */
package com.alnonor.libirary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.alnonor.libirary.exit.Exit;

/**
 * 类描述 所有Activity 的基类，模板方法模式，初始化父类，上下文，初始化viewf线性/调用子类初始化view方法/
 * 事件监听/调用子类初始化内容方法
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Activity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不去标题
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏

        // The layout goes in before the hooks run, so findViewById already works inside initViews.
        setContentView(getContentView());// 布局编号
        mActivity = this;
        mContext = this;
        Exit.getInstance().addActivity(mActivity);// 添加到集合

        initViews();// 初始化视图
        setListener();// 设置监听器
        initContent();// 初始化数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Exit.getInstance().removeActivity(mActivity);
    }

    /**
     * 类描述 视图编号
     */
    protected abstract int getContentView();

    /**
     * 类描述 初始化视图
     */
    protected abstract void initViews();

    /**
     * 类描述 设置监听器
     */
    protected abstract void setListener();

    /**
     * 类描述 初始化内容
     */
    protected abstract void initContent();
}
