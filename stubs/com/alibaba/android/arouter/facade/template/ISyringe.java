package com.alibaba.android.arouter.facade.template;

/**
 * Stand-in for ARouter's injector type (see launcher.ARouter).
 */
public interface ISyringe {
    void inject(Object target);
}
