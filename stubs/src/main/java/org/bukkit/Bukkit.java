/* Stand-in for the server: only what IxteBex calls. */
package org.bukkit;

import org.bukkit.craftbukkit.v1_6_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static CraftServer server;

    public static CraftServer getServer() { return server; }

    /**
     * Replaces any server; Bukkit's throws once one is set.
     */
    public static void setServer(CraftServer s) { server = s; }

    public static Player[] getOnlinePlayers() { return server.players.toArray(new Player[0]); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
