/*
 * Fills annotated view fields of an activity by reflection after BaseActivity has set the layout.
 * initViews scans the fields declared on the activity's runtime class, looks up the view for each
 * @Id value and assigns it. When such a field also carries OnClick and the activity implements
 * View.OnClickListener, the view gets an OnEventListener, which forwards clicks to the activity's
 * public onClick(View).
 */
package com.alnonor.libirary.activity;

import android.app.Activity;
import android.view.View;

import com.alnonor.libirary.bind.annotation.Id;
import com.alnonor.libirary.bind.annotation.OnClick;
import com.alnonor.libirary.bind.listener.OnEventListener;

import java.lang.reflect.Field;

/**
 * 类描述 加入注解框架，可以使用注解
 */
public abstract class BindActivity extends BaseActivity {
    /**
     * Declared again here, so this class and its subclasses read the value from getActivity(), not
     * the one BaseActivity sets in onCreate.
     */
    protected Activity mActivity;

    @Override
    protected void initViews() {
        // 获取当前activity
        mActivity = getActivity();
        if (null == mActivity) {
            return;
        }

        // 使用反射获取所有声明的变量
        Class<?> clazz = mActivity.getClass();
        // Only fields declared on the runtime class itself are scanned; fields inherited from
        // superclasses are never bound.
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
            // A failed assignment is printed, and the loop still goes on to the click check.
            try {
                field.set(mActivity, object);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 判断是否有点击事件
            if (!field.isAnnotationPresent(OnClick.class)) {
                continue;
            }
            if (!View.OnClickListener.class.isAssignableFrom(clazz)) {
                continue;
            }
            new OnEventListener(mActivity).setOnClick((View) object);
        }
    }

    /**
     * 类描述 通过实现该方法返回Activity
     */
    protected abstract Activity getActivity();

}
