package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Stand-in for ARouter: the served library finds injectors and services by scanning the app's
 * dex files, which the JVM has none of. Here inject runs the class's committed
 * X$$ARouter$$Autowired injector, and navigation(Class) returns the app's implementation of a
 * service as java.util.ServiceLoader finds it (META-INF/services).
 */
public final class ARouter {

    private static final ARouter instance = new ARouter();
    private static Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public void inject(Object thiz) {
        try {
            Class<?> injector = Class.forName(thiz.getClass().getName() + "$$ARouter$$Autowired", true, thiz.getClass().getClassLoader());
            ((ISyringe) injector.getConstructor().newInstance()).inject(thiz);
        } catch (ClassNotFoundException e) {
            // nothing of this class is autowired
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        Object found = services.get(service);
        if (found == null) {
            Iterator<? extends T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (!it.hasNext()) {
                return null;
            }
            found = it.next();
            if (found instanceof IProvider) {
                ((IProvider) found).init(context);
            }
            services.put(service, found);
        }
        return (T) found;
    }
}
