/*
 * Checks what is registered once the server is up: the device item, its creative tab with the
 * device in it, the /waypoint command, and the number of packets.
 */
package com.welromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welromex.item.WaypointItem;
import com.welromex.network.ModPackets;

import java.lang.reflect.Field;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class LoadingTest extends ConsoleTestBase {

    @Test
    void registersTheDeviceItsTabTheCommandAndTenPackets() throws Exception {
        assertInstanceOf(WaypointItem.class, BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("zerovoid", "waypoint_device")));
        assertTrue(run("tabs").contains("zerovoid:waypoint_tab \"ZeroVoid\" (icon zerovoid:waypoint_device (ZeroVoid)): zerovoid:waypoint_device (ZeroVoid)"));
        assertNotNull(console.server().getCommands().getDispatcher().getRoot().getChild("waypoint"));

        // register() ran once, from the common setup's queued work.
        Field nextId = ModPackets.class.getDeclaredField("packetId");
        nextId.setAccessible(true);
        assertEquals(10, nextId.getInt(null));
    }
}
