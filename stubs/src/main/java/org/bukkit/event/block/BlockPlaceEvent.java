/* Stand-in for the server: the members of a break; listeners get events of their exact class. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockBreakEvent {
    public BlockPlaceEvent(Block block, Player player) { super(block, player); }
}
