/*
 * Marks a field to receive the view with the given id; the default -1 means no id, and both
 * binders skip it.
 */
package com.alnonor.libirary.bind.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述 该注解用于属性，根据id findviewbyid并赋值给该属性，<br>
 * 属性名字不需要与控件ID一样
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    int id() default -1;
}
