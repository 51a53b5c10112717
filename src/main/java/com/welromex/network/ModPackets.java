/*
 * Sets up one Forge SimpleChannel for the mod and registers ten messages on it, each with its
 * decode, encode and main-thread handle methods. Message ids come from a static counter in call
 * order, so both sides must run register() once and in the same order for ids to match. Three send
 * helpers wrap the channel for delivery to the server, to one player, or to all players.
 */
package com.welromex.network;

import com.welromex.WaypointMod;
import com.welromex.network.packet.C2SArmWaypointPacket;
import com.welromex.network.packet.C2SDeleteWaypointPacket;
import com.welromex.network.packet.C2SReleaseVoidPacket;
import com.welromex.network.packet.C2SRespondInvitePacket;
import com.welromex.network.packet.C2SSaveWaypointPacket;
import com.welromex.network.packet.C2SSendInvitePacket;
import com.welromex.network.packet.C2STeleportPacket;
import com.welromex.network.packet.S2COpenScreenPacket;
import com.welromex.network.packet.S2CSyncInvitesPacket;
import com.welromex.network.packet.S2CSyncWaypointsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
    // Client and server must report the same version
    private static final String PROTOCOL_VERSION = "1.0";
    /**
     * Both acceptance predicates compare the peer's version string to "1.0" exactly, so a peer
     * reporting any other string, even "1.0.0", is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(WaypointMod.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            // Allow the packet if the client version is identical to the server version
            PROTOCOL_VERSION::equals,
            // Allow the packet if the server version is identical to the client version
            PROTOCOL_VERSION::equals
    );

    /**
     * Starts at zero and is never reset; id() returns the current value and then increments, so
     * the first message gets 0 and the tenth gets 9.
     */
    private static int packetId = 0;
    private static int id() { return packetId++; }

    /**
     * Call order fixes the ids: C2SSaveWaypointPacket is 0, S2COpenScreenPacket 5 and
     * C2SReleaseVoidPacket 9, and inserting a registration above shifts every later id. A second
     * call would continue counting from 10.
     */
    public static void register() {
        // The direction limits where each message is accepted, and consumerMainThread runs handle
        // on the receiving side's main thread instead of the network thread.
        INSTANCE.messageBuilder(C2SSaveWaypointPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SSaveWaypointPacket::decode).encoder(C2SSaveWaypointPacket::encode)
                .consumerMainThread(C2SSaveWaypointPacket::handle).add();

        INSTANCE.messageBuilder(C2SDeleteWaypointPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SDeleteWaypointPacket::decode).encoder(C2SDeleteWaypointPacket::encode)
                .consumerMainThread(C2SDeleteWaypointPacket::handle).add();

        INSTANCE.messageBuilder(C2STeleportPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2STeleportPacket::decode).encoder(C2STeleportPacket::encode)
                .consumerMainThread(C2STeleportPacket::handle).add();

        INSTANCE.messageBuilder(C2SSendInvitePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SSendInvitePacket::decode).encoder(C2SSendInvitePacket::encode)
                .consumerMainThread(C2SSendInvitePacket::handle).add();

        INSTANCE.messageBuilder(C2SRespondInvitePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SRespondInvitePacket::decode).encoder(C2SRespondInvitePacket::encode)
                .consumerMainThread(C2SRespondInvitePacket::handle).add();

        // WaypointItem sends this one on right-click; it and the two sync messages below are the
        // only client-bound ones.
        INSTANCE.messageBuilder(S2COpenScreenPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2COpenScreenPacket::decode).encoder(S2COpenScreenPacket::encode)
                .consumerMainThread(S2COpenScreenPacket::handle).add();

        INSTANCE.messageBuilder(S2CSyncWaypointsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSyncWaypointsPacket::decode).encoder(S2CSyncWaypointsPacket::encode)
                .consumerMainThread(S2CSyncWaypointsPacket::handle).add();

        INSTANCE.messageBuilder(S2CSyncInvitesPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSyncInvitesPacket::decode).encoder(S2CSyncInvitesPacket::encode)
                .consumerMainThread(S2CSyncInvitesPacket::handle).add();

        INSTANCE.messageBuilder(C2SArmWaypointPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SArmWaypointPacket::decode).encoder(C2SArmWaypointPacket::encode)
                .consumerMainThread(C2SArmWaypointPacket::handle).add();

        INSTANCE.messageBuilder(C2SReleaseVoidPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SReleaseVoidPacket::decode).encoder(C2SReleaseVoidPacket::encode)
                .consumerMainThread(C2SReleaseVoidPacket::handle).add();
    }

    // --- Helper Methods for Sending ---
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
       // The supplier returns the given player, so the message goes to that one connection only.
       INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <MSG> void sendToAll(MSG message) {
        // ALL delivers to every player connected to the server.
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
}
