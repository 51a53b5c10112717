/*
 * Sends a whole list of teleport invites as a count followed by each invite's own encoding. decode
 * rebuilds that list, and handle passes it to ClientPacketHandlers.handleSyncInvites on the main
 * thread.
 */
package com.welromex.network.packet;

import com.welromex.data.TeleportInvite;
import com.welromex.network.ClientPacketHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncInvitesPacket {
    private final List<TeleportInvite> invites;

    public S2CSyncInvitesPacket(List<TeleportInvite> invites) { this.invites = invites; }
    public List<TeleportInvite> getInvites() { return invites; }

    public static void encode(S2CSyncInvitesPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.invites.size());
        for (TeleportInvite invite : msg.invites) invite.encode(buf);
    }

    /**
     * The count read first must match the one encode wrote. Each TeleportInvite.decode call
     * consumes exactly one entry, and a count of 0 yields an empty list.
     */
    public static S2CSyncInvitesPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<TeleportInvite> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(TeleportInvite.decode(buf));
        return new S2CSyncInvitesPacket(list);
    }

    public static void handle(S2CSyncInvitesPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandlers.handleSyncInvites(msg));
        ctx.get().setPacketHandled(true);
    }
}
