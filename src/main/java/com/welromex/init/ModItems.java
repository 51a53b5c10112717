/*
 * Holds the deferred item register under the mod's id with a single entry, waypoint_device, whose
 * supplier builds a WaypointItem limited to one per stack and marked rare.
 */
package com.welromex.init;

import com.welromex.WaypointMod;
import com.welromex.item.WaypointItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The creative tab reads WAYPOINT_DEVICE through get() for its icon and contents, which needs this
 * register to have fired first.
 */
public class ModItems {

    // Register "Items" to the forge registry
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, WaypointMod.MOD_ID);

    // Register your specific item instance
    public static final RegistryObject<Item> WAYPOINT_DEVICE = ITEMS.register("waypoint_device",
            () -> new WaypointItem(new Item.Properties()
                    .m_41487_(1) // Device does not stack
                    .m_41497_(Rarity.RARE)
            ));
}
