// Stand-in for Forge's ForgeSpawnEggItem (not Forge's code): spawn eggs that mods register, found by entity type.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.SpawnEggItem;

import org.jetbrains.annotations.Nullable;

public class ForgeSpawnEggItem extends SpawnEggItem {
    private static final Map<EntityType<?>, ForgeSpawnEggItem> EGGS = new HashMap<>();

    public ForgeSpawnEggItem(EntityType<?> type) {
        super(null);
        EGGS.put(type, this);
    }

    @Nullable
    public static SpawnEggItem fromEntityType(@Nullable EntityType<?> type) {
        return EGGS.get(type);
    }
}
