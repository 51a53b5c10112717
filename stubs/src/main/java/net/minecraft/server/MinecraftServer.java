// Stand-in for Minecraft's server (not the game's code): three levels, the players and the commands, all on one thread.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    @Nullable private static MinecraftServer running;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final PrintStream out;

    /** Starts on the world folder: the overworld's data in data/, the others' under dimensions/. */
    public MinecraftServer(Path worldFolder, PrintStream out) {
        this.out = out;
        for (String name : List.of("overworld", "the_nether", "the_end")) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name));
            Path data = name.equals("overworld") ? worldFolder.resolve("data") : worldFolder.resolve("dimensions/minecraft/" + name + "/data");
            levels.put(key, new ServerLevel(this, key, data));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        running = this;
    }

    @Nullable
    public static MinecraftServer running() { return running; }

    public final ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public PlayerList m_6846_() { return playerList; }

    public Commands getCommands() { return commands; }

    /** What the server shows: chat and action-bar lines, joins and leaves. */
    public void print(String line) { out.println(line); }

    /** The players leave and every level's saved data is written. */
    public void stop() {
        List.copyOf(playerList.m_11314_()).forEach(playerList::remove);
        levels.values().forEach(level -> level.m_8895_().save());
        running = null;
    }
}
