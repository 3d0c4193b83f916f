/*
 * Holds what is needed to send one analytics event for one interface method, and sends it.
 * fromMethodAndAnnotations reads the class @Prefix, the method @Event and each parameter's @Param
 * once. invoke then copies the call's arguments as strings, under those names, into a Firebase
 * Bundle and an Answers CustomEvent, and also sends a Google Analytics event hit.
 */
package ru.jalvenia.firefit;

import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import ru.jalvenia.firefit.events.Event;
import ru.jalvenia.firefit.events.Param;
import ru.jalvenia.firefit.events.Prefix;

public class ServiceMethod {
    private FirebaseAnalytics analytics;
    private String eventName;
    private String category;
    private String[] paramsNames;
    private Tracker tracker;

    static ServiceMethod fromMethodAndAnnotations(FirebaseAnalytics analytics, Tracker tracker, Method m) {
        Log.v(ServiceMethod.class.getSimpleName(), "fromMethodAndAnnotations: " + m.getDeclaringClass().getSimpleName() + "." + m.getName());
        ServiceMethod serviceMethod = new ServiceMethod();
        serviceMethod.analytics = analytics;
        serviceMethod.tracker = tracker;
        serviceMethod.eventName = getEventName(m);
        serviceMethod.category = getCategory(m);
        Annotation[][] parameterAnnotations = m.getParameterAnnotations();
        serviceMethod.paramsNames = new String[parameterAnnotations.length];
        for (int i = 0; i < parameterAnnotations.length; i++) {
            // Every parameter must carry @Param as its first annotation. A parameter with no
            // annotation throws ArrayIndexOutOfBoundsException, and one with a different
            // annotation first throws ClassCastException.
            serviceMethod.paramsNames[i] = ((Param)parameterAnnotations[i][0]).value();
        }
        return serviceMethod;
    }

    private static String getCategory(Method method) {
        Prefix prefix = method.getDeclaringClass().getAnnotation(Prefix.class);
        return prefix != null ? prefix.value() : "";
    }

    private static String getEventName(Method method) {
        Prefix prefix = method.getDeclaringClass().getAnnotation(Prefix.class);
        Event event = method.getAnnotation(Event.class);
        // Joins prefix and event with an underscore, e.g. @Prefix("map") with @Event("place_view")
        // gives "map_place_view". Without @Prefix the name is "_place_view", and a method lacking
        // @Event throws NullPointerException.
        return (prefix != null ? prefix.value() : "") + "_" + event.value();
    }

    public Void invoke(Object... args) {
        Bundle firebaseEvent = new Bundle();
        CustomEvent fabricEvent = new CustomEvent(eventName);
        // Proxies pass null for methods with no parameters, so the count check applies only when
        // arguments exist.
        if (args != null && args.length > 0) {
            if (args.length != paramsNames.length)
                throw new RuntimeException("Invalid parameters count!");
            for (int i = 0; i < args.length; i++) {
                // String.valueOf turns a double 55.75 into "55.75" and a null String into "null",
                // so every value is stored as text.
                firebaseEvent.putString(paramsNames[i], String.valueOf(args[i]));
                fabricEvent.putCustomAttribute(paramsNames[i], String.valueOf(args[i]));
            }
        }
        analytics.logEvent(eventName, firebaseEvent);
        Answers.getInstance().logCustom(fabricEvent);
        // The hit uses the bare prefix as category, the full event name as action and the Bundle's
        // toString as label.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(eventName).setLabel(firebaseEvent.toString()).build());
        return null;
    }
}
