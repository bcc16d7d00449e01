/*
 * Runs the IxteBex plugin from target/classes in the stub server and checks how it treats players
 * who dig straight down or pillar up. Each test calls start, which may write a config.yml into a
 * per-test temporary plugins folder, then makes a fresh CraftServer and loads the plugin.
 * ServerExample's dig and build return the y of the first cancelled break or place, or 0.
 * Assertions read what the server recorded: messages, teleports, velocity, health, kicks, bans,
 * the log, blocks, explosions and sound packets.
 */
package IxteBex;

import static example.ServerExample.build;
import static example.ServerExample.dig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import net.minecraft.server.v1_6_R3.Packet62NamedSoundEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_6_R3.CraftServer;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class IxteBexTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private CraftServer server;

    /**
     * Writes a non-null config before loading so it is read on enable; with null, the file
     * returned is the one the plugin saved itself.
     */
    private File start(String config) throws Exception {
        File file = new File(plugins.getRoot(), "IxteBex/config.yml");
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), config.getBytes("UTF-8"));
        }
        server = new CraftServer(plugins.getRoot());
        server.loadPlugin(new File("target/classes"));
        return file;
    }

    /**
     * Expects one teleport and one message, printed as [(0.0, 64.3, 0.0)][text] through
     * Location.toString. After two ticks it expects an upward velocity of exactly 9 with x and z
     * each within 1, and one power-0 explosion at the teleport spot.
     */
    private void assertCaughtAndPoked(CraftPlayer p, String teleport, String message) {
        assertEquals("[" + teleport + "]" + Arrays.asList(message), "" + p.teleports + p.messages);
        server.tick();
        server.tick();
        assertEquals(9, p.velocity.y, 0);
        assertTrue(Math.abs(p.velocity.x) <= 1 && Math.abs(p.velocity.z) <= 1);
        assertEquals("{" + teleport + "=0.0}", server.world.explosions.toString());
    }

    /**
     * A BlockPlaceEvent also fits here, as it extends BlockBreakEvent; the later digs and builds
     * still stop at the default y 53 or 74.
     */
    private void callCancelled(BlockBreakEvent event) throws Exception {
        event.setCancelled(true);
        server.getPluginManager().callEvent(event);
    }

    @Test
    public void enablingWritesEveryDefault() throws Exception {
        Map<String, Map<String, Object>> config = new Yaml().load(new FileInputStream(start(null)));
        assertEquals("IxteBex enabled!", server.log.get(0));
        // Expects enable true, 12 hole keys, 13 post keys and hole.depth 10.
        assertEquals("true 12 13 10", config.get("enable") + " " + config.get("hole").size() + " " + config.get("post").size() + " " + config.get("hole").get("depth"));
        assertEquals("Игрок с ником %name занимается строительством столбов!", config.get("post").get("annoy-message"));
    }

    @Test
    public void configEditsAreRead() throws Exception {
        start("enable: false\n");
        assertEquals(Arrays.asList("IxteBex disabled!"), server.log);
        assertTrue(server.getPluginManager().listeners.isEmpty());
        // Depth 5 allows breaks at y 63 to 59, so 58 is cancelled, where the default 10 stops at
        // 53.
        start("hole:\n  depth: 5\n");
        assertEquals(58, dig(server, server.join("Digger", 0), 1, 1, 40));
    }

    @Test
    public void diggingDownIsCaught() throws Exception {
        start(null);
        CraftPlayer p = server.join("Digger", 0);
        dig(server, p, 1, 1, 54);
        callCancelled(new BlockBreakEvent(server.world.getBlockAt(0, 53, 0), p));
        assertEquals(53, dig(server, p, 1, 1, 40));
        // The hole is refilled: 53 stays stone (id 1) and 54 to 63 become dirt (id 3).
        for (int y = 53; y < 64; y++) assertEquals(y == 53 ? 1 : 3, server.world.getBlockAt(0, y, 0).getTypeId());
        assertCaughtAndPoked(p, "(0.0, 64.3, 0.0)", "§cКопать вниз запрещено!");
    }

    @Test
    public void pillaringUpIsCaught() throws Exception {
        start(null);
        CraftPlayer p = server.join("Builder", 0);
        for (int y = 64; y < 74; y++) server.world.getBlockAt(0, y, 0).setType(Material.DIRT);
        callCancelled(new BlockPlaceEvent(server.world.getBlockAt(0, 74, 0), p));
        server.world.getBlockAt(1, 70, 0).setType(Material.CHEST);
        // Places again over the dirt at 64 to 73 through events; 74 is the first cancelled.
        assertEquals(74, build(server, p));
        // All of 64 to 74 is cleared to air, but the chest beside it (id 54) stays.
        for (int y = 64; y <= 74; y++) assertEquals(0, server.world.getBlockAt(0, y, 0).getTypeId());
        assertEquals(54, server.world.getBlockAt(1, 70, 0).getTypeId());
        assertCaughtAndPoked(p, "(0.0, 85.3, 0.0)", "§cСтроить столбы запрещено!");
    }

    @Test
    public void punishmentsFollowConfig() throws Exception {
        String on = "  kill: true\n  kick: true\n  ban: true\n  annoy: true\n";
        start("hole:\n" + on + "post:\n" + on);
        CraftPlayer watcher = server.join("Watcher", 20, "ixtebex.annoyme");
        CraftPlayer other = server.join("Other", 30);
        CraftPlayer digger = server.join("Digger", 0);
        CraftPlayer builder = server.join("Builder", 10);
        dig(server, digger, 1, 1, 40);
        build(server, builder);
        for (CraftPlayer p : new CraftPlayer[] {digger, builder}) assertTrue(p.health == 0 && p.banned);
        // Kicked players leave server.players, so only these two remain.
        assertEquals(Arrays.asList(watcher, other), server.players);
        assertEquals("Копать вниз запрещено!Строить столбы запрещено!", digger.kickMessage + builder.kickMessage);
        // The holder of ixtebex.annoyme gets these, with the name in bold; Other, without it, gets
        // none.
        assertEquals(Arrays.asList("§cИгрок с ником §lDigger§r§c занимается копанием ям!",
                "§cИгрок с ником §lBuilder§r§c занимается строительством столбов!"), watcher.messages);
        assertTrue(other.messages.isEmpty());
    }

    @Test
    public void bypassPermissionsSkipTheChecks() throws Exception {
        start(null);
        CraftPlayer digger = server.join("Digger", 0, "ixtebex.dig.deny");
        CraftPlayer builder = server.join("Builder", 10, "ixtebex.build.deny");
        // dig and build return only non-negative y, so 0 means neither was cancelled.
        assertEquals(0, dig(server, digger, 1, 1, 40) + build(server, builder));
        assertEquals("[][][][]", "" + digger.messages + digger.teleports + builder.messages + builder.teleports);
    }

    @Test
    public void shaftAndListenerRules() throws Exception {
        start(null);
        // A 3 by 3 pit is never cancelled, while a 2 by 1 shaft is.
        assertEquals(0, dig(server, server.join("Pit", 0), 3, 3, 40));
        assertTrue(dig(server, server.join("Shaft", 10), 2, 1, 40) > 0);
        CraftPlayer below = server.join("Below", 20);
        dig(server, below, 1, 1, 54);
        below.location = new Location(server.world, 20.5, 50, .5);
        assertTrue(server.breakBlock(below, server.world.getBlockAt(20, 53, 0)));

        start("hole:\n  enable: false\n");
        assertEquals(0, dig(server, server.join("Digger", 0), 1, 1, 40));
        assertEquals(74, build(server, server.join("Builder", 10)));
        start("post:\n  enable: false\n");
        assertEquals(53, dig(server, server.join("Digger", 0), 1, 1, 40));
        assertEquals(0, build(server, server.join("Builder", 10)));
    }

    @Test
    public void nearTheLimitTheDiggerHearsAWarning() throws Exception {
        start(null);
        CraftPlayer p = server.join("Digger", 0);
        String heard = "";
        dig(server, p, 1, 1, 55);
        for (int t = 0; t < 10; t++) server.tick();
        dig(server, p, 1, 1, 54);
        for (int t = 0; t < 10; t++) {
            server.tick();
            heard += p.getHandle().playerConnection.packets.size();
        }
        // Digits are running totals after each tick: one sound by the loop's first tick, a second
        // by tick 5, a third at tick 10.
        assertEquals("1111222223", heard);
        Packet62NamedSoundEffect sound = (Packet62NamedSoundEffect) p.getHandle().playerConnection.packets.get(2);
        // b, c and d are the position times 8, here (0.5, 55, 0.5), the digger's location after
        // breaking y 54; volume is 1.
        assertEquals(Arrays.asList("mob.ghast.affectionate scream", 4, 440, 4, 1F, 83), Arrays.asList(sound.a, sound.b, sound.c, sound.d, sound.e, sound.f));
    }
}
