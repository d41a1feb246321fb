/*
 * Fragment counterpart of the activity binder. initViews takes the fragment from getFragment(),
 * scans the fields declared on its runtime class and assigns the view found for each @Id value.
 * For OnClick fields on a fragment that implements View.OnClickListener, it installs an
 * OnEventListener that calls the fragment's public onClick(View).
 */
package com.alnonor.libirary.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alnonor.libirary.bind.annotation.Id;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.listener.OnEventListener;

import java.lang.reflect.Field;

/**
 * 类描述 BindFragment 如果需要可以继承
 */
public abstract class BindFragment extends BaseFragment {
    protected Fragment mFragment;

    @Override
    protected void initViews() {
        // 获取当前fragment
        mFragment = getFragment();
        // The guard tests mActivity, which comes from BaseFragment; when it is null nothing is
        // bound. Past this point getFragment() must not return null.
        if (null == mActivity) {
            return;
        }

        // 使用反射获取所有声明的变量
        Class<?> clazz = mFragment.getClass();
        Field[] mFields = clazz.getDeclaredFields();
        for (Field field : mFields) {
            // 判断变量使否携带注解
            if (!field.isAnnotationPresent(Id.class)) {
                continue;
            }

            // 获取变量ID,并根据ID查找控件
            int id = field.getAnnotation(Id.class).id();
            if (id == -1) {
                continue;
            }
            Object object = findViewById(id);
            if (object == null || !(object instanceof View)) {
                continue;
            }

            // 将值设置到变量当中
            field.setAccessible(true);
            // Assignment failures are printed, and the loop continues to the click check.
            try {
                field.set(mFragment, object);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 判断是否有点击事件
            if (!field.isAnnotationPresent(OnClick.class)) {
                continue;
            }
            // The check runs against the fragment's runtime class, so the interface also counts
            // when a superclass implements it.
            if (!View.OnClickListener.class.isAssignableFrom(clazz)) {
                continue;
            }
            new OnEventListener(mFragment).setOnClick((View) object);
        }
    }

    protected abstract Fragment getFragment();

}
