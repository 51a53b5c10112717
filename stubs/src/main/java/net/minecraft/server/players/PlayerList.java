// Stand-in for Minecraft's PlayerList (not the game's code): joins, leaves and respawns.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * Names match exactly here, case included; the game's getPlayerByName ignores case.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer byName(String name) {
        return players.stream().filter(p -> p.m_6302_().equals(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** A new player, with a client of its own, at the world spawn. */
    public ServerPlayer placeNewPlayer(String name) {
        if (!NetworkRegistry.versionsMatch()) throw new IllegalStateException("Incompatible client: a network channel refuses its version");
        ServerPlayer player = spawn(name, new Minecraft());
        server.print(name + " joined the game");
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.m_146870_();
        player.client.m_91152_(null);
        server.print(player.m_6302_() + " left the game");
    }

    /** As in the game: a new ServerPlayer at spawn for the same client, then PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer dead) {
        players.remove(dead);
        dead.m_146870_();
        dead.client.m_91152_(null);
        ServerPlayer player = spawn(dead.m_6302_(), dead.client);
        // The clone event always reports a death; the game passes false when leaving the End, and
        // Forge also posts a respawn event.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        return player;
    }

    private ServerPlayer spawn(String name, Minecraft client) {
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(overworld, name, client);
        // A fixed point with yaw and pitch 0; the game uses the player's saved position or the
        // level's spawn point.
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        overworld.m_7967_(player);
        players.add(player);
        return player;
    }
}
