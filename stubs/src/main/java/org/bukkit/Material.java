/* Stand-in for the server's Material: the blocks of the stand-in's flat world. */
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), DIRT(3), CHEST(54);

    public final int id;

    Material(int id) { this.id = id; }
}
