// Stand-in for Forge's PacketDistributor (not Forge's code): which players a server message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> List.copyOf(MinecraftServer.running().m_6846_().m_11314_()));

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(() -> players.apply(argument));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    /**
     * A target here is only the players, looked up when a channel sends; Forge's PacketTarget
     * carries a packet sender instead.
     */
    public record PacketTarget(Supplier<List<ServerPlayer>> players) {
    }
}
