/*
 * Creates teleport invites from a sender to one online player or to every other online player. The
 * destination must be one of the sender's saved waypoints. handle checks that, then builds one
 * invite per target through dispatchInvite. dispatchInvite stores the invite in InviteManager,
 * plays a sound for the target, sends a chat message with clickable accept and decline commands,
 * and syncs the target's invite list. All invites from one request share the same creation and
 * expiry times.
 */
package com.welromex.network.packet;

import com.welromex.data.InviteManager;
import com.welromex.data.TeleportInvite;
import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.network.ModPackets;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class C2SSendInvitePacket {
    /**
     * When set, handle ignores targetUUID and invites every online player except the sender.
     */
    private final boolean inviteAll;
    private final UUID targetUUID;
    private final String destinationName;
    private final ResourceLocation dimension;
    private final double x;
    private final double y;
    private final double z;

    /**
     * Single-target form; inviteAll is always false here.
     */
    public C2SSendInvitePacket(UUID targetUUID, String destinationName, ResourceLocation dimension, double x, double y, double z) {
        this.inviteAll = false;
        this.targetUUID = targetUUID;
        this.destinationName = destinationName;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Broadcast form; it fills targetUUID so encode always has a UUID to write.
     */
    public C2SSendInvitePacket(boolean inviteAll, String destinationName, ResourceLocation dimension, double x, double y, double z) {
        this.inviteAll = inviteAll;
        this.targetUUID = new UUID(0L, 0L);
        this.destinationName = destinationName;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Every field is written in both forms, so the layout is fixed and decode reads the same
     * order: flag, target, name, dimension, x, y, z.
     */
    public static void encode(C2SSendInvitePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.inviteAll);
        buf.m_130077_(msg.targetUUID);
        buf.m_130070_(msg.destinationName);
        buf.m_130085_(msg.dimension);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
    }

    public static C2SSendInvitePacket decode(FriendlyByteBuf buf) {
        boolean inviteAll = buf.readBoolean();
        UUID targetUUID = buf.m_130259_();
        String destName = buf.m_130277_();
        ResourceLocation dim = buf.m_130281_();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        // A set flag selects the broadcast constructor, which drops the UUID just read.
        if (inviteAll) {
            return new C2SSendInvitePacket(true, destName, dim, x, y, z);
        }
        return new C2SSendInvitePacket(targetUUID, destName, dim, x, y, z);
    }

    public static void handle(C2SSendInvitePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null || sender.m_20194_() == null) return;

            // The destination must match one of the sender's own waypoints by dimension and exact
            // coordinates. writeDouble and readDouble carry the values unchanged, so a position
            // taken from a stored waypoint matches. The invite names that waypoint, not the text
            // the client sent.
            Waypoint destination = findWaypoint(sender, msg.dimension, msg.x, msg.y, msg.z);
            if (destination == null) {
                sender.m_213846_(Component.m_237113_("§c✖ Waypoint not found!"));
                return;
            }
            String destName = destination.getName();

            long now = System.currentTimeMillis();
            // For example, an invite created at now = 1,000,000 expires at 1,060,000.
            long expire = now + 60000L; // 1 minute to accept

            if (msg.inviteAll) {
                int count = 0;
                // The sender is skipped by UUID, so count equals the invites actually created;
                // three players online including the sender gives count = 2.
                for (ServerPlayer target : sender.m_20194_().m_6846_().m_11314_()) {
                    if (target.m_20148_().equals(sender.m_20148_())) continue;
                    dispatchInvite(sender, target, destName, msg.dimension, msg.x, msg.y, msg.z, now, expire);
                    count++;
                }
                // A count of zero means the sender was alone and no invite exists, so a failure
                // message is sent instead.
                if (count > 0) {
                    sender.m_213846_(Component.m_237113_("§a📢 Broadcasted teleport invite to §e" + count + " §aplayer(s) for '§e" + destName + "§a'!"));
                } else {
                    sender.m_213846_(Component.m_237113_("§c✖ No other players are currently online to invite."));
                }
            } else {
                // The target is resolved on the server because they may have left after the client
                // built the packet.
                ServerPlayer target = sender.m_20194_().m_6846_().m_11259_(msg.targetUUID);
                if (target == null) {
                    sender.m_213846_(Component.m_237113_("§c✖ Player is no longer online."));
                    return;
                }
                // Checked after the online lookup, so a sender naming their own UUID gets this
                // message, not the offline one.
                if (target.m_20148_().equals(sender.m_20148_())) {
                    sender.m_213846_(Component.m_237113_("§c✖ You cannot invite yourself!"));
                    return;
                }
                dispatchInvite(sender, target, destName, msg.dimension, msg.x, msg.y, msg.z, now, expire);
                sender.m_213846_(Component.m_237113_("§a✉ Teleport invite sent to §b" + target.m_6302_() + "§a for '§e" + destName + "§a'."));
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static Waypoint findWaypoint(ServerPlayer sender, ResourceLocation dimension, double x, double y, double z) {
        // Only the sender's own waypoints are searched, and the first one matching dimension and
        // all three coordinates is returned. Two waypoints at the same spot resolve to whichever
        // comes first.
        for (Waypoint wp : WaypointSavedData.get(sender.m_284548_()).getWaypoints(sender)) {
            if (wp.getDimension().equals(dimension) && wp.getX() == x && wp.getY() == y && wp.getZ() == z) {
                return wp;
            }
        }
        return null;
    }

    /**
     * Builds and delivers one invite; the fresh random id links the stored invite, the accept and
     * decline command text and the later response packet.
     */
    private static void dispatchInvite(ServerPlayer sender, ServerPlayer target, String destName, ResourceLocation dimension, double x, double y, double z, long now, long expire) {
        UUID inviteId = UUID.randomUUID();
        TeleportInvite invite = new TeleportInvite(
                inviteId,
                sender.m_20148_(),
                sender.m_6302_(),
                target.m_20148_(),
                target.m_6302_(),
                destName,
                dimension,
                x, y, z,
                now,
                expire
        );

        // Stored before any message goes out, so the id in the clickable commands already exists
        // when the target can click it.
        InviteManager.getInstance().addInvite(invite);

        // Play invite sound effect for the target
        target.m_284548_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS,
                0.8f, 1.5f);

        // Send chat click notification
        MutableComponent inviteMsg = Component.m_237113_(
                "§d✦ [ZeroVoid] §b" + sender.m_6302_() + "§e invited you to teleport to '§a" + destName + "§e'!\n"
        );

        MutableComponent acceptBtn = Component.m_237113_(" §2[ §aACCEPT §2] ")
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.GREEN)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/waypoint accept " + inviteId))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Click to teleport to " + destName)))
                );

        MutableComponent declineBtn = Component.m_237113_(" §4[ §cDECLINE §4] ")
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.RED)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/waypoint decline " + inviteId))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Click to decline invite")))
                );

        // Appended in order: the invite line, the accept button, a space, the decline button, then
        // a hint on a new line.
        MutableComponent fullMsg = inviteMsg
                .m_7220_(acceptBtn)
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(declineBtn)
                .m_7220_(Component.m_237113_("\n§7(Or accept/decline inside ZeroVoid)"));

        target.m_213846_(fullMsg);

        // Sync updated invite list to target client
        ModPackets.sendToPlayer(
            new S2CSyncInvitesPacket(InviteManager.getInstance().getInvitesForPlayer(target.m_20148_())),
            target
        );
    }
}
