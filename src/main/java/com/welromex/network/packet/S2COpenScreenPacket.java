/*
 * Carries everything needed to open a screen: four lists (waypoints, invites, online players, void
 * entities) plus a position, a dimension and two look angles. encode writes each list as a count
 * followed by its entries, then three doubles, the dimension and two floats. decode reads those
 * values back in exactly the same order to rebuild the packet. handle passes the rebuilt packet to
 * ClientPacketHandlers.handleOpenScreen on the main thread.
 */
package com.welromex.network.packet;

import com.welromex.data.PlayerSummary;
import com.welromex.data.TeleportInvite;
import com.welromex.data.VoidEntityEntry;
import com.welromex.data.Waypoint;
import com.welromex.network.ClientPacketHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class S2COpenScreenPacket {
    private final List<Waypoint> waypoints;
    private final List<TeleportInvite> invites;
    private final List<PlayerSummary> onlinePlayers;
    private final List<VoidEntityEntry> voidEntities;
    private final double currentX, currentY, currentZ;
    private final ResourceLocation currentDimension;
    private final float yaw, pitch;

    /**
     * The lists are stored as given and not copied, so the caller's later changes show through the
     * getters and are picked up by encode.
     */
    public S2COpenScreenPacket(List<Waypoint> waypoints, List<TeleportInvite> invites,
                               List<PlayerSummary> onlinePlayers, List<VoidEntityEntry> voidEntities,
                               double currentX, double currentY, double currentZ,
                               ResourceLocation currentDimension, float yaw, float pitch) {
        this.waypoints = waypoints;
        this.invites = invites;
        this.onlinePlayers = onlinePlayers;
        this.voidEntities = voidEntities;
        this.currentX = currentX;
        this.currentY = currentY;
        this.currentZ = currentZ;
        this.currentDimension = currentDimension;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public List<Waypoint> getWaypoints() { return waypoints; }
    public List<TeleportInvite> getInvites() { return invites; }
    public List<PlayerSummary> getOnlinePlayers() { return onlinePlayers; }
    public List<VoidEntityEntry> getVoidEntities() { return voidEntities; }
    public double getCurrentX() { return currentX; }
    public double getCurrentY() { return currentY; }
    public double getCurrentZ() { return currentZ; }
    public ResourceLocation getCurrentDimension() { return currentDimension; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }

    /**
     * The order of writes here is the wire format, and decode must mirror it step for step. Each
     * list is a count written with m_130130_, followed by that many entries, each written by its
     * own class's encode. A null list throws NullPointerException at size().
     */
    public static void encode(S2COpenScreenPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.waypoints.size());
        for (Waypoint wp : msg.waypoints) wp.encode(buf);
        buf.m_130130_(msg.invites.size());
        for (TeleportInvite invite : msg.invites) invite.encode(buf);
        buf.m_130130_(msg.onlinePlayers.size());
        for (PlayerSummary p : msg.onlinePlayers) p.encode(buf);
        buf.m_130130_(msg.voidEntities.size());
        for (VoidEntityEntry v : msg.voidEntities) v.encode(buf);
        buf.writeDouble(msg.currentX);
        buf.writeDouble(msg.currentY);
        buf.writeDouble(msg.currentZ);
        buf.m_130085_(msg.currentDimension);
        buf.writeFloat(msg.yaw);
        buf.writeFloat(msg.pitch);
    }

    /**
     * Reads happen in the exact order encode wrote them, and any mismatch shifts every later read.
     * For example, a waypoint count of 2 makes the loop call Waypoint.decode twice before the
     * invite count is read. A count of 0 gives an empty list and moves straight on.
     */
    public static S2COpenScreenPacket decode(FriendlyByteBuf buf) {
        int wpSize = buf.m_130242_();
        List<Waypoint> waypoints = new ArrayList<>(wpSize);
        for (int i = 0; i < wpSize; i++) waypoints.add(Waypoint.decode(buf));

        int invSize = buf.m_130242_();
        List<TeleportInvite> invites = new ArrayList<>(invSize);
        for (int i = 0; i < invSize; i++) invites.add(TeleportInvite.decode(buf));

        int pSize = buf.m_130242_();
        List<PlayerSummary> players = new ArrayList<>(pSize);
        for (int i = 0; i < pSize; i++) players.add(PlayerSummary.decode(buf));

        int vSize = buf.m_130242_();
        List<VoidEntityEntry> voidEntities = new ArrayList<>(vSize);
        for (int i = 0; i < vSize; i++) voidEntities.add(VoidEntityEntry.decode(buf));

        // The position comes after all four lists, so these reads are only correct once every list
        // entry has been consumed.
        double cx = buf.readDouble();
        double cy = buf.readDouble();
        double cz = buf.readDouble();
        ResourceLocation dim = buf.m_130281_();
        float yaw = buf.readFloat();
        float pitch = buf.readFloat();
        return new S2COpenScreenPacket(waypoints, invites, players, voidEntities, cx, cy, cz, dim, yaw, pitch);
    }

    /**
     * enqueueWork defers the handler to the main game thread instead of running it on the network
     * thread. The packet is marked handled right after the work is queued, not after the handler
     * has run.
     */
    public static void handle(S2COpenScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandlers.handleOpenScreen(msg));
        ctx.get().setPacketHandled(true);
    }
}
