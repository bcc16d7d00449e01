/* Stand-in for the server: only what IxteBex calls. */
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    EventPriority priority();

    boolean ignoreCancelled() default false;
}
