/* Stand-in for the server's connection to a player: it keeps every packet sent, as the player's client receives it. */
package net.minecraft.server.v1_6_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final List<Packet> packets = new ArrayList<Packet>();

    public void sendPacket(Packet packet) { packets.add(packet); }
}
