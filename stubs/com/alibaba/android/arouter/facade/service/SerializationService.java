package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

/**
 * Stand-in for ARouter's JSON service type (see launcher.ARouter); the app implements it.
 */
public interface SerializationService extends IProvider {
    <T> T parseObject(String input, Type clazz);
}
