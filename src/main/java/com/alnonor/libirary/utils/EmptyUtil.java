/*
 * Null-safe emptiness checks: a null or zero-length string, or a null or empty list, counts as
 * empty.
 */
package com.alnonor.libirary.utils;

import java.util.List;

/**
 * 类描述 判断字符串、集合是否为空
 */
public class EmptyUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
