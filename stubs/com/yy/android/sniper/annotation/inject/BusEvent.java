// Stand-in for the host's event library: marks a bus handler; the generated $$EventBinder does the dispatch.
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BusEvent {
    boolean sync() default false;

    /** 1 is a plug-in bus, named by busName; 0 the default bus. */
    int busType() default 0;

    String busName() default "";
}
