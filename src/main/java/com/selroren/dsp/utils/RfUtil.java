/*
 * Reads a field by name through reflection, bypassing access checks, from the object's class or
 * its direct superclass.
 */
package com.selroren.dsp.utils;

import java.lang.reflect.Field;

/**
 * 反射读取字段
 */
public class RfUtil {
    public static Object getField(String name, Object obj) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not inherited fields; a missing
        // name throws NoSuchFieldException.
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getSuperclassField(String name, Object obj) throws Exception {
        // Looks exactly one level up, never further up the hierarchy.
        Field field = obj.getClass().getSuperclass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }
}
