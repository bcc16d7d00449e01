/* Stand-in for the server's player class, which EffectPromote looks up by name for getHandle. */
package org.bukkit.craftbukkit.v1_6_R3.entity;

import net.minecraft.server.v1_6_R3.EntityPlayer;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(String name, Location location, String... permissions) { super(name, location, permissions); }

    public EntityPlayer getHandle() { return handle; }
}
