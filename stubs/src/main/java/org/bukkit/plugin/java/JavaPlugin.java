/* Stand-in for the server: only what IxteBex calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_6_R3.CraftServer;

public class JavaPlugin {
    private CraftServer server;
    private File configFile;
    private FileConfiguration config;

    public final void init(CraftServer server, File dataFolder) {
        this.server = server;
        configFile = new File(dataFolder, "config.yml");
    }

    public CraftServer getServer() { return server; }

    /**
     * Reads only the data-folder file; Bukkit's getConfig also takes defaults from config.yml in
     * the plugin jar.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            try {
                if (configFile.exists()) config.load(configFile);
            } catch (IOException e) {
                server.getLogger().log(Level.SEVERE, "Cannot load " + configFile, e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            server.getLogger().log(Level.SEVERE, "Cannot save " + configFile, e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
