/* Stand-in for the server's network packet. */
package net.minecraft.server.v1_6_R3;

public abstract class Packet {
}
