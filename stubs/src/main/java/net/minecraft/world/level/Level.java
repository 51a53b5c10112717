// Stand-in for Minecraft's Level (not the game's code): a dimension's world; sounds are logged, not played.
package net.minecraft.world.level;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Day time is a field here; the game reads it from the level data.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    private static final Logger LOGGER = LogUtils.getLogger();

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public long m_46468_() { return dayTime; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    /**
     * Except is ignored; the game keeps that player from hearing the sound.
     */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        LOGGER.info("sound {} ({}) at {} {} {} in {}, volume {} pitch {}", sound, source, x, y, z, dimension.m_135782_(), volume, pitch);
    }

    @Nullable
    public MinecraftServer m_7654_() { return null; }

    public boolean m_7967_(Entity entity) { return false; }
}
