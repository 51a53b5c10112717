/*
 * Checks the data classes without a running server: how a waypoint names its dimension and prints
 * coordinates, the overworld fallback for an unparseable stored dimension, invite lifetime and
 * purging, and how WaypointSavedData replaces a waypoint whose id is already saved.
 */
package com.welromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welromex.data.InviteManager;
import com.welromex.data.TeleportInvite;
import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The rules of the data classes that the phone and the packets rest on. */
class DataRulesTest {
    /**
     * Builds a waypoint named "Spot" with zero facing and createdAt 1, so only the dimension and
     * position vary between checks.
     */
    private static Waypoint waypoint(String dimension, double x, double y, double z) {
        return new Waypoint(UUID.randomUUID(), "Spot", ResourceLocation.m_135820_(dimension), x, y, z, 0, 0, 1);
    }

    @Test
    void dimensionNamesAndCoordinatesAsThePlayerReadsThem() {
        // A dimension outside the minecraft namespace still reads well: "othermod:deep_dark" shows
        // as its path with the underscore turned into a space and the first letter capitalised.
        assertEquals(List.of("Overworld", "Nether", "The End", "Deep dark"), List.of("minecraft:overworld", "minecraft:the_nether", "minecraft:the_end", "othermod:deep_dark")
                .stream().map(dimension -> waypoint(dimension, 0, 0, 0).getDimensionSimpleName()).toList());
        // Casting to int truncates toward zero, so -12.7 becomes -12 rather than -13, and 64.9
        // becomes 64.
        assertEquals("-12, 64, 3", waypoint("minecraft:overworld", -12.7, 64.9, 3.2).getFormattedCoords());
    }

    @Test
    void storedDataWithoutAValidDimensionFallsBackToTheOverworld() {
        CompoundTag tag = waypoint("minecraft:the_end", 1, 2, 3).toNbt();
        tag.m_128359_("Dimension", "Not A Dimension");
        assertEquals("minecraft:overworld", Waypoint.fromNbt(tag).getDimension().toString());
        // Invites keep the same fallback: an unparseable dimension string read back through
        // TeleportInvite.fromNbt also yields the overworld.
        CompoundTag invite = new TeleportInvite(null, UUID.randomUUID(), "A", UUID.randomUUID(), "B", "Spot", null, 0, 0, 0, 0, 0).toNbt();
        invite.m_128359_("Dimension", "Not A Dimension");
        assertEquals("minecraft:overworld", TeleportInvite.fromNbt(invite).getDimension().toString());
    }

    @Test
    void anInviteLastsSixtySecondsByDefaultAndExpiredOnesArePurged() {
        UUID target = UUID.randomUUID();
        // With 0 as the last argument, the expiry comes out as the 1,000,000 passed before it plus
        // 60,000 ms; that instant is long past, so the invite already counts as expired with 0
        // seconds left.
        TeleportInvite unset = new TeleportInvite(null, UUID.randomUUID(), "A", target, "B", "Spot", null, 0, 0, 0, 1_000_000, 0);
        assertNotNull(unset.getInviteId());
        assertEquals(1_060_000, unset.getExpireTimestamp());
        assertTrue(unset.isExpired());
        assertEquals(0, unset.getRemainingSeconds());

        // Passing 0 where the other passed 1,000,000 still leaves at least 59 seconds, which only
        // holds if the sixty seconds then run from the present.
        TeleportInvite fresh = new TeleportInvite(null, UUID.randomUUID(), "A", target, "B", "Spot", null, 0, 0, 0, 0, 0);
        assertFalse(fresh.isExpired());
        assertTrue(fresh.getRemainingSeconds() >= 59);
        InviteManager.getInstance().addInvite(unset);
        InviteManager.getInstance().addInvite(fresh);
        // Both were added, but only the live invite is listed for the target, so the expired one
        // is purged rather than returned.
        assertEquals(List.of(fresh), InviteManager.getInstance().getInvitesForPlayer(target));
    }

    @Test
    void savingAWaypointWithAKnownIdReplacesItAtTheEnd() {
        WaypointSavedData data = new WaypointSavedData();
        UUID player = UUID.randomUUID();
        Waypoint first = waypoint("minecraft:overworld", 1, 2, 3);
        data.addWaypoint(player, first);
        data.addWaypoint(player, waypoint("minecraft:overworld", 4, 5, 6));
        Waypoint moved = new Waypoint(first.getId(), "Moved", first.getDimension(), 7, 8, 9, 0, 0, 2);
        // Saving again under first's id replaces it: x reads 4 then 7, so the replacement goes to
        // the end instead of keeping first's place, and the data is marked dirty so it is written
        // out.
        data.addWaypoint(player, moved);
        assertEquals(List.of(4.0, 7.0), data.getWaypoints(player).stream().map(Waypoint::getX).toList());
        assertTrue(data.isDirty());
    }
}
