/* Stand-in for the server's PluginManager: hands events to the listeners. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.values().removeAll(Collections.singleton(plugin));
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

    /**
     * Calls handlers in registration order, ignoring the priority that Bukkit sorts handlers by.
     */
    public void callEvent(BlockBreakEvent event) throws Exception {
        for (Listener listener : listeners.keySet()) {
            for (Method m : listener.getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()
                        && !(event.isCancelled() && m.getAnnotation(EventHandler.class).ignoreCancelled())) {
                    m.setAccessible(true);
                    m.invoke(listener, event);
                }
            }
        }
    }
}
