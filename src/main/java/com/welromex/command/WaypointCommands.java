/*
 * Registers /waypoint accept and /waypoint decline, which act on the teleport invites held by the
 * InviteManager singleton. Both parse the invite id argument as a UUID. Both act only when the
 * invite exists and names the calling player as its target, and accept also rejects expired
 * invites. Accept plays departure effects, moves the player to the invite's dimension and
 * coordinates while keeping their facing, plays arrival effects and tells the sender. Decline only
 * notifies both sides. Whenever an invite is handled it is removed, and the player's remaining
 * invites are sent back to the client so its list stays current.
 */
package com.welromex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.welromex.data.InviteManager;
import com.welromex.data.TeleportInvite;
import com.welromex.network.ModPackets;
import com.welromex.network.packet.S2CSyncInvitesPacket;

import java.util.Collections;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class WaypointCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each executes block returns 1 on success and 0 on failure, which Brigadier passes on as
        // the command result.
        dispatcher.register(Commands.m_82127_("waypoint")
                // Command: /waypoint accept <id>
                .then(Commands.m_82127_("accept")
                        .then(Commands.m_82129_("inviteId", StringArgumentType.string())
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    // Throws when the command is not run by a player, so console
                                    // or command-block use fails before any invite lookup.
                                    ServerPlayer player = source.m_81375_();
                                    // An unquoted Brigadier string allows letters, digits and
                                    // hyphens, so a UUID can be typed without quotes.
                                    String idStr = StringArgumentType.getString(ctx, "inviteId");

                                    try {
                                        // A malformed id throws IllegalArgumentException, which
                                        // the catch at the end turns into an "Invalid invite ID"
                                        // message.
                                        UUID inviteId = UUID.fromString(idStr);
                                        InviteManager manager = InviteManager.getInstance();
                                        // getInvite purges expired invites first, so an expired id
                                        // normally comes back null; the isExpired check below also
                                        // covers time that passes between the purge and the check.
                                        TeleportInvite invite = manager.getInvite(inviteId);

                                        // Comparing against the target UUID stops a player from
                                        // accepting an invite sent to someone else, even if they
                                        // know its id.
                                        if (invite == null || invite.isExpired() || !player.m_20148_().equals(invite.getTargetUUID())) {
                                            player.m_213846_(Component.m_237113_("§c✖ This teleport invite has expired or is invalid."));
                                            return 0;
                                        }

                                        // Teleport player to destination
                                        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, invite.getDimension());
                                        // The dimension may not exist on this server. In that case
                                        // the player is told, no teleport or effects happen, and
                                        // the invite is still removed below.
                                        ServerLevel targetLevel = player.m_20194_().m_129880_(dimKey);
                                        if (targetLevel != null) {
                                            // 1. Departure particles and sound in source world/location
                                            player.m_284548_().m_8767_(ParticleTypes.f_123760_,
                                                player.m_20185_(),
                                                player.m_20186_() + 1.0,
                                                player.m_20189_(),
                                                40, 0.5, 0.8, 0.5, 0.2);
                                            // Passing null as the player makes every nearby player
                                            // hear the sound, including the one who is leaving.
                                            player.m_284548_().m_6263_(null,
                                                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

                                            // 2. Teleport player to target coordinates
                                            player.m_264318_(targetLevel,
                                                    invite.getX(), invite.getY(), invite.getZ(),
                                                    Collections.emptySet(),
                                                    player.m_146908_(), player.m_146909_());

                                            // 3. Arrival particles and sound in target world/location
                                            targetLevel.m_8767_(ParticleTypes.f_123789_,
                                                invite.getX(),
                                                invite.getY() + 1.0,
                                                invite.getZ(),
                                                40, 0.5, 0.8, 0.5, 0.2);
                                            // The arrival sound is played in the target level at
                                            // the destination, after the move, so players waiting
                                            // there hear it.
                                            targetLevel.m_6263_(null,
                                                invite.getX(), invite.getY(), invite.getZ(),
                                                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

                                            // The text is built from the invite's destination name
                                            // and sender name.
                                            player.m_213846_(Component.m_237113_("§a✦ Teleported to '§f" + invite.getDestinationName() + "§a' with §b" + invite.getSenderName() + "§a!"));

                                            // Notify sender that teammate has joined
                                            ServerPlayer sender = player.m_20194_().m_6846_().m_11259_(invite.getSenderUUID());
                                            // The sender may have logged off; the lookup then
                                            // returns null and no notice is sent.
                                            if (sender != null) {
                                                sender.m_213846_(Component.m_237113_("§b" + player.m_6302_() + "§a accepted your invite and joined the teleport!"));
                                            }
                                        } else {
                                            player.m_213846_(Component.m_237113_("§c✖ Target dimension is not available."));
                                        }

                                        // Clean up invite
                                        manager.removeInvite(inviteId);

                                        // Re-sync client invites UI
                                        ModPackets.sendToPlayer(
                                                new S2CSyncInvitesPacket(manager.getInvitesForPlayer(player.m_20148_())),
                                                player
                                        );
                                        // The invite is removed and the client list refreshed even
                                        // when the dimension lookup failed, so an invite can never
                                        // be accepted twice; only a teleport counts as success.
                                        return targetLevel != null ? 1 : 0;
                                    } catch (IllegalArgumentException e) {
                                        // Reached only when the id text is not a valid UUID.
                                        player.m_213846_(Component.m_237113_("§c✖ Invalid invite ID."));
                                        return 0;
                                    }
                                })
                        )
                )
                // Command: /waypoint decline <id>
                .then(Commands.m_82127_("decline")
                        .then(Commands.m_82129_("inviteId", StringArgumentType.string())
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    ServerPlayer player = source.m_81375_();
                                    String idStr = StringArgumentType.getString(ctx, "inviteId");

                                    try {
                                        UUID inviteId = UUID.fromString(idStr);
                                        InviteManager manager = InviteManager.getInstance();
                                        TeleportInvite invite = manager.getInvite(inviteId);

                                        // Decline has no expiry check of its own and relies on the
                                        // purge inside getInvite; a mismatched target is treated
                                        // as "no invite".
                                        if (invite != null && player.m_20148_().equals(invite.getTargetUUID())) {
                                            player.m_213846_(Component.m_237113_("§7Declined teleport invite from §b" + invite.getSenderName() + "§7."));

                                            // Notify sender that target declined
                                            ServerPlayer sender = player.m_20194_().m_6846_().m_11259_(invite.getSenderUUID());
                                            if (sender != null) {
                                                sender.m_213846_(Component.m_237113_("§b" + player.m_6302_() + "§c declined your teleport invite."));
                                            }

                                            // The invite is removed before the sync packet is
                                            // built, so the declined invite is left out of the
                                            // list sent to the client.
                                            manager.removeInvite(inviteId);
                                            ModPackets.sendToPlayer(
                                                    new S2CSyncInvitesPacket(manager.getInvitesForPlayer(player.m_20148_())),
                                                    player
                                            );
                                        } else {
                                            // Shown both for unknown ids and for invites addressed
                                            // to another player.
                                            player.m_213846_(Component.m_237113_("§7No active invite found."));
                                        }
                                        // Returns 1 whether or not an invite was found; only an
                                        // unparsable id returns 0.
                                        return 1;
                                    } catch (IllegalArgumentException e) {
                                        player.m_213846_(Component.m_237113_("§c✖ Invalid invite ID."));
                                        return 0;
                                    }
                                })
                        )
                )
        );
    }
}
