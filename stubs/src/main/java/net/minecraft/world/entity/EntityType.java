// Stand-in for Minecraft's EntityType (not the game's code): a few mob types, the player and the item entity.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> COW = register("cow", "Cow", Mob::new);
    public static final EntityType<Mob> CREEPER = register("creeper", "Creeper", Mob::new);
    public static final EntityType<Mob> PIG = register("pig", "Pig", Mob::new);
    public static final EntityType<Mob> ZOMBIE = register("zombie", "Zombie", Mob::new);
    public static final EntityType<ItemEntity> ITEM = register("item", "Item", null);
    public static final EntityType<Player> PLAYER = register("player", "Player", null);

    private final String name;
    @Nullable private final Factory<T> factory; // null where the type is not made from a tag

    private EntityType(String name, @Nullable Factory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String id, String name, @Nullable Factory<T> factory) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation("minecraft", id), new EntityType<>(name, factory));
    }

    public Component getDescription() {
        return Component.m_237113_(name);
    }

    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** The entity of the type named by the tag's "id", loaded from the tag; empty for an unknown id. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        Entity entity = id != null && BuiltInRegistries.f_256780_.m_7804_(id) ? BuiltInRegistries.f_256780_.m_7745_(id).create(level) : null;
        if (entity != null) entity.load(tag);
        return Optional.ofNullable(entity);
    }

    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
