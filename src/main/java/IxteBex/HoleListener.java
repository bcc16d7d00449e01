/*
 * Detects a player digging a narrow shaft straight down below a configured height and punishes
 * them. The constructor reads its settings once from the hole config section. For each break that
 * is low enough, Hole flood-fills the air above the broken block, counting upward steps, sideways
 * steps and the greatest height reached. A tall, narrow result teleports the player up, cancels
 * the break, refills the visited air with dirt and calls punish. A result one block short of the
 * limit only plays EffectPromote's warning sound.
 */
package IxteBex;

import java.util.ArrayList;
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
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

class HoleListener implements Listener {
        private final boolean annoy;
        private final boolean poke;
        private final boolean kill;
        private final boolean kick;
        private final boolean ban;
        private final boolean sound;
        private final String kickmsg,alertmsg,annoymsg;
        private final int depth;
        private final int base;
        private final IxteBex_2 plugin;
        
        public HoleListener(IxteBex_2 ixteBex) {
            plugin = ixteBex;
            ConfigurationSection cs = plugin.getConfig().getConfigurationSection("hole");
            depth = cs.getInt("depth");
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
        }
        
        @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
        public void onBlockBreak(BlockBreakEvent e)
        {
            
            // With the defaults base 64 and depth 10, only blocks at Y 54 or lower are checked.
            if (e.getBlock().getY()>base-depth) return;
            if (e.getPlayer().hasPermission("ixtebex.dig.deny")) return;
            // Skips blocks above the player's eyes, so only digging at or below head level counts.
            if (e.getPlayer().getEyeLocation().getY()<e.getBlock().getLocation().getY()) return;
            Hole hole = new Hole(e.getBlock());
            // A 1x1 shaft with 10 air blocks above the broken block gives l of at least 10, w = 0
            // and d >= 10, so with depth 10 it triggers.
            if (hole.l>=hole.w && hole.d>=depth)
            {
                // The target is depth blocks above the player's feet block, raised 0.3 so the
                // player lands above that block.
                Location l = e.getPlayer().getLocation().getBlock().getRelative(0, depth, 0).getLocation();
                l.add(0,.3,0);
                e.getPlayer().teleport(l,PlayerTeleportEvent.TeleportCause.PLUGIN);
                e.setCancelled(true);
                for(Block b : hole.blocks)
                {
                    // Only the air cells that Hole visited are filled.
                    if (b.getType()==Material.AIR) b.setType(Material.DIRT);
                }
                punish(e.getPlayer());
                return; 
            }
                // Warns when the shaft is one block short of the limit and sideways steps exceed
                // upward steps by no more than 9.
                if (sound && hole.d>=depth-1) if (hole.l + 9 >= hole.w) EffectPromote.warn(e.getPlayer());
        }
        
        @SuppressWarnings("deprecation")
        public void punish(Player p)
        {
            
            p.sendMessage(ChatColor.RED + alertmsg);
            // %name is replaced by the player's name in bold, and the colour is then reset to red
            // so the rest of the message stays red.
            if (annoy)EffectPromote.annoyer(ChatColor.RED + annoymsg.replaceAll("%name", ChatColor.BOLD+p.getName()+ ChatColor.RESET + "" + ChatColor.RED));
            // The launch task runs 2 ticks later on the main thread.
            if (poke)plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new IxteBex_2.launch(p), 2);
            if (kill)p.damage(1000);
            if (kick)p.kickPlayer(kickmsg);
            if (ban)p.setBanned(true);
        }
        
        
        /**
         * Hole spreads up and sideways but never down.
         */
        public static BlockFace[] faces = new BlockFace[]{BlockFace.UP,
            BlockFace.EAST, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST};
        
        private class Hole {
            public int w;
            public int l;
            public int d;
            public List<Block> blocks;
            private final Block s;
            
            public Hole(Block s)
            {
                this.s=s;
                blocks = new ArrayList<Block>();
                w=0;
                l=0;
                d=0;
                recurs(s);
            }
            
            private void recurs(Block n)
            {
                
                // The start block is the one being broken and may still be solid, so only it skips
                // the air check.
                if (n!=s && n.getType()!=Material.AIR) return;
                // d records the highest offset above the start reached so far, even for a cell
                // whose spread is cut off just after.
                if (n.getY()-s.getY()>d)d=n.getY()-s.getY();
                if (n.getY()-s.getY()>depth) return;
                if (n!=s)
                {
                    if (!blocks.contains(n))blocks.add(n);
                }
                // Once sideways steps outnumber upward steps the cell stops spreading, which keeps
                // the search to narrow vertical shapes.
                if (l<w)return;
                // Spreading is limited to a 5x5 column centred on the start block.
                if ((n.getX()>s.getX()+2) || (n.getX()<s.getX()-2) || (n.getZ()>s.getZ()+2) || (n.getZ()<s.getZ()-2)) return;
                
                for (BlockFace bf : faces)
                {
                    Block b = n.getRelative(bf);
                    if (b.getType()==Material.AIR)
                    {
                        if (!blocks.contains(b))
                        {
                            // Each upward move adds to l and each sideways move adds to w before
                            // the walk continues into that neighbour.
                            if (bf==BlockFace.UP) l++;
                            else w++;
                            recurs(b);
                        }
                    }
                }
            }
        }
    }
