/* Stand-in for the server's named-sound packet: a sound name, position times 8, volume and pitch. */
package net.minecraft.server.v1_6_R3;

public class Packet62NamedSoundEffect extends Packet {
    public String a;
    public int b, c, d;
    public float e;
    public int f;
}
