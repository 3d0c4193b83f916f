/*
 * Names the event for an interface method; runtime retention lets ServiceMethod read it by
 * reflection.
 */
package ru.jalvenia.firefit.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Event {
    String value();
}
