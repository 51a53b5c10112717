/*
 * Opens the device as a player and reads what its screen draws: Maps as the first view with counts
 * for captured mobs and incoming calls, the Team, Void, Mark and Calls views, saving through Mark,
 * Maps ordering, paging and search, and teleporting and deleting from a card.
 */
package com.welromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welromex.data.InviteManager;
import com.welromex.data.TeleportInvite;
import com.welromex.data.Waypoint;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Opening the phone, Mark, and the Maps app with its teleport and delete buttons. */
class PhoneTest extends ConsoleTestBase {

    @Test
    void rightClickShowsWaypointsInvitesOtherPlayersMobsAndWhereThePlayerIs() {
        // The player stands in the nether at 12.9, 70, -3.5, so Mark can be checked for the exact
        // position and the dimension's name.
        run("join Alex", "join Bob", "Alex take zerovoid:waypoint_device", "Alex move 12.9 70 -3.5", "Alex dim minecraft:the_nether");
        run("Alex hit " + summon("Alex", "minecraft:pig"));
        addWaypoint("Alex", "Home", "minecraft:overworld", 1, 2, 3, 1000);
        ServerPlayer bob = player("Bob");
        // Put straight into the invite store, so the call count shows without Bob using a device.
        InviteManager.getInstance().addInvite(new TeleportInvite(null, bob.m_20148_(), "Bob", player("Alex").m_20148_(), "Alex",
                "Farm", new ResourceLocation("minecraft", "overworld"), 5, 6, 7, 0, 0));

        String maps = run("Alex use", "Alex screen");
        assertTrue(maps.contains("Home") && maps.contains("Overworld | 1, 2, 3"), maps);
        // The top buttons carry counts: one captured mob and one incoming call.
        assertTrue(maps.contains("[Void(1)]") && maps.contains("[📞1]"), maps);
        String team = click("Alex", "[Team]") + run("Alex screen");
        // Team lists only the other players but counts everyone online, two here.
        assertTrue(team.contains("● Bob") && !team.contains("● Alex") && team.contains("Server Players Online (2)"), team);
        click("Alex", "[Void(1)]");
        assertTrue(run("Alex screen").contains("<minecraft:pig_spawn_egg>"));
        click("Alex", "[Mark]");
        String mark = run("Alex screen");
        // Mark prints one decimal place and the dimension path upper-cased with a space, unlike
        // the truncated coordinates on Maps cards.
        assertTrue(mark.contains("12.9, 70.0, -3.5") && mark.contains("Dimension: THE NETHER"), mark);
        click("Alex", "[📞1]");
        assertTrue(run("Alex screen").contains("Bob wants to meet at:"));
    }

    @Test
    void markSavesForThatPlayerOnlyAndMapsShowsIt() {
        run("join Alex", "join Bob", "Alex take zerovoid:waypoint_device", "Alex move 100.7 70 -20.2", "Alex use");
        assertTrue(save("Alex", "Base").contains("[Alex action bar] 📍 Waypoint 'Base' saved!"));
        String maps = run("Alex screen");
        assertTrue(maps.contains("Base") && maps.contains("Overworld | 100, 70, -20"), maps);

        // An empty name saves as "Spot" with the truncated x and z, here "Spot (100, -20)", and a
        // 36-character name is cut to its first 32.
        save("Alex", "");
        save("Alex", "abcdefghijklmnopqrstuvwxyz0123456789");
        assertEquals(List.of("Base", "Spot (100, -20)", "abcdefghijklmnopqrstuvwxyz012345"), waypoints("Alex").stream().map(Waypoint::getName).toList());
        // Waypoints are kept per player, so Bob, who saved nothing, has none.
        assertTrue(waypoints("Bob").isEmpty());
    }

