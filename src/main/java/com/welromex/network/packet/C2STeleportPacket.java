/*
 * Teleports the sender to one of their saved waypoints by id. handle resolves the waypoint and its
 * dimension on the server thread and plays effects where the player stands. It then moves them
 * using the waypoint's own yaw and pitch, plays matching effects at the destination and reports
 * the waypoint's name. An unknown waypoint, or a dimension for which the server returns no level,
 * ends the request with a message and no movement.
 */
package com.welromex.network.packet;

import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;

import java.util.Collections;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: request to teleport to a waypoint.
 */
public class C2STeleportPacket {

    private final UUID waypointId;

    public C2STeleportPacket(UUID waypointId) {
        this.waypointId = waypointId;
    }

    public static void encode(C2STeleportPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.waypointId);
    }

    public static C2STeleportPacket decode(FriendlyByteBuf buf) {
        return new C2STeleportPacket(buf.m_130259_());
    }

    public static void handle(C2STeleportPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no waypoint data to search, so the queued work ends.
            if (player == null) return;

            WaypointSavedData data = WaypointSavedData.get(player.m_284548_());
            Waypoint wp = data.getWaypoint(player, msg.waypointId);
            if (wp == null) {
                player.m_5661_(Component.m_237113_("§c✖ Waypoint not found!"), true);
                return;
            }

            // Resolve target dimension
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, wp.getDimension());
            // A player with no server also yields null, so both cases share the not-accessible
            // message.
            ServerLevel targetLevel = player.m_20194_() != null
                    ? player.m_20194_().m_129880_(dimKey)
                    : null;

            if (targetLevel == null) {
                player.m_5661_(Component.m_237113_("§c✖ Dimension '" + wp.getDimension() + "' is not accessible!"), true);
                return;
            }

            // Teleport effect
            player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    40, 0.5, 0.8, 0.5, 0.2);
            player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // Perform teleport
            player.m_264318_(targetLevel, wp.getX(), wp.getY(), wp.getZ(),
                    Collections.emptySet(), wp.getYaw(), wp.getPitch());

            // targetLevel is used directly, so these effects appear at the destination even when
            // it is in another dimension.
            targetLevel.m_8767_(ParticleTypes.f_123789_,
                    wp.getX(), wp.getY() + 1, wp.getZ(),
                    40, 0.5, 0.8, 0.5, 0.2);
            targetLevel.m_6263_(null, wp.getX(), wp.getY(), wp.getZ(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

            player.m_5661_(Component.m_237113_("§d✦ Teleported to '§f" + wp.getName() + "§d'!"), true);
        });
        ctx.get().setPacketHandled(true);
    }
}
