/*
 * Plays a ghast-scream sound to a single player by building a raw server sound packet through
 * reflection and sending it, and also broadcasts chat text to players who hold a permission. init
 * must run first. It resolves the server's internal package, the packet type, the packet base type
 * and the player-handle method into static fields. sound_enabled keeps warn switched off until
 * init succeeds. warn schedules three Warning tasks, and each one calls playGhastScream, which
 * passes the packet from constructPacket62 to sendPacket.
 */
package IxteBex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class EffectPromote {
        

    
    private static Class Packet62NamedSoundEffect;
    private static Method player_minecraft;
    private static Class Packet;
    private static String PackageName;
    /**
     * Set only by init, and it stays false if any class or method lookup failed, so warn then does
     * nothing.
     */
    private static boolean sound_enabled;
    
    private static class Warning implements Runnable
    {
        private Player p;
        public Warning(Player player)
        {
            p=player;
        }
        @Override
        public void run() {
            playGhastScream(p);
        }
        
    }
    
    public static void init() {
        try {
            // The fourth dot-separated segment of the running CraftServer's package names the
            // versioned internal package, and both the server and CraftBukkit class names here are
            // built from it.
            PackageName = "net.minecraft.server."+Bukkit.getServer().getClass().getPackage().getName().split("[.]")[3];
            player_minecraft = Class.forName("org.bukkit.craftbukkit."+Bukkit.getServer().getClass().getPackage().getName().split("[.]")[3]+".entity.CraftPlayer").getMethod("getHandle");
            Packet62NamedSoundEffect = Class.forName(PackageName+".Packet62NamedSoundEffect");
            Packet = Class.forName(PackageName+".Packet");
            sound_enabled = true;
        } catch (Exception ex) {
            sound_enabled = false;
            Logger.getLogger(IxteBex_2.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    private static void sendPacket(Player p, Object packet) {
        try {
            // Takes the handle returned by getHandle and reads its public playerConnection field,
            // looking the field up on the method's declared return type.
            Object playerConnection = player_minecraft.getReturnType().getField("playerConnection").get(player_minecraft.invoke(p));
            // getDeclaredMethod searches only the connection's own class, with Packet as the
            // single parameter type.
            Method sendPacket = playerConnection.getClass().getDeclaredMethod("sendPacket", Packet);
            sendPacket.setAccessible(true);
            sendPacket.invoke(playerConnection, packet);
        } catch (Exception ex) {
            Logger.getLogger(EffectPromote.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    private static Object constructPacket62(Location l, float volume, byte pitch) {
        try {
            Object packet = Packet62NamedSoundEffect.getConstructor().newInstance();
            fieldSet(packet, "a", "mob.ghast.affectionate scream");
            // Coordinates are stored as eighths of a block, so x = 10.3 gives floor(82.4) = 82.
            fieldSet(packet, "b", (int)Math.floor(l.getX() * 8.0));
            fieldSet(packet, "c", (int)Math.floor(l.getY() * 8.0));
            fieldSet(packet, "d", (int)Math.floor(l.getZ() * 8.0));
            fieldSet(packet, "e", volume);
            // A negative pitch is raised to 0 before the int cast.
            if (pitch<0)pitch=0;
            fieldSet(packet, "f", (int) pitch);
            return packet;
        } catch (Exception ex) {
           Logger.getLogger(EffectPromote.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached only after a reflection failure, so callers get null.
        return null;
    }
    
    
    /**
     * Failures are logged and swallowed, so a field that cannot be set keeps whatever value the
     * constructor gave it.
     */
    private static void fieldSet(Object o, String name, Object value) {
        try {
            Field field = o.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(o, value);
        } catch (Exception ex) {
            Logger.getLogger(EffectPromote.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static void annoyer(String s)
    {
        for(Player p :Bukkit.getOnlinePlayers())
        {
            if (p.hasPermission("ixtebex.annoyme"))p.sendMessage(s);
        }
    }
    
    public static void warn(Player p)
    {
        if (!sound_enabled) return;
        for(int i=0;i<3;i++)
        {
           // The delays are 0, 5 and 10 ticks, so three screams play in a row, and each task reads
           // the player's location at the moment it runs.
           Bukkit.getScheduler().runTaskLater(IxteBex_2.getPlugin(), new Warning(p), i*5);
        }
        
    }
    
    private static void playGhastScream(Player p)
    {
        // The volume is 1, and the pitch byte is positive, so the clamp leaves it unchanged.
        sendPacket(p, constructPacket62(p.getLocation(), 1, (byte) 83));
    }
}