    @Test
    void mapsSortsDeathPointsThenNewestAndSearchKeepsRowsAndButtonsTogether() {
        run("join Alex", "Alex take zerovoid:waypoint_device");
        addWaypoint("Alex", "Death Point", "minecraft:overworld", 0, 0, 0, 500);
        addWaypoint("Alex", "Base", "minecraft:overworld", 0, 0, 0, 1000);
        addWaypoint("Alex", "Mine", "minecraft:the_nether", 20, 30, 40, 2000);
        addWaypoint("Alex", "Mineshaft", "minecraft:the_nether", 50, 60, 70, 3000);
        addWaypoint("Alex", "Farm", "minecraft:overworld", 0, 0, 0, 4000);
        run("Alex use");
        // The Death Point stays on top and the rest follow newest first by createdAt, 4000, 3000,
        // 2000; four cards fit, so Base at 1000 shows only after scrolling.
        assertEquals(List.of("💀 Death Point", "Farm", "Mineshaft", "Mine"), cards());
        click("Alex", "[▼]");
        // Scrolling by one card drops the Death Point off the top and brings Base in at the
        // bottom.
        assertEquals(List.of("Farm", "Mineshaft", "Mine", "Base"), cards());
        click("Alex", "[▲]");
        assertEquals("💀 Death Point", cards().get(0));

        click("Alex", "{Search");
        // The search matches the dimension as well as the name, so "nether" finds both nether
        // waypoints, Mineshaft first as the newer.
        run("Alex type nether");
        assertEquals(List.of("Mineshaft", "Mine"), cards());
        String screen = run("Alex screen");
        assertEquals(2, screen.lines().filter(line -> line.contains("[⚡ TP]")).count(), screen);
        // With two results everything fits, so no ▼ button is drawn.
        assertFalse(screen.contains("[▼]"), screen);

        // The first ✕ is on Mineshaft's card; after the delete the search text is kept and only
        // Mine is left, and its TP button still works.
        click("Alex", "[✕]", 0);
        assertEquals(List.of("Mine"), cards());
        assertTrue(run("Alex screen").contains("{nether}"));
        assertTrue(click("Alex", "[⚡ TP]", 0).contains("Teleported to 'Mine'"));
        // 20 is Mine's x, so the teleport used the filtered card's waypoint.
        assertEquals(20, player("Alex").m_20185_());
    }

    @Test
    void teleportLandsAtTheWaypointInItsDimensionWithItsFacingOrIsRefused() {
        run("join Alex", "Alex take zerovoid:waypoint_device");
        // A dimension the server does not have; older than Cave, so it is the second card.
        addWaypoint("Alex", "Lost", "minecraft:deep_dark", 1, 2, 3, 1000);
        addWaypoint("Alex", "Cave", "minecraft:the_end", 10.5, 40, -7.25, 2000);
        run("Alex use");
        // Cave is newer, so it owns the first TP button.
        assertTrue(click("Alex", "[⚡ TP]", 0).contains("[Alex action bar] ✦ Teleported to 'Cave'!"));
        ServerPlayer alex = player("Alex");
        // The player lands on the stored position in the end with the facing addWaypoint gives
        // each test waypoint, yaw 90 and pitch 30.
        assertEquals(List.of(10.5, 40.0, -7.25, 90f, 30f, "minecraft:the_end"), List.of(alex.m_20185_(), alex.m_20186_(), alex.m_20189_(),
                alex.m_146908_(), alex.m_146909_(), alex.m_9236_().m_46472_().m_135782_().toString()));

        run("Alex use");
        // The teleport to the missing dimension is refused, and the player stays where Cave put
        // him.
        assertTrue(click("Alex", "[⚡ TP]", 1).contains("Dimension 'minecraft:deep_dark' is not accessible!"));
        assertEquals(10.5, alex.m_20185_());
    }

    @Test
    void deleteRemovesTheWaypointOnTheServerAndFromTheOpenScreen() {
        run("join Alex", "Alex take zerovoid:waypoint_device");
        addWaypoint("Alex", "Base", "minecraft:overworld", 0, 0, 0, 1000);
        addWaypoint("Alex", "Mine", "minecraft:overworld", 0, 0, 0, 2000);
        run("Alex use");
        // The first ✕ belongs to Mine, the newer card, so Base is left on the server and on the
        // open screen.
        assertTrue(click("Alex", "[✕]", 0).contains("Waypoint deleted"));
        assertEquals(List.of("Base"), waypoints("Alex").stream().map(Waypoint::getName).toList());
        assertEquals(List.of("Base"), cards());
    }

    /** The names on the Maps cards, top to bottom. */
    private List<String> cards() {
        List<String> lines = run("Alex screen").lines().toList();
        // A card's name is the line right above its TP button, and the first ten characters of
        // each line hold where the text is drawn, which substring skips.
        return IntStream.range(1, lines.size() - 1).filter(i -> lines.get(i + 1).contains("[⚡ TP]")).mapToObj(i -> lines.get(i).substring(10)).toList();
    }
}
