/*
 * Arms a held waypoint item with one of the sender's saved waypoints. decode rebuilds the message
 * from the single id that encode writes, and handle queues the work for the server thread. There
 * it looks the id up in the sender's waypoint data and copies that waypoint onto whichever hand
 * holds the item. An unknown id ends with a message and leaves the item unchanged.
 */
package com.welromex.network.packet;

import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.item.WaypointItem;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SArmWaypointPacket {

    private final UUID waypointId;

    public C2SArmWaypointPacket(UUID waypointId) {
        this.waypointId = waypointId;
    }

    public static void encode(C2SArmWaypointPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.waypointId);
    }

    public static C2SArmWaypointPacket decode(FriendlyByteBuf buf) {
        return new C2SArmWaypointPacket(buf.m_130259_());
    }

    public static void handle(C2SArmWaypointPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A missing sender leaves no player whose waypoints could be looked up, so the queued
            // work ends here.
            if (player == null) return;

            WaypointSavedData data = WaypointSavedData.get(player.m_284548_());
            Waypoint wp = data.getWaypoint(player, msg.waypointId);
            if (wp == null) {
                player.m_5661_(Component.m_237113_("§c✖ Waypoint not found!"), true);
                return;
            }

            // Find ZeroVoid in main hand or off hand
            ItemStack stack = player.m_21205_();
            // The main hand wins when both hands hold the item; the off hand is only a fallback.
            if (!(stack.m_41720_() instanceof WaypointItem)) {
                stack = player.m_21206_();
            }

            // Checked again because the off-hand fallback may also miss; then no sound or message
            // is sent and the request is dropped silently.
            if (stack.m_41720_() instanceof WaypointItem) {
                // Store the armed waypoint on the ItemStack so the server can use it on hit
                CompoundTag tag = stack.m_41784_();
                // Each value goes under its own key, so arming again overwrites all eight keys
                // with the new waypoint; the dimension is stored as its text form.
                tag.m_128362_("ArmedId", wp.getId());
                tag.m_128359_("ArmedName", wp.getName());
                tag.m_128359_("ArmedDim", wp.getDimension().toString());
                tag.m_128347_("ArmedX", wp.getX());
                tag.m_128347_("ArmedY", wp.getY());
                tag.m_128347_("ArmedZ", wp.getZ());
                tag.m_128350_("ArmedYaw", wp.getYaw());
                tag.m_128350_("ArmedPitch", wp.getPitch());
                
                player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS,
                        1.0f, 1.8f);
                
                player.m_5661_(Component.m_237113_("§e🎯 ZeroVoid Armed to '§a" + wp.getName() + "§e'! Hit a friend or any entity to zap them there!"), true);
            }
        });
        // Marked handled at once; the queued lambda runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }
}
