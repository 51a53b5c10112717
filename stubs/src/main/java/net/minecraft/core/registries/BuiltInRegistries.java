// Stand-in for Minecraft's BuiltInRegistries (not the game's code): the registries that mods fill.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.ENTITY_TYPE, new ResourceLocation("minecraft", "pig"));
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEM, new ResourceLocation("minecraft", "air"));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_, null);

    /** In the order the loader fires their registry events. */
    public static final List<Registry<?>> REGISTRIES = List.of(f_256780_, f_257033_, CREATIVE_MODE_TAB);
}
