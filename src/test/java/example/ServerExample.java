/*
 * Holds a runnable demo and the dig and build helpers the tests share. main loads the plugin named
 * by its first argument into a server using ./plugins, then has Digger dig at x 0 and Builder
 * build at x 10. It then ticks ten times and prints each player's messages, teleports and
 * velocity, the digger's sounds, the changed blocks and, after disabling, the log. Both helpers
 * stand the player on the block being acted on before each event.
 */
package example;

import java.io.File;

import net.minecraft.server.v1_6_R3.Packet62NamedSoundEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_6_R3.CraftServer;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerExample {
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("plugins"));
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        CraftPlayer digger = server.join("Digger", 0), builder = server.join("Builder", 10);
        // Bottom 0 lets the dig go on until a break is cancelled.
        System.out.println("cancelled: Digger's break at y " + dig(server, digger, 1, 1, 0) + ", Builder's block at y " + build(server, builder));
        for (int t = 0; t < 10; t++) server.tick();
        for (CraftPlayer p : new CraftPlayer[] {digger, builder}) {
            System.out.println(p.getName() + ": messages " + p.messages + ", teleports " + p.teleports + ", velocity " + p.velocity);
        }
        for (Object packet : digger.getHandle().playerConnection.packets) {
            // Every packet the digger got must be a named sound, or this cast throws.
            Packet62NamedSoundEffect s = (Packet62NamedSoundEffect) packet;
            System.out.println("Digger heard " + s.a + " at " + s.b + ", " + s.c + ", " + s.d + ", " + s.e + ", " + s.f);
        }
        System.out.println("blocks changed: " + server.world.changed);
        server.getPluginManager().disablePlugin(plugin);
        System.out.println("logged: " + server.log);
    }

    /** Digs an sx by sz pit down to bottom, standing on its corner; returns the y of the first break cancelled, or 0. */
    public static int dig(CraftServer server, CraftPlayer p, int sx, int sz, int bottom) throws Exception {
        int x = p.location.getBlock().getX();
        for (int y = 63; y >= bottom; y--) {
            p.location = new Location(server.world, x + .5, y + 1, .5);
            // Cell i maps to x + i/sz and z i%sz: for sx 2 and sz 1, i 1 is x+1, then i 0 is the
            // block under the player, last.
            for (int i = sx * sz - 1; i >= 0; i--) {
                if (!server.breakBlock(p, server.world.getBlockAt(x + i / sz, y, i % sz))) return y;
            }
        }
        return 0;
    }

    /** Builds a pillar up to y 99, standing on its top; returns the y of the first block cancelled, or 0. */
    public static int build(CraftServer server, CraftPlayer p) throws Exception {
        int x = p.location.getBlock().getX();
        for (int y = 64; y < 100; y++) {
            p.location = new Location(server.world, x + .5, y + 1, .5);
            if (!server.placeBlock(p, server.world.getBlockAt(x, y, 0), Material.DIRT)) return y;
        }
        return 0;
    }
}
