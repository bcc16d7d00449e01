/* Stand-in for the server: only what IxteBex calls. */
package org.bukkit.event;

public enum EventPriority {
    MONITOR
}
