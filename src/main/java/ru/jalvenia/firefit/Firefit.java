/*
 * Turns an annotated analytics interface into a working object. create returns a dynamic proxy,
 * and each call on it goes through a ServiceMethod that sends one event to Firebase Analytics,
 * Answers and a Google Analytics tracker. Each Method is parsed into a ServiceMethod on first use
 * and kept in a shared cache, so later calls only format arguments and send.
 */
package ru.jalvenia.firefit;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.jalvenia.poison.R;

public class Firefit {

    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * The cache is keyed by the reflected Method and shared by every proxy this instance creates.
     * It is a concurrent map, so proxies may be called from several threads.
     */
    private final Map<Method, ServiceMethod> cache = new ConcurrentHashMap<>();
    private GoogleAnalytics googleAnalytics;
    private Tracker tracker;

    public Firefit(FirebaseAnalytics firebaseAnalytics, GoogleAnalytics googleAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.googleAnalytics = googleAnalytics;
        // The tracker is built once here from the g_tracker XML resource and handed to every
        // ServiceMethod.
        tracker = googleAnalytics.newTracker(R.xml.g_tracker);
    }

    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {
                // If the method is a method from Object then defer to normal invocation.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }

                ServiceMethod serviceMethod = cache.get(method);
                if (serviceMethod == null) {
                    serviceMethod = ServiceMethod.fromMethodAndAnnotations(firebaseAnalytics, tracker, method);
                    cache.put(method, serviceMethod);
                }
                // args is null for interface methods with no parameters, and ServiceMethod.invoke
                // accepts that.
                return serviceMethod.invoke(args);
            }
        });
    }
}
