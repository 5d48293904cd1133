package com.alveno.location.xunjimap.utils;

import java.lang.reflect.ParameterizedType;

/**
 * Creates the object of a generic type argument of the given object's superclass, e.g. the
 * presenter P of a class declared as {@code extends BasePresenterActivity<P>}.
 */
public class TUtil {

    public static <T> T getT(Object o, int i) {
        try {
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) type.getActualTypeArguments()[i];
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("no type argument " + i + " on " + o.getClass(), e);
        }
    }
}
