/*
 * Deletes one of the sender's saved waypoints by id, then pushes the sender's full current
 * waypoint list back to their client. The sound and message appear only when the saved data
 * reports a removal.
 */
package com.welromex.network.packet;

import com.welromex.data.WaypointSavedData;
import com.welromex.network.ModPackets;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class C2SDeleteWaypointPacket {

    private final UUID waypointId;

    public C2SDeleteWaypointPacket(UUID waypointId) {
        this.waypointId = waypointId;
    }

    public static void encode(C2SDeleteWaypointPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.waypointId);
    }

    public static C2SDeleteWaypointPacket decode(FriendlyByteBuf buf) {
        return new C2SDeleteWaypointPacket(buf.m_130259_());
    }

    public static void handle(C2SDeleteWaypointPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            WaypointSavedData data = WaypointSavedData.get(player.m_284548_());
            // A false result, e.g. for an id already deleted by an earlier click, plays no sound
            // and shows no message.
            boolean removed = data.removeWaypoint(player, msg.waypointId);
            if (removed) {
                player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12018_, SoundSource.PLAYERS,
                        0.5F, 1.5F);
                player.m_5661_(Component.m_237113_("§c🗑 Waypoint deleted"), true);
            }

            // The sync runs even when nothing was removed, so a client holding a stale entry still
            // receives the server's list.
            ModPackets.sendToPlayer(
                new S2CSyncWaypointsPacket(data.getWaypoints(player)),
                player
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
