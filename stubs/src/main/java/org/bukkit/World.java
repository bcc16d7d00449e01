/* Stand-in for the server's World: flat, stone up to y 63, air from y 64; changed blocks kept by position. */
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    public final Map<Block, Material> changed = new LinkedHashMap<Block, Material>();
    public final Map<Location, Float> explosions = new LinkedHashMap<Location, Float>();

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public boolean createExplosion(Location l, float power) {
        explosions.put(l, power);
        return true;
    }
}
