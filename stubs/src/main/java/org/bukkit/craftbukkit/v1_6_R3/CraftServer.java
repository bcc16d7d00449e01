/* Stand-in for the server itself; its package names the version that EffectPromote reads. */
package org.bukkit.craftbukkit.v1_6_R3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_6_R3.entity.CraftPlayer;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
    public final World world = new World();
    public final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
    public final List<String> log = new ArrayList<String>();
    /**
     * Stores only each record's message, dropping its level and any exception.
     */
    private final Logger logger = new Logger(null, null) {
        @Override
        public void log(LogRecord record) { log.add(record.getMessage()); }
    };
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final File pluginsFolder;

    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    /**
     * Reads only main and name from plugin.yml and enables at once, skipping Bukkit's description
     * checks such as a required version.
     */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public CraftPlayer join(String name, int x, String... permissions) {
        CraftPlayer player = new CraftPlayer(name, new Location(world, x + .5, 64, .5), permissions);
        players.add(player);
        return player;
    }

    public boolean breakBlock(CraftPlayer player, Block block) throws Exception {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) block.setType(Material.AIR);
        return !event.isCancelled();
    }

    public boolean placeBlock(CraftPlayer player, Block block, Material type) throws Exception {
        Material before = block.getType();
        block.setType(type);
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) block.setType(before);
        return !event.isCancelled();
    }

    public void tick() { scheduler.tick(); }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public Logger getLogger() { return logger; }
}
