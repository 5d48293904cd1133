/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: marks a method with
 * one parameter as a receiver of the events posted under its tag. Written from the app's callers.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** The tag the events must be posted under; without one, the default tag of post(event). */
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
