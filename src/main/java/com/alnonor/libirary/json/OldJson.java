/*
 * Maps a JSON object string onto the fields of a subclass by reflection. fromJson checks the text
 * looks like an object, then passes the instance from getEntity() to fromJsonObject. That method
 * walks the class's declared fields and dispatches each by type: primitives and java.lang types go
 * to setValue, OldJson subclasses to setEntityValue, and generic lists to setListValue. Nested
 * objects and list items are built with a no-argument constructor and filled by their own
 * fromJson; fromArrayJson does the same for a top-level array. JSON keys must equal field names.
 */
package com.alnonor.libirary.json;

import com.alnonor.libirary.utils.EmptyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 JSON 解析的基类
 * 
 * 仅仅需要继承，然后实现getEntity方法即可（返回子类自身）
 */
@Deprecated
public abstract class OldJson {
    /**
     * 类描述 json对象
     */
    private JSONObject mJsonObject;

    /**
     * Parsing runs inside the superclass constructor, before the subclass's field initializers and
     * constructor body. Any subclass field with an initializer is therefore reset after parsing.
     */
    public OldJson(String json) {
        fromJson(json);
    }

    public OldJson() {
    }

    /**
     * 类描述 json 转为对象
     */
    public void fromJson(String json) {
        Object entity = getEntity();
        if (entity == null) {
            return;
        }
        if (EmptyUtil.isEmpty(json)) {
            return;
        }
        // Only a string whose first and last characters are braces is parsed; leading whitespace
        // or an array makes the call a no-op, and fields keep their defaults.
        if (!json.startsWith("{") || !json.endsWith("}")) {
            return;
        }
        fromJsonObject(entity, json);
    }

