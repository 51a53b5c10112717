/*
 * Applies a player's accept or decline answer to a pending teleport invite. handle looks the
 * invite up by id in the shared InviteManager and rejects missing or expired ones. On accept it
 * resolves the invite's dimension and moves the player to the stored coordinates, with effects at
 * both ends. Both answers notify the inviter if they are online, remove the invite, and resend the
 * responder's remaining invites so the client list follows the server.
 */
package com.welromex.network.packet;

import com.welromex.data.InviteManager;
import com.welromex.data.TeleportInvite;
import com.welromex.network.ModPackets;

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

public class C2SRespondInvitePacket {
    private final UUID inviteId;
    private final boolean accept;

    public C2SRespondInvitePacket(UUID inviteId, boolean accept) {
        this.inviteId = inviteId;
        this.accept = accept;
    }

    public static void encode(C2SRespondInvitePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.inviteId);
        // The flag follows the UUID on the wire, and decode reads the two back in the same order.
        buf.writeBoolean(msg.accept);
    }

    public static C2SRespondInvitePacket decode(FriendlyByteBuf buf) {
        return new C2SRespondInvitePacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(C2SRespondInvitePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The server is needed below to find the inviter and to resolve the target level, so a
            // missing one ends the work.
            if (player == null || player.m_20194_() == null) return;

            TeleportInvite invite = InviteManager.getInstance().getInvite(msg.inviteId);
            // This path only rejects; it does not remove the invite, and the resync sends whatever
            // getInvitesForPlayer now returns.
            if (invite == null || invite.isExpired()) {
                player.m_213846_(Component.m_237113_("§c✖ This teleport invite has expired or is invalid."));
                
                // Sync current invite state to the client
                ModPackets.sendToPlayer(
                    new S2CSyncInvitesPacket(InviteManager.getInstance().getInvitesForPlayer(player.m_20148_())),
                    player
                );
                return;
            }

            // Looked up before the branch so both the accept and decline paths can notify the
            // inviter; null when they are offline, which only skips that notice.
            ServerPlayer sender = player.m_20194_().m_6846_().m_11259_(invite.getSenderUUID());
            
            if (msg.accept) {
                // Resolve dimension
                ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, invite.getDimension());
                ServerLevel targetLevel = player.m_20194_().m_129880_(dimKey);
                
                // This early return skips the cleanup and resync at the end, so the invite stays
                // stored.
                if (targetLevel == null) {
                    player.m_213846_(Component.m_237113_("§c✖ Target dimension is not available."));
                    return;
                }

                // Effects on origin
                player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 40, 0.5, 0.8, 0.5, 0.2);
                player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

                // Teleport!
                player.m_264318_(targetLevel, invite.getX(), invite.getY(), invite.getZ(), Collections.emptySet(), player.m_146908_(), player.m_146909_());

                // Effects on target
                targetLevel.m_8767_(ParticleTypes.f_123789_,
                        invite.getX(), invite.getY() + 1.0, invite.getZ(), 40, 0.5, 0.8, 0.5, 0.2);
                targetLevel.m_6263_(null, invite.getX(), invite.getY(), invite.getZ(),
                        SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

                player.m_213846_(Component.m_237113_("§a✦ Teleported to '§f" + invite.getDestinationName() + "§a' with §b" + invite.getSenderName() + "§a!"));

                // Notify sender
                if (sender != null) {
                    sender.m_213846_(Component.m_237113_("§b" + player.m_6302_() + "§a accepted your invite and joined the teleport!"));
                }
            } else {
                // Decline
                player.m_213846_(Component.m_237113_("§7Declined teleport invite from §b" + invite.getSenderName() + "§7."));
                if (sender != null) {
                    sender.m_213846_(Component.m_237113_("§b" + player.m_6302_() + "§c declined your teleport invite."));
                }
            }

            // Clean up
            InviteManager.getInstance().removeInvite(msg.inviteId);
            
            // Sync remaining invites
            ModPackets.sendToPlayer(
                new S2CSyncInvitesPacket(InviteManager.getInstance().getInvitesForPlayer(player.m_20148_())),
                player
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
