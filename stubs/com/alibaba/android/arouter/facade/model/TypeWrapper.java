package com.alibaba.android.arouter.facade.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for ARouter's type capture (see launcher.ARouter): an anonymous subclass keeps T.
 */
public class TypeWrapper<T> {

    protected final Type type;

    protected TypeWrapper() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
