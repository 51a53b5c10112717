/*
 * Sends a whole list of waypoints as a count followed by each waypoint's own encoding. decode
 * rebuilds that list, and handle passes it to ClientPacketHandlers.handleSyncWaypoints on the main
 * thread.
 */
package com.welromex.network.packet;

import com.welromex.data.Waypoint;
import com.welromex.network.ClientPacketHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class S2CSyncWaypointsPacket {
    private final List<Waypoint> waypoints;

    public S2CSyncWaypointsPacket(List<Waypoint> waypoints) { this.waypoints = waypoints; }
    public List<Waypoint> getWaypoints() { return waypoints; }

    public static void encode(S2CSyncWaypointsPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.waypoints.size());
        for (Waypoint wp : msg.waypoints) wp.encode(buf);
    }

    /**
     * The count read first must match the one encode wrote. Each Waypoint.decode call consumes
     * exactly one entry, so a count of 3 yields three waypoints and a count of 0 yields an empty
     * list.
     */
    public static S2CSyncWaypointsPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<Waypoint> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(Waypoint.decode(buf));
        return new S2CSyncWaypointsPacket(list);
    }

    public static void handle(S2CSyncWaypointsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandlers.handleSyncWaypoints(msg));
        ctx.get().setPacketHandled(true);
    }
}
