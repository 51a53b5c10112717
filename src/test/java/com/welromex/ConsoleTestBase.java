package com.welromex;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.item.WaypointItem;
import com.welromex.network.ModPackets;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Plays console lines on a fresh world, as a player at the stand-in console would. */
abstract class ConsoleTestBase {
    @TempDir
    Path world;
    Console console;

    @BeforeEach
    void startServer() throws Exception {
        console = new Console(world);
    }

    @AfterEach
    void stopServer() {
        if (console.server() != null) console.run("stop");
    }

    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console.run(line));
        assertFalse(out.toString().contains("error:"), out::toString);
        return out.toString();
    }

    /** Where the nth text drawn on the player's screen that holds the label ("[Mark]", "{Search") starts: x, y. */
    int[] drawnAt(String player, String label, int nth) {
        List<String> drawn = run(player + " screen").lines().filter(line -> line.contains(label)).toList();
        String[] at = drawn.get(nth).trim().split("[ ,]+");
        return new int[] {Integer.parseInt(at[0]), Integer.parseInt(at[1])};
    }

    /** Clicks inside the nth text drawn on the player's screen that holds the label. */
    String click(String player, String label, int nth) {
        int[] at = drawnAt(player, label, nth);
        return run(player + " click " + (at[0] + 2) + " " + (at[1] + 2));
    }

    String click(String player, String label) {
        return click(player, label, 0);
    }

    /** Through the Mark app of the open phone. */
    String save(String player, String name) {
        click(player, "[Mark]");
        click(player, "{Enter waypoint name");
        if (!name.isEmpty()) run(player + " type " + name);
        return click(player, "[💾 Save Waypoint]");
    }

    /** Summons the mob ahead of the player and returns its entity id. */
    String summon(String player, String mob) {
        return run(player + " summon " + mob).replaceAll("(?s)Summoned #(\\d+).*", "$1");
    }

    ServerPlayer player(String name) {
        return console.server().m_6846_().byName(name);
    }

    List<Waypoint> waypoints(String player) {
        return WaypointSavedData.get(console.server().m_129783_()).getWaypoints(player(player));
    }

    Waypoint addWaypoint(String player, String name, String dimension, double x, double y, double z, long createdAt) {
        Waypoint waypoint = new Waypoint(UUID.randomUUID(), name, ResourceLocation.m_135820_(dimension), x, y, z, 90f, 30f, createdAt);
        WaypointSavedData.get(console.server().m_129783_()).addWaypoint(player(player), waypoint);
        return waypoint;
    }

    /** Sends the message from the player's client, through the mod's channel. */
    void send(String player, Object message) {
        player(player).client.runAs(() -> ModPackets.sendToServer(message));
    }

    /** The mobs stored in the first device in the player's inventory. */
    ListTag voidEntities(String player) {
        for (int slot = 0; slot < player(player).m_150109_().m_6643_(); slot++) {
            ItemStack stack = player(player).m_150109_().m_8020_(slot);
            if (stack.m_41720_() instanceof WaypointItem) return stack.m_41784_().m_128437_("VoidEntities", 10);
        }
        throw new AssertionError(player + " has no device");
    }
}
