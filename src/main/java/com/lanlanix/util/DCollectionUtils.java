package com.lanlanix.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Turns a list of records into an array of one of their properties (for pickers).
 */
public class DCollectionUtils {

    /**
     * The named property of each element, as text ("" when null): a map's value under the
     * name, else the field of that name, else its getter.
     */
    public static String[] converFromList2(List<?> list, String property) {
        if (list == null) {
            return new String[0];
        }
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Object value = valueOf(list.get(i), property);
            result[i] = value == null ? "" : String.valueOf(value);
        }
        return result;
    }

    private static Object valueOf(Object element, String property) {
        if (element == null) {
            return null;
        }
        if (element instanceof Map) {
            return ((Map<?, ?>) element).get(property);
        }
        for (Class<?> c = element.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property);
                field.setAccessible(true);
                return field.get(element);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            Method getter = element.getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
            return getter.invoke(element);
        } catch (Exception e) {
            throw new IllegalArgumentException("No property " + property + " in " + element.getClass().getName(), e);
        }
    }
}
