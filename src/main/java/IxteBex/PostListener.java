/*
 * Detects a player building a thin pillar up to a configured height and punishes them, working as
 * the mirror of the hole check. The constructor reads the post config section, including a list of
 * block type ids that never count as part of a pillar. For each placement that is high enough,
 * Post walks down from the placed block through solid blocks not on that list, counting downward
 * steps, sideways steps and the deepest offset reached. A tall, thin result teleports the player,
 * cancels the placement, turns the visited blocks to air and calls punish. A result one block
 * short only plays the warning sound.
 */
package IxteBex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PostListener implements Listener{
    
    private final boolean annoy ;
    private final boolean poke ;
    private final boolean kill ;
    private final boolean kick ;
    private final boolean ban ;
    private final boolean sound ;
    private final String kickmsg, alertmsg,annoymsg;
    private final int height ;
    private final int base ;
    private final IxteBex_2 plugin;
    
    /**
     * Holds type ids as strings exactly as split from the config, so a lookup must use the same
     * text form, such as "7".
     */
    private final ArrayList<String> blocks = new ArrayList<String>();
    
    
    public PostListener(IxteBex_2 ixteBex) {
        plugin = ixteBex;
        ConfigurationSection cs = plugin.getConfig().getConfigurationSection("post");
        height = cs.getInt("height");
        base = cs.getInt("base");
        annoy = cs.getBoolean("annoy");
        ban = cs.getBoolean("ban");
        kick = cs.getBoolean("kick");
        poke = cs.getBoolean("poke");
        kill = cs.getBoolean("kill");
        sound = cs.getBoolean("sound-alert");
        kickmsg = cs.getString("kick-message");
        alertmsg = cs.getString("chat-message");
        annoymsg = cs.getString("annoy-message");
        
        
        
        // Splitting "7;23" gives the two entries "7" and "23".
        blocks.addAll(Arrays.asList(cs.getString("block").split(";")));
    }
    
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void OnBlockPlace(BlockPlaceEvent e)
    {
        
        // With the defaults base 64 and height 10, only placements at Y 74 or higher are checked.
        if (e.getBlock().getY()<base + height) return;
        if (e.getPlayer().hasPermission("ixtebex.build.deny")) return;
        Post post = new Post(e.getBlock());
        // Ten counted solid blocks stacked under the placed one give l of at least 10, w = 0 and h
        // >= 10, which triggers with height 10.
        if (post.l>=post.w && post.h>=height)
        {
                Location l = e.getPlayer().getLocation().getBlock().getRelative(0, height, 0).getLocation();
                l.add(0,.3,0);
                e.getPlayer().teleport(l,PlayerTeleportEvent.TeleportCause.PLUGIN);
                e.setCancelled(true);
                for (Block b : post.blocks)
                {
                   // Removes every visited pillar block, while the cancel undoes the placement
                   // itself.
                   if (b.getType() != Material.AIR) b.setType(Material.AIR);
                }
            punish(e.getPlayer());
            return;
        }
        
        // Warns when the pillar is one block short of the limit and sideways steps exceed downward
        // steps by no more than 9.
        if (sound && post.h>=height-1) if (post.l + 9 >= post.w) EffectPromote.warn(e.getPlayer());
            
    }
    
    @SuppressWarnings("deprecation")
    public void punish(Player p)
        {
            // Unlike the hole check, the broadcast is sent before the player's own message.
            if (annoy)EffectPromote.annoyer(ChatColor.RED + annoymsg.replaceAll("%name", ChatColor.BOLD+p.getName()+ ChatColor.RESET + "" + ChatColor.RED));
            p.sendMessage(ChatColor.RED + alertmsg);
            if (poke)plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new IxteBex_2.launch(p), 2);
            if (kill)p.damage(1000);
            if (kick)p.kickPlayer(kickmsg);
            if (ban)p.setBanned(true);
        }
        
        /**
         * Post spreads down and sideways but never up.
         */
        public static BlockFace[] faces = new BlockFace[]{BlockFace.DOWN,
            BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST};
    
        private class Post {
            public int w;
            public int l;
            public int h;
            public List<Block> blocks;
            private final Block s;
            
            public Post(Block s)
            {
                this.s=s;
                blocks = new ArrayList<Block>();
                w=0;
                l=0;
                h=0;
                recurs(s);
            }
            
            private void recurs(Block n)
            {
                
                // The start block skips the air check, and every other visited cell must be solid.
                if (n!=s && n.getType()==Material.AIR) return;
                // h records the deepest offset below the start reached so far.
                if (s.getY()-n.getY()>h) h=s.getY()-n.getY();
                if (s.getY()-n.getY()>height) return;
                if (n!=s)
                {
                    if (!blocks.contains(n))blocks.add(n);
                }
                // Once sideways steps outnumber downward steps the cell stops spreading, which
                // keeps the search to thin columns.
                if (l<w)return;
                if ((n.getX()>s.getX()+2) || (n.getX()<s.getX()-2) || (n.getZ()>s.getZ()+2) || (n.getZ()<s.getZ()-2)) return;
                
                for (BlockFace bf : faces)
                {
                    Block b = n.getRelative(bf);
                    // The qualified name reaches the config id list, because Post's own blocks
                    // field hides it.
                    if (b.getType() != Material.AIR && !PostListener.this.blocks.contains("" + b.getTypeId()))
                    {
                        if (!blocks.contains(b))
                        {
                            // Each downward move adds to l and each sideways move adds to w.
                            if (bf==BlockFace.DOWN) l++;
                            else w++;
                            recurs(b);
                        }
                    }
                }
            }
        }
    
}
