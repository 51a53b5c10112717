/*
 * Plays whole-server scenarios through console lines: dying while carrying the device with a
 * captured mob, and stopping and restarting a world whose waypoint file is edited between the two
 * runs.
 */
package com.welromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.item.WaypointItem;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

/** Death points and the device through death; waypoints through a server restart. */
class DeathAndSaveTest extends ConsoleTestBase {

    @Test
    void deathSavesOneDeathPointAndGivesTheDeviceBack() {
        // The snowballs give the death something besides the device to drop, and the position
        // 30.5, -40.5 appears truncated as 30, -40 in the death message.
        run("join Alex", "Alex take zerovoid:waypoint_device", "Alex take minecraft:snowball 16", "Alex move 30.5 70 -40.5");
        run("Alex hit " + summon("Alex", "minecraft:pig"));
        assertTrue(run("Alex die").contains("[Alex action bar] 💀 Death Point saved at [30, 70, -40 - Overworld]"));

        assertTrue(player("Alex").m_21205_().m_41720_() instanceof WaypointItem);
        assertEquals(1, voidEntities("Alex").size());
        // Lists each item entity in the level as count and item; only the 16 snowballs are there,
        // so the device did not drop but came back to the main hand, still holding its one
        // captured pig.
        List<String> dropped = player("Alex").m_284548_().getEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_().getCount() + " " + ((ItemEntity) e).m_32055_().m_41720_().getDescriptionId()).toList();
        assertEquals(List.of("16 item.minecraft.snowball"), dropped);

        // A second death at 1, 2, 3 leaves a single Death Point at the new place, so the newer one
        // replaces the older instead of adding another.
        run("Alex take minecraft:snowball", "Alex move 1 2 3", "Alex die");
        assertEquals(List.of("Death Point"), waypoints("Alex").stream().map(Waypoint::getName).toList());
        assertEquals(1.0, waypoints("Alex").get(0).getX());
        run("Alex use");
        assertTrue(run("Alex screen").contains("💀 Death Point"));
    }

    @Test
    void waypointsOutlastARestartIncludingOnesKeptUnderTheNameKey() throws Exception {
        // The turn sets yaw 45 and pitch -10, which the check after the restart expects on the
        // saved waypoint.
        run("join Alex", "Alex take zerovoid:waypoint_device", "Alex turn 45 -10", "Alex use");
        save("Alex", "Base");
        run("stop");

        // A world whose data holds Dora's waypoints only under her lower-case name.
        CompoundTag file = NbtIo.readCompressed(world.resolve("data/zerovoid_waypoints.dat"));
        // The file is compressed NBT with the saved data under "data", whose "Players" compound
        // maps a key to a list of waypoint tags; here the key is a lower-case name rather than a
        // UUID.
        ListTag doras = new ListTag();
        doras.add(new Waypoint(UUID.randomUUID(), "Old", new ResourceLocation("minecraft", "the_end"), 1, 2, 3, 0, 0, 1).toNbt());
        file.m_128469_("data").m_128469_("Players").m_128365_("dora", doras);
        NbtIo.writeCompressed(file, world.resolve("data/zerovoid_waypoints.dat"));

        // After the restart, Alex's waypoint has to be found under his UUID and Dora's under her
        // name key once she joins.
        run("start", "join Alex", "join Dora");
        Waypoint base = waypoints("Alex").get(0);
        assertEquals(List.of("Base", 45f, -10f), List.of(base.getName(), base.getYaw(), base.getPitch()));
        // Removed by UUID, it stays gone from the copy kept under the name key too.
        WaypointSavedData.get(console.server().m_129783_()).removeWaypoint(player("Alex").m_20148_(), base.getId());
        assertTrue(waypoints("Alex").isEmpty());
        run("Dora take zerovoid:waypoint_device", "Dora use");
        // Dora's Maps card shows the old waypoint with its dimension name and truncated
        // coordinates joined by " | ".
        String maps = run("Dora screen");
        assertTrue(maps.contains("Old") && maps.contains("The End | 1, 2, 3"), maps);
    }
}
