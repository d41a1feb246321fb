/*
 * Template for fragments: onCreateView inflates the subclass's layout and records the host
 * activity. It then calls the subclass's initViews, setListener and initContent in that order, and
 * returns the inflated view.
 */
package com.alnonor.libirary.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述 所有Fragment 的基类，模板方法模式，与BaseActivity相同：加载布局/调用子类初始化view方法/
 * 事件监听/调用子类初始化内容方法
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(getContentView(), container, false);// 布局编号
        mActivity = getActivity();

        // The order matters: listeners and content can rely on views found in initViews, and
        // findViewById works only once mView is set.
        initViews();// 初始化视图
        setListener();// 设置监听器
        initContent();// 初始化数据
        return mView;
    }

    /**
     * 类描述 在布局中查找控件
     */
    public View findViewById(int id) {
        // Calling this before onCreateView has run throws NullPointerException, because mView is
        // still null.
        return mView.findViewById(id);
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
