/*
 * Takes an entity stored on a held waypoint item, chosen by its void id, back out into the world.
 * handle finds the item in the main or off hand and scans its VoidEntities list for the first
 * entry whose VoidId matches. It rebuilds the entity from that entry's EntityData two blocks ahead
 * of the player, plays particles and sounds, and then removes the entry from the list. A missing
 * item, list or matching id ends the work without a message.
 */
package com.welromex.network.packet;

import com.welromex.item.WaypointItem;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class C2SReleaseVoidPacket {
    private final UUID voidId;

    public C2SReleaseVoidPacket(UUID voidId) {
        this.voidId = voidId;
    }

    public static void encode(C2SReleaseVoidPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.voidId);
    }

    public static C2SReleaseVoidPacket decode(FriendlyByteBuf buf) {
        return new C2SReleaseVoidPacket(buf.m_130259_());
    }

    public static void handle(C2SReleaseVoidPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Find ZeroVoid in main hand or off hand
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof WaypointItem)) {
                stack = player.m_21206_();
            }
            // After the off-hand fallback, if neither hand holds the item, the request ends here.
            if (!(stack.m_41720_() instanceof WaypointItem)) return;

            CompoundTag itemTag = stack.m_41783_();
            // An item with no tag, or without a list of the expected type under VoidEntities, has
            // nothing stored to release.
            if (itemTag == null || !itemTag.m_128425_("VoidEntities", 9)) return;

            ListTag list = itemTag.m_128437_("VoidEntities", 10);
            int foundIndex = -1;
            CompoundTag targetEntry = null;
            // A linear scan that stops at the first match; foundIndex is kept so that same entry
            // can be removed from the list at the end.
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                if (entry.m_128403_("VoidId") && entry.m_128342_("VoidId").equals(msg.voidId)) {
                    foundIndex = i;
                    targetEntry = entry;
                    break;
                }
            }

            if (targetEntry == null) return;

            CompoundTag entityData = targetEntry.m_128469_("EntityData");
            String name = targetEntry.m_128461_("VoidName");

            // Calculate spawn position: 2 blocks in front of player
            Vec3 look = player.m_20154_();
            // Only the horizontal parts of the look vector are used, scaled by 2. A player at x=10
            // facing along +X (look 1,0,0) gets spawnX=12. A player looking straight down has zero
            // x and z parts, so the entity appears at their feet.
            double spawnX = player.m_20185_() + look.f_82479_ * 2.0;
            double spawnY = player.m_20186_() + 0.2;
            double spawnZ = player.m_20189_() + look.f_82481_ * 2.0;

            // Re-spawn entity into the world
            EntityType.m_20642_(entityData, player.m_284548_()).ifPresent(e -> {
                // The entity takes the player's own yaw and pitch, not a facing read from the
                // stored entry.
                e.m_7678_(spawnX, spawnY, spawnZ, player.m_146908_(), player.m_146909_());
                player.m_284548_().m_7967_(e);
            });

            // Particle burst + sound effects at spawn location
            player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                    spawnX, spawnY + 1.0, spawnZ,
                    60, 0.4, 0.8, 0.4, 0.3);
            player.m_284548_().m_8767_(ParticleTypes.f_123789_,
                    spawnX, spawnY + 1.0, spawnZ,
                    30, 0.3, 0.5, 0.3, 0.1);
            player.m_284548_().m_6263_(null, spawnX, spawnY, spawnZ,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.2f);
            player.m_284548_().m_6263_(null, spawnX, spawnY, spawnZ,
                    SoundEvents.f_215771_, SoundSource.PLAYERS, 0.6f, 1.8f);

            player.m_5661_(Component.m_237113_("§5🌌 Released §d" + name + " §5from the Void!"), true);

            // Remove from the Item Storage
            list.remove(foundIndex);
            itemTag.m_128365_("VoidEntities", list);
        });
        ctx.get().setPacketHandled(true);
    }
}
