/* Stand-in for the server's Player: what IxteBex calls, and what happens to the player. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public class Player {
    private final String name;
    public final List<String> permissions;
    public final List<String> messages = new ArrayList<String>();
    public final List<Location> teleports = new ArrayList<Location>();
    public Location location;
    public Vector velocity;
    public double health = 20;
    public String kickMessage;
    public boolean banned;

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName() { return name; }

    /**
     * Only names given at join count; Bukkit would also apply plugin.yml defaults and operator
     * status.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) { messages.add(message); }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return new Location(getWorld(), location.getX(), location.getY(), location.getZ()); }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    /**
     * Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit.
     */
    public boolean teleport(Location to, TeleportCause cause) {
        location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
        return teleports.add(location);
    }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public void damage(double amount) { health = Math.max(0, health - amount); }

    public void kickPlayer(String message) {
        kickMessage = message;
        Bukkit.getServer().players.remove(this);
    }

    public void setBanned(boolean value) { banned = value; }
}
