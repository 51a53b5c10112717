// Stand-in for Minecraft's ServerLevel (not the game's code): a dimension on the server, its entities and saved data; particles are logged.
package net.minecraft.server.level;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.slf4j.Logger;

public class ServerLevel extends Level {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** Returns how many players in this level the particles went to. */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        LOGGER.info("particles {} x{} at {} {} {} in {}", type, count, x, y, z, m_46472_().m_135782_());
        // Counts every player in the level whatever its distance and sends nothing, whereas the
        // game counts only the players within range that it sent the packet to.
        return (int) entities.values().stream().filter(e -> e instanceof ServerPlayer).count();
    }

    @Override
    public boolean m_7967_(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }
}
