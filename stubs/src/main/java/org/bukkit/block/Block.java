/* Stand-in for the server's Block: a position in the stand-in's world, equal by position. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    public Block getRelative(BlockFace face) { return getRelative(face.x, face.y, face.z); }

    /**
     * Unchanged blocks are stone below y 64 and air above, a fixed flat world unlike a real
     * world's stored chunks.
     */
    public Material getType() {
        Material m = world.changed.get(this);
        return m != null ? m : y < 64 ? Material.STONE : Material.AIR;
    }

    public void setType(Material type) { world.changed.put(this, type); }

    public int getTypeId() { return getType().id; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
    }

    @Override
    public int hashCode() { return (x * 31 + y) * 31 + z; }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
