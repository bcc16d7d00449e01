/* Stand-in for the server's own player entity: what EffectPromote reaches by reflection. */
package net.minecraft.server.v1_6_R3;

public class EntityPlayer {
    public final PlayerConnection playerConnection = new PlayerConnection();
}
