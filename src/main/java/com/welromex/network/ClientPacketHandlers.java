package com.welromex.network;

import com.welromex.client.screen.WaypointScreen;
import com.welromex.network.packet.S2COpenScreenPacket;
import com.welromex.network.packet.S2CSyncInvitesPacket;
import com.welromex.network.packet.S2CSyncWaypointsPacket;

import net.minecraft.client.Minecraft;

/**
 * This class contains logic that should ONLY run on the client.
 * It is separated from packet classes to avoid server-side crashes
 * from classes like Minecraft, Screen, etc. being loaded.
 */
public class ClientPacketHandlers {

    /**
     * Replaces whatever screen is open with a fresh screen built from the packet's snapshot.
     */
    public static void handleOpenScreen(S2COpenScreenPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new WaypointScreen(
                msg.getWaypoints(),
                msg.getInvites(),
                msg.getOnlinePlayers(),
                msg.getVoidEntities(),
                msg.getCurrentX(), msg.getCurrentY(), msg.getCurrentZ(),
                msg.getCurrentDimension(), msg.getYaw(), msg.getPitch()
        ));
    }

    /**
     * Sync packets update only an open waypoint screen. If another screen or none is open, the
     * data is dropped, and the next open request sends everything again.
     */
    public static void handleSyncWaypoints(S2CSyncWaypointsPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof WaypointScreen screen) {
            screen.updateWaypoints(msg.getWaypoints());
        }
    }

    public static void handleSyncInvites(S2CSyncInvitesPacket msg) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof WaypointScreen screen) {
            screen.updateInvites(msg.getInvites());
        }
    }
}
