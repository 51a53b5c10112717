/*
 * Carries a waypoint's name, dimension, position and facing from the client to the server, where
 * handle turns it into a stored Waypoint for the sender. encode and decode must write and read the
 * same seven fields in the same order. The queued work in handle builds the Waypoint with a random
 * id and the current time, adds it to the world's saved data, confirms on the action bar and sends
 * the sender's whole list back.
 */
package com.welromex.network.packet;

import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.network.ModPackets;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server request from the Mark app to save a new waypoint for the sender at the given
 * place and facing.
 */
public class C2SSaveWaypointPacket {
    private final String name;
    private final ResourceLocation dimension;
    private final double x, y, z;
    private final float yaw, pitch;

    public C2SSaveWaypointPacket(String name, ResourceLocation dimension, double x, double y, double z, float yaw, float pitch) {
        this.name = name;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * The order here is the wire format: name, dimension, then x, y, z as doubles and yaw, pitch
     * as floats, and decode reads them back in exactly this order.
     */
    public static void encode(C2SSaveWaypointPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.name);
        buf.m_130085_(msg.dimension);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.yaw);
        buf.writeFloat(msg.pitch);
    }

    public static C2SSaveWaypointPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so these reads happen in the order
        // encode wrote the fields.
        return new C2SSaveWaypointPacket(buf.m_130277_(), buf.m_130281_(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
    }

    /**
     * Stores the waypoint under a fresh id, created now, and resends the sender's list so an open
     * Maps app shows it.
     */
    public static void handle(C2SSaveWaypointPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the server thread rather than on the network thread, so the saved
        // data and the player are touched there.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is nobody to save for, so nothing is stored.
            if (player == null) return;

            WaypointSavedData data = WaypointSavedData.get(player.m_284548_());
            data.addWaypoint(player, new Waypoint(UUID.randomUUID(), msg.name, msg.dimension,
                    msg.x, msg.y, msg.z, msg.yaw, msg.pitch, System.currentTimeMillis()));
            player.m_5661_(Component.m_237113_("§a📍 Waypoint '§f" + msg.name + "§a' saved!"), true);

            ModPackets.sendToPlayer(
                new S2CSyncWaypointsPacket(data.getWaypoints(player)),
                player
            );
        });
        // Marked handled at once, outside the queued work, which has not run yet at this point.
        ctx.get().setPacketHandled(true);
    }
}