    /**
     * 类描述 json 数组转为泛型对象
     * 
     * @param clazz class类型
     * @param json json字符串
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static List fromArrayJson(Class<?> clazz, String json) {
        // Returns null for a null class, empty text, or text not wrapped in square brackets. It
        // also returns null for an item class that is neither a primitive or java.lang type nor an
        // OldJson subclass, and for any exception while building items.
        if (clazz == null) {
            return null;
        }
        if (EmptyUtil.isEmpty(json)) {
            return null;
        }
        if (!json.startsWith("[") || !json.endsWith("]")) {
            return null;
        }
        try {
            List result = new ArrayList();
            JSONArray array = new JSONArray(json);
            // For simple types a list is always returned, possibly empty: a java.lang type outside
            // the six handled ones adds no items, so ["a","b"] with Character.class yields an
            // empty list.
            if (clazz.isPrimitive() || clazz.getName().startsWith("java.lang")) {
                for (int i = 0; i < array.length(); i++) {
                    if (int.class == clazz || Integer.class == clazz) {
                        result.add(array.optInt(i));
                    } else if (String.class == clazz) {
                        result.add(array.optString(i));
                    } else if (long.class == clazz || Long.class == clazz) {
                        result.add(array.optLong(i));
                    } else if (float.class == clazz || Float.class == clazz) {
                        // Numbers and numeric text are read; null, empty or other text becomes 0.0f.
                        result.add((float) array.optDouble(i, 0));
                    } else if (double.class == clazz || Double.class == clazz) {
                        result.add(array.optDouble(i));
                    } else if (boolean.class == clazz || Boolean.class == clazz) {
                        // An item is true only when it reads as the number 1, so [1, 0, 2] gives
                        // true, false, false.
                        result.add(array.optInt(i) == 1);
                    }
                }
                return result;
            }
            if (OldJson.class.isAssignableFrom(clazz)) {
                for (int i = 0; i < array.length(); i++) {
                    String value = array.optString(i);
                    // Each item needs a public no-argument constructor, and getMethod also finds
                    // an inherited public fromJson. An item that is not an object string is left
                    // unparsed, so a default instance is still added.
                    Object object = clazz.newInstance();
                    Method method = object.getClass().getSuperclass().getMethod("fromJson",
                            String.class);
                    method.invoke(object, value);
                    result.add(object);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 类描述 通过反射吧一个json对象转换为java对象
     */
    private void fromJsonObject(Object entity, String json) {
        try {
            mJsonObject = new JSONObject(json);
            Class<?> clazz = entity.getClass();
            // Only fields declared on the entity's own class are read, each from the JSON key of
            // the same name. An exception from any field ends the loop, so later fields keep their
            // previous values.
            Field[] mFields = clazz.getDeclaredFields();
            for (Field field : mFields) {
                Class<?> type = field.getType();
                /**
                 * 字段类型为基本类型或java.lang下的类型
                 */
                if (type.isPrimitive() || type.getName().startsWith("java.lang")) {
                    setValue(entity, field, mJsonObject);
                }
                /**
                 * 设置实体类
                 */
                if (OldJson.class.isAssignableFrom(type)) {
                    setEntityValue(entity, field, mJsonObject);
                }
                /**
                 * 设置泛型List
                 */
                if (type.isAssignableFrom(List.class)) {
                    Type gType = field.getGenericType();
                    if (gType == null || !(gType instanceof ParameterizedType)) {
                        continue;
                    }
                    Class<?> pClazz = (Class<?>) ((ParameterizedType) gType).getActualTypeArguments()[0];
                    setListValue(entity, field, mJsonObject, pClazz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 类描述 通过反射的到的属性设置对象的值（基本类型的数据）
     */
    private void setValue(Object entity, Field field, JSONObject json)
            throws IllegalArgumentException, IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        String name = field.getName();
        if (int.class == type || Integer.class == type) {
            field.set(entity, json.optInt(name));
        } else if (String.class == type) {
            field.set(entity, json.optString(name));
        } else if (long.class == type || Long.class == type) {
            field.set(entity, json.optLong(name));
        } else if (float.class == type || Float.class == type) {
            // Numbers and numeric text are read; a missing, null, empty or other value becomes 0.0f.
            field.set(entity, (float) json.optDouble(name, 0));
        } else if (double.class == type || Double.class == type) {
            field.set(entity, json.optDouble(name));
        } else if (boolean.class == type || Boolean.class == type) {
            // Booleans are read as numbers: 1 or "1" gives true, while 0 or a missing key gives
            // false.
            field.set(entity, json.optInt(name) == 1 ? true : false);
        } else {
            // Any other java.lang type, such as Short or Object, receives the raw value from opt,
            // which is null for a missing key. A value of the wrong class makes field.set throw,
            // which ends the pass.
            field.set(entity, json.opt(name));
        }
    }

    /**
     * 类描述 这设置实体类
     */
    private void setEntityValue(Object entity, Field field, JSONObject json)
            throws IllegalAccessException, InstantiationException, SecurityException,
            NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        String name = field.getName();
        // The nested object's value is read back as text and parsed by the child's own fromJson. A
        // missing key gives an empty string, so the field still receives a new instance with
        // default values.
        String value = json.optString(name);
        Object object = type.newInstance();
        Method method = object.getClass().getSuperclass().getMethod("fromJson", String.class);
        method.invoke(object, value);
        field.set(entity, object);
    }

    /**
     * 类描述 泛型的List类
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void setListValue(Object entity, Field field, JSONObject json, Class<?> type)
            throws JSONException, IllegalAccessException, InstantiationException,
            IllegalArgumentException, InvocationTargetException, SecurityException,
            NoSuchMethodException {
        field.setAccessible(true);
        String name = field.getName();
        String value = json.optString(name);
        if (EmptyUtil.isEmpty(value)) {
            return;
        }
        List list = new ArrayList();
        // Text that is not a JSON array makes this constructor throw, which ends the whole pass
        // through the catch in fromJsonObject.
        JSONArray array = new JSONArray(value);
        if (type.isPrimitive() || type.getName().startsWith("java.lang")) {
            for (int i = 0; i < array.length(); i++) {
                if (int.class == type || Integer.class == type) {
                    list.add(array.optInt(i));
                } else if (String.class == type) {
                    list.add(array.optString(i));
                } else if (long.class == type || Long.class == type) {
                    list.add(array.optLong(i));
                } else if (float.class == type || Float.class == type) {
                    list.add((float) array.optDouble(i, 0));
                } else if (double.class == type || Double.class == type) {
                    list.add(array.optDouble(i));
                } else if (boolean.class == type || Boolean.class == type) {
                    list.add(array.optInt(i) == 1 ? true : false);
                }
            }
            field.set(entity, list);
        }
        if (OldJson.class.isAssignableFrom(type)) {
            for (int i = 0; i < array.length(); i++) {
                value = array.optString(i);
                Object object = type.newInstance();
                Method method = object.getClass().getSuperclass()
                        .getMethod("fromJson", String.class);
                method.invoke(object, value);
                list.add(object);
            }
            field.set(entity, list);
        }
    }

    /**
     * 类描述 获取实体类
     */
    public abstract Object getEntity();

}
