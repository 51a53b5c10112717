/*
 * Covers the mob side of the device: hitting a mob stores it in the device's VoidEntities list and
 * removes it from the world, the tooltip and glint follow what is stored, a Void app slot releases
 * one mob in front of the player, and the arm packet writes a chosen waypoint into the device's
 * tag.
 */
package com.welromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welromex.data.Waypoint;
import com.welromex.network.packet.C2SArmWaypointPacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** Capturing mobs with the device, its glint and tooltip, releasing from the Void app, and arming. */
class VoidTest extends ConsoleTestBase {

    private List<Entity> mobs(String player) {
        // Every entity in the player's level that is not a player, which here means the summoned
        // mobs.
        return player(player).m_284548_().getEntities().stream().filter(e -> !(e instanceof ServerPlayer)).toList();
    }

    @Test
    void hittingAMobStoresItAndRemovesItButAPlayerIsRefused() {
        run("join Alex", "join Bob", "Alex take zerovoid:waypoint_device");
        // The summon line gives the zombie a custom name, which becomes its VoidName and appears
        // in the action bar.
        String out = run("Alex hit " + summon("Alex", "minecraft:zombie Zed the Zombie"));
        assertTrue(out.contains("[Alex action bar] 🌌 Sucked Zed the Zombie into the Void! (Contained: 1)"), out);
        assertTrue(mobs("Alex").isEmpty());
        CompoundTag entry = voidEntities("Alex").m_128728_(0);
        // Each entry keeps the shown name, the entity type, and the mob's full saved data, whose
        // id repeats the type.
        assertEquals(List.of("Zed the Zombie", "minecraft:zombie", "minecraft:zombie"),
                List.of(entry.m_128461_("VoidName"), entry.m_128461_("VoidType"), entry.m_128469_("EntityData").m_128461_("id")));
        assertTrue(run("Alex hit " + summon("Alex", "minecraft:pig")).contains("(Contained: 2)"));

        // Hitting a player is refused: Bob keeps his full 20 health and the stored count stays at
        // 2.
        assertTrue(run("Alex hit Bob").contains("[Alex action bar] ✖ Players cannot be contained in the Void!"));
        assertEquals(20f, player("Bob").getHealth());
        assertEquals(2, voidEntities("Alex").size());
    }

    @Test
    void theDeviceGlintsAndListsAtMostThreeCapturedMobs() {
        run("join Alex", "Alex take zerovoid:waypoint_device");
        String empty = run("Alex tooltip");
        // An empty device has no glint and no Void Chamber line.
        assertTrue(empty.contains("glint: no") && !empty.contains("Void Chamber"), empty);
        for (String mob : List.of("zombie", "pig", "cow", "creeper")) run("Alex hit " + summon("Alex", "minecraft:" + mob));
        String full = run("Alex tooltip");
        // The tooltip names at most three mobs in capture order and sums up the rest, here one
        // creeper as "...and 1 more".
        assertTrue(full.contains("🌌 Void Chamber: 4 captured\n    • Zombie\n    • Pig\n    • Cow\n    • ...and 1 more\n"), full);
        assertTrue(full.contains("glint: yes"), full);
    }

    @Test
    void aClickOnAVoidSlotReleasesThatMobTwoBlocksAheadWithItsName() {
        // Yaw -90 faces the player along positive x, and pitch 45 tilts the look down, which
        // shapes where the mob is released.
        run("join Alex", "Alex take zerovoid:waypoint_device", "Alex turn -90 45");
        run("Alex hit " + summon("Alex", "minecraft:pig"), "Alex hit " + summon("Alex", "minecraft:zombie Zed"));
        run("Alex use");
        click("Alex", "[Void(2)]");
        assertTrue(click("Alex", "<minecraft:zombie_spawn_egg>").contains("[Alex action bar] 🌌 Released Zed from the Void!"));
        assertNull(player("Alex").client.f_91080_);
        Entity zed = mobs("Alex").get(0);
        assertEquals("Zed", zed.m_5446_().getString());
        // The mob appears two blocks along the look direction; pitch 45 shortens the horizontal
        // step to 2·cos 45°, about 1.414, added to x 0.5.
        assertEquals(0.5 + 2 * Math.cos(Math.toRadians(45)), zed.m_20185_(), 1e-9);
        // z is rounded to nine places because the cosine of yaw -90 leaves a tiny remainder
        // instead of exact zero.
        assertEquals(List.of(64.2, 0.5), List.of(zed.m_20186_(), Math.round(zed.m_20189_() * 1e9) / 1e9));
        assertEquals(1, voidEntities("Alex").size());
        // Only Zed was released, so the pig, captured first, stays stored.
        assertEquals("Pig", voidEntities("Alex").m_128728_(0).m_128461_("VoidName"));
    }

    @Test
    void theArmPacketStoresTheSendersWaypointOnTheHeldDevice() {
        // After swap the device leaves the main hand, which the snowball then fills, so the checks
        // read the device from the other hand.
        run("join Alex", "Alex take zerovoid:waypoint_device", "Alex swap", "Alex take minecraft:snowball");
        Waypoint base = addWaypoint("Alex", "Base", "minecraft:the_nether", 1.5, 2, 3, 1000);
        send("Alex", new C2SArmWaypointPacket(UUID.randomUUID()));
        // An id that matches none of the sender's waypoints writes nothing, not even ArmedId.
        assertFalse(player("Alex").m_21206_().m_41784_().m_128403_("ArmedId"));

        send("Alex", new C2SArmWaypointPacket(base.getId()));
        CompoundTag tag = player("Alex").m_21206_().m_41784_();
        assertEquals(base.getId(), tag.m_128342_("ArmedId"));
        // The tag copies the waypoint's name, dimension, position and facing; yaw 90 is what
        // addWaypoint sets.
        assertEquals(List.of("Base", "minecraft:the_nether", 1.5, 90f), List.of(tag.m_128461_("ArmedName"), tag.m_128461_("ArmedDim"),
                tag.m_128459_("ArmedX"), tag.m_128457_("ArmedYaw")));
    }
}
