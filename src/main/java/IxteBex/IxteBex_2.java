/*
 * Plugin entry point. On enable it writes default settings for the hole and post checks, and it
 * disables itself if the top-level enable flag is false. Otherwise it stores itself in a static
 * field for getPlugin, prepares EffectPromote's reflective sound and registers each listener whose
 * section is enabled. launch is the shared punishment task that both listeners schedule to throw a
 * player upward.
 */
package IxteBex;

import java.util.Random;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class IxteBex_2 extends JavaPlugin {
    /**
     * Set in onEnable before EffectPromote.init, and getPlugin returns null until then or after
     * the plugin has disabled itself.
     */
    private static IxteBex_2 plugin;
    public static class launch implements Runnable {
        private Player p;
        private static Random r = new Random();
        public launch(Player player)
        {
            p=player;
        }

        @Override
        public void run() {
            // nextInt(3)-1 picks -1, 0 or 1 for each of x and z while y is fixed at 9, so the
            // player is thrown mostly straight up.
            p.setVelocity(new Vector(r.nextInt(3)-1,9,r.nextInt(3)-1));
            // A power-0 explosion at the player's position.
            p.getWorld().createExplosion(p.getLocation(), 0F);
        }
    }
    
    
    public void onEnable()
    {
        FileConfiguration config = this.getConfig();
        // Runs before the enable check, so the config file gets its defaults even when the plugin
        // then turns itself off.
        this.initConfig();
        if (config.getBoolean("enable") == false)
            {
                this.getServer().getPluginManager().disablePlugin(this);
                return;
            }
        // Must happen before any warn is scheduled, because warn gets the plugin from getPlugin.
        plugin = this;
        EffectPromote.init();
        
        // Each listener reads its own section once in its constructor, so later setting changes
        // take effect only when it is built again.
        if (config.getConfigurationSection("post").getBoolean("enable"))this.getServer().getPluginManager().registerEvents(new PostListener(this), this);
        if (config.getConfigurationSection("hole").getBoolean("enable"))this.getServer().getPluginManager().registerEvents(new HoleListener(this), this);
        this.getServer().getLogger().info("IxteBex enabled!");
        this.getServer().getLogger().info("000          00      0  00000         000     ");
        this.getServer().getLogger().info(" 0      000   0 00       0   0  00   0      0 ");
        this.getServer().getLogger().info(" 0     0   0  00    00   0000  0  0   00   000");
        this.getServer().getLogger().info(" 0   0 0   0  0 0    0   0     0  0     0   0 ");
        this.getServer().getLogger().info("000000  000  00  00 000 000     00   000    00");
        
        
    }
    
    public void onDisable()
    {
        this.getServer().getLogger().info("IxteBex disabled!");
    }
    
    
      
        private void initConfig()
    {
        FileConfiguration c = this.getConfig();
        // addDefault only fills gaps: copyDefaults and saveConfig then write the missing keys to
        // the file and keep any values already set.
        c.addDefault("enable", true);
        c.addDefault("hole.enable", true);
        c.addDefault("hole.depth", 10);
        c.addDefault("hole.base", 64);
        c.addDefault("hole.sound-alert", true);
        c.addDefault("hole.annoy", false);
        c.addDefault("hole.ban", false);
        c.addDefault("hole.kick", false);
        c.addDefault("hole.poke", true);
        c.addDefault("hole.kill", false);
        c.addDefault("hole.kick-message", "Копать вниз запрещено!");
        c.addDefault("hole.chat-message", "Копать вниз запрещено!");
        c.addDefault("hole.annoy-message", "Игрок с ником %name занимается копанием ям!");
        
        
        c.addDefault("post.enable", true);
        c.addDefault("post.height", 10);
        c.addDefault("post.base",64);
        c.addDefault("post.sound-alert", true);
        c.addDefault("post.annoy", false);
        c.addDefault("post.ban",false);
        c.addDefault("post.kick",false);
        c.addDefault("post.poke",true);
        c.addDefault("post.kill",false);
        // A semicolon-separated list of numeric block type ids, which PostListener compares as
        // strings against each block's type id, skipping any block that matches.
        c.addDefault("post.block", "7;23;25;54;61;62;63;64;68;71;84;96;107;116;117;118;122");
        c.addDefault("post.kick-message","Строить столбы запрещено!");
        c.addDefault("post.chat-message","Строить столбы запрещено!");
        c.addDefault("post.annoy-message","Игрок с ником %name занимается строительством столбов!");
        
        c.options().copyDefaults(true);
        saveConfig();
    }
        
        public static IxteBex_2 getPlugin()
        {
            return plugin;
        }
}
