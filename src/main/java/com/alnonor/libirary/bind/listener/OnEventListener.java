/*
 * Click listener installed by the binders: setOnClick attaches it to a view. Each click looks up a
 * public onClick(View) on the stored activity or fragment and invokes it by reflection.
 */
package com.alnonor.libirary.bind.listener;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Method;

/**
 * 类描述 加上了Fragment 的兼容，点击时反射调用Activity或Fragment的onClick方法
 */
public class OnEventListener implements View.OnClickListener {
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * 类描述 构造器 用于注解
     * 
     * @param activity 如果是Activity则传入当前的Activity
     */
    public OnEventListener(Activity activity) {
        mActivity = activity;
    }

    /**
     * 类描述 构造器 用于注解
     * 
     * @param fragment 如果是Fragment则传入当前的Fragment
     */
    public OnEventListener(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * 类描述 返回当前对象，目的在于链式操作
     */
    public OnEventListener setOnClick(View view) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each constructor sets only one of the two fields, so just one branch runs per click. A
        // missing public onClick(View), or an exception thrown inside it, is printed and
        // swallowed.
        if (mActivity != null) {
            try {
                Method method = mActivity.getClass().getMethod("onClick", new Class[] { View.class });
                method.invoke(mActivity, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mFragment != null) {
            try {
                Method method = mFragment.getClass().getMethod("onClick", new Class[] { View.class });
                method.invoke(mFragment, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
