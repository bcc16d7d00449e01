/* Stand-in for the server's BukkitScheduler: tasks run as the stand-in is ticked. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
    private long tick;

    /**
     * Scheduling the same Runnable again replaces its pending run; Bukkit would keep both tasks.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, tick + delay); }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { runTaskLater(plugin, task, delay); }

    public void tick() {
        tick++;
        for (Map.Entry<Runnable, Long> task : new ArrayList<Map.Entry<Runnable, Long>>(tasks.entrySet())) {
            if (task.getValue() <= tick) {
                tasks.remove(task.getKey());
                task.getKey().run();
            }
        }
    }
}
