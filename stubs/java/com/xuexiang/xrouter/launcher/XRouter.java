// Stand-in for XRouter (com.xuexiang.xrouter): runs the generated field injectors and finds services through ServiceLoader.
package com.xuexiang.xrouter.launcher;

import android.app.Application;

import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.logs.XRLog;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class XRouter {

    private static final String SUFFIX_AUTOWIRED = "$$XRouter$$AutoWired";

    private static final XRouter INSTANCE = new XRouter();

    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Injectors are found by class name and services through META-INF/services, so nothing is
     * registered here.
     */
    public static void init(Application application) {
    }

    /**
     * Runs the injector generated for the target's class, if there is one.
     */
    public void inject(Object target) {
        Class<?> syringeClass;
        try {
            syringeClass = Class.forName(target.getClass().getName() + SUFFIX_AUTOWIRED, true, target.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) syringeClass.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            XRLog.e("Can not create the injector " + syringeClass.getName() + ": " + e);
        }
    }

    /**
     * The first implementation of the service listed under META-INF/services, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        Object instance = mServices.get(service);
        if (instance == null) {
            Iterator<? extends T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (!it.hasNext()) {
                XRLog.e("No implementation of " + service.getName() + " is registered");
                return null;
            }
            instance = it.next();
            mServices.put(service, instance);
        }
        return (T) instance;
    }
}
