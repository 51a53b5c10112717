package com.welromex.init;

import com.welromex.WaypointMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Tab and its contents are built lazily at registration; the icon supplier reads the device only
 * then, so the item register must already be filled.
 */
public class ModCreativeTabs {

    // 1. Register the Tab Container
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, WaypointMod.MOD_ID);

    // 2. Define the Tab Logic
    public static final RegistryObject<CreativeModeTab> WAYPOINT_TAB = CREATIVE_MODE_TABS.register("waypoint_tab",
            () -> CreativeModeTab.builder()
                    // The Icon shown on the tab itself
                    .m_257737_(() -> new ItemStack(ModItems.WAYPOINT_DEVICE.get()))
                    // The Title (requires a lang key)
                    .m_257941_(Component.m_237115_("itemGroup.waypoint"))
                    // What items to show
                    .m_257501_((parameters, output) -> {
                        // Only the device is listed, so a new item must be added here to appear in
                        // this tab.
                        output.m_246326_(ModItems.WAYPOINT_DEVICE.get());
                    }).m_257652_());
}
