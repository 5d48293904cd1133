/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves. Written from the
 * app's callers: register(object) finds the object's @Subscriber methods (its own and inherited
 * ones); post(event, tag) calls each registered method whose tag equals the given tag and whose one
 * parameter accepts the event, in the thread its ThreadMode names (MAIN: queued on the main looper, also
 * when posted from the main thread, so a post made while a screen inflates reaches it once it has
 * run on); unregister(object) stops them.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {
    /** The tag of post(event) and of a @Subscriber that names none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Map<Class<?>, List<Method>> methodCache = new HashMap<>();
    private ExecutorService asyncExecutor;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) defaultInstance = new EventBus();
            }
        }
        return defaultInstance;
    }

    /** Starts delivering events to the @Subscriber methods of the subscriber; a second call adds nothing. */
    public void register(Object subscriber) {
        if (subscriber == null) return;
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            if (isRegistered(subscriber)) return;
            for (Method method : methods) subscriptions.add(new Subscription(subscriber, method));
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) subscriptions.remove(i);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        if (tag == null) tag = DEFAULT_TAG;
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.eventType.isInstance(event)) targets.add(s);
            }
        }
        for (Subscription s : targets) deliver(s, event);
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                invoke(s, event);
                break;
            case ASYNC:
                asyncExecutor().execute(() -> invokeIfRegistered(s, event));
                break;
            case MAIN:
            default:
                new Handler(Looper.getMainLooper()).post(() -> invokeIfRegistered(s, event));
                break;
        }
    }

    /** A delivery queued for another thread is dropped when its subscriber unregistered meanwhile. */
    private void invokeIfRegistered(Subscription s, Object event) {
        synchronized (this) {
            if (!subscriptions.contains(s)) return;
        }
        invoke(s, event);
    }

    private static void invoke(Subscription s, Object event) {
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + s.method + " failed on tag " + s.tag, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "subscriber " + s.method + " not callable", e);
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) if (s.subscriber == subscriber) return true;
        return false;
    }

    private synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "EventBus-async");
                t.setDaemon(true);
                return t;
            });
        }
        return asyncExecutor;
    }

    /**
     * The @Subscriber methods with one parameter of the class and its superclasses up to the
     * platform's classes. A method overridden in a subclass is listed once (calling it dispatches
     * to the override); private methods never override, so each is listed.
     */
    private synchronized List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> cached = methodCache.get(type);
        if (cached != null) return cached;
        List<Method> methods = new ArrayList<>();
        Set<String> overridable = new HashSet<>();
        for (Class<?> c = type; c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Subscriber.class) == null || method.getParameterTypes().length != 1) continue;
                if (!Modifier.isPrivate(method.getModifiers())
                        && !overridable.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) continue;
                method.setAccessible(true);
                methods.add(method);
            }
        }
        cached = Collections.unmodifiableList(methods);
        methodCache.put(type, cached);
        return cached;
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("com.google.android.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        return Short.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final ThreadMode mode;
        final Class<?> eventType;

        Subscription(Object subscriber, Method method) {
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            this.subscriber = subscriber;
            this.method = method;
            this.tag = annotation.tag();
            this.mode = annotation.mode();
            this.eventType = boxed(method.getParameterTypes()[0]);
        }
    }
}
