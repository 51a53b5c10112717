/*
 * Captures mobs into a list kept on the item stack's own tag, and opens the waypoint screen on the
 * client. A left-click on an entity serializes it, appends an entry with a random id, name, type
 * key and entity data under VoidEntities, then removes it from the world; players are refused. A
 * right-click on the server gathers the player's waypoints, invites, other online players and the
 * stored entries, and sends them with position, dimension and rotation in one S2COpenScreenPacket.
 * The glint check and the tooltip read that same VoidEntities list.
 */
package com.welromex.item;

import com.welromex.data.InviteManager;
import com.welromex.data.PlayerSummary;
import com.welromex.data.VoidEntityEntry;
import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.network.ModPackets;
import com.welromex.network.packet.S2COpenScreenPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps no fields: each device stack carries its own separate captured list in its tag.
 */
public class WaypointItem extends Item {

    public WaypointItem(Properties properties) {
        super(properties);
    }

    // ===== VOID ENCHANTMENT GLINT =====
    // Makes the item ALWAYS render with the enchantment glow when it has stored void entities
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Glints only when VoidEntities is present as the checked tag type and the list read from
        // it has at least one entry; no tag, a missing key or an emptied list fall back to the
        // parent's result.
        if (stack.m_41782_() && stack.m_41783_().m_128425_("VoidEntities", 9)) {
            return !stack.m_41783_().m_128437_("VoidEntities", 10).isEmpty();
        }
        return super.m_5812_(stack);
    }

    // ===== ATTACK TO STORE ENTITY IN VOID CHAMBER =====
    // Left-click (attack) any mob to suck it into the chamber. Players are excluded.
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        // Players cannot be contained
        if (target instanceof Player) {
            // The refusal is sent only where f_46443_ is false, the same flag the client check
            // below returns on, so it is shown once rather than from both sides.
            if (!player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237113_("\u00a7c\u2716 Players cannot be contained in the Void!"), true);
            }
            // Player targets return true on both sides, like every other path here, so a player is
            // neither captured nor handled further.
            return true;
        }

        // Client side: the server does the capture
        if (player.m_9236_().f_46443_) return true;

        // If the attacker is not a ServerPlayer, nothing is stored, but the method still returns
        // true below.
        if (player instanceof ServerPlayer serverAttacker) {
            // Eject if mounted
            if (target.m_20159_()) target.m_8127_();
            if (target.m_20160_()) target.m_20153_();

            // Store entity metadata
            String name = target.m_5446_().getString();
            // The registry key as text, for example minecraft:zombie, is kept both as the entry's
            // VoidType and as the id inside the entity data.
            String typeKey = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_()).toString();

            // Serialize the entity NBT for later respawning
            CompoundTag entityData = new CompoundTag();
            // The id key is written after serializing, so it replaces whatever the save call put
            // there and matches VoidType.
            target.m_20240_(entityData);
            // Mark it so we can recreate it
            entityData.m_128359_("id", typeKey);

            // Store in item NBT
            CompoundTag itemTag = stack.m_41784_();
            // On the first capture no list exists on the tag yet, which is why the list is put
            // back on the tag after appending.
            ListTag list = itemTag.m_128437_("VoidEntities", 10);

            CompoundTag entryTag = new CompoundTag();
            // A fresh random UUID per entry keeps two captures of the same type and name distinct,
            // in the list and in the menu entries built from it.
            entryTag.m_128362_("VoidId", UUID.randomUUID());
            entryTag.m_128359_("VoidName", name);
            entryTag.m_128359_("VoidType", typeKey);
            entryTag.m_128365_("EntityData", entityData);
            // Appending keeps capture order, so the tooltip's first three names are the oldest
            // captures.
            list.add(entryTag);
            itemTag.m_128365_("VoidEntities", list);

            // Visual effect: sucked into void!
            ServerLevel level = serverAttacker.m_284548_();
            level.m_8767_(ParticleTypes.f_123760_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    60, 0.4, 0.8, 0.4, 0.3);
            level.m_8767_(ParticleTypes.f_123799_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    30, 0.3, 0.5, 0.3, 0.05);

            // Sound: sucking noise
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 0.6F);
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12377_.get(), SoundSource.PLAYERS, 1.0F, 1.6F);

            // Remove the entity from the world
            target.m_146870_();

            // The count is taken after appending, so the first capture reports Contained: 1.
            serverAttacker.m_5661_(Component.m_237113_("\u00a75\ud83c\udf0c Sucked \u00a7d" + name + " \u00a75into the Void! (Contained: " + list.size() + ")"), true);
        }

        return true; // Prevent normal damage (item is not meant to fight)
    }

    /**
     * Right-click only reads the stack; the server answers with one packet that the client turns
     * into the screen.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // 1. Gather Data
            WaypointSavedData data = WaypointSavedData.get(serverPlayer.m_284548_());
            List<Waypoint> waypoints = data.getWaypoints(serverPlayer);

            // Get Invites
            var invites = InviteManager.getInstance().getInvitesForPlayer(serverPlayer.m_20148_());

            // Get Online Players (excluding self)
            List<PlayerSummary> onlinePlayers = new ArrayList<>();
            // Without a server reference, the online list is sent empty instead of failing.
            if(serverPlayer.m_20194_() != null) {
                for (ServerPlayer target : serverPlayer.m_20194_().m_6846_().m_11314_()) {
                    // Compares UUIDs rather than names, so only the requesting player is left out.
                    if (!target.m_20148_().equals(serverPlayer.m_20148_())) {
                        onlinePlayers.add(new PlayerSummary(target.m_20148_(), target.m_6302_()));
                    }
                }
            }

            // Read stored void entities from item NBT
            List<VoidEntityEntry> voidEntities = new ArrayList<>();
            // Uses the same presence check as the glint; only id, name and type of each entry are
            // sent, while the saved entity data stays on the item.
            if (itemstack.m_41782_() && itemstack.m_41783_().m_128425_("VoidEntities", 9)) {
                ListTag list = itemstack.m_41783_().m_128437_("VoidEntities", 10);
                for (int i = 0; i < list.size(); i++) {
                    CompoundTag entry = list.m_128728_(i);
                    UUID id = entry.m_128342_("VoidId");
                    String name = entry.m_128461_("VoidName");
                    String type = entry.m_128461_("VoidType");
                    voidEntities.add(new VoidEntityEntry(id, name, type));
                }
            }

            // 2. Send Packet to Client with Current Position + Rotation
            ModPackets.sendToPlayer(new S2COpenScreenPacket(waypoints, invites, onlinePlayers, voidEntities,
                    serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(),
                    serverPlayer.m_9236_().m_46472_().m_135782_(),
                    serverPlayer.m_146908_(), serverPlayer.m_146909_()), serverPlayer);
        }

        // The holder wraps the unchanged stack, with the side flag passed through.
        return InteractionResultHolder.m_19092_(itemstack, level.f_46443_);
    }

    /**
     * Adds the capture summary only for a non-empty list, then the fixed description lines on
     * every call.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Show stored void entities
        if (stack.m_41782_() && stack.m_41783_().m_128425_("VoidEntities", 9)) {
            ListTag list = stack.m_41783_().m_128437_("VoidEntities", 10);
            if (!list.isEmpty()) {
                tooltip.add(Component.m_237113_("\u00a75\ud83c\udf0c Void Chamber: \u00a7d" + list.size() + " captured"));
                // At most three names are listed; with five captures, entries 0 to 2 are shown and
                // the line below adds ...and 2 more.
                for (int i = 0; i < Math.min(3, list.size()); i++) {
                    String name = list.m_128728_(i).m_128461_("VoidName");
                    tooltip.add(Component.m_237113_("  \u00a78\u2022 \u00a7d" + name));
                }
                if (list.size() > 3) {
                    tooltip.add(Component.m_237113_("  \u00a78\u2022 \u00a78...and " + (list.size() - 3) + " more"));
                }
                tooltip.add(Component.m_237119_());
            }
        }

        tooltip.add(Component.m_237113_("\u00a77Personal Quantum Teleporter & Void Containment.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237119_()); // Empty line for spacing
        tooltip.add(Component.m_237113_("\u00a7eRight-click \u00a77to open ZeroVoid:"));
        tooltip.add(Component.m_237113_("  \u00a78\u2022 \u00a7bSave & Rename Waypoints"));
        tooltip.add(Component.m_237113_("  \u00a78\u2022 \u00a7dInstant Quantum Teleportation"));
        tooltip.add(Component.m_237113_("  \u00a78\u2022 \u00a75\ud83c\udf0c Void: Release Stored Mobs"));
        tooltip.add(Component.m_237113_("  \u00a78\u2022 \u00a7aInvite Teammates or ALL Players"));
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237113_("\u00a75Hit any mob \u00a77to suck it into the Void!"));
    }
}
