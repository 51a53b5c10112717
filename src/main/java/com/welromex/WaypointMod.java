/*
 * Wires the mod into Forge and records a death point for players. The constructor registers item
 * and creative-tab registries on the mod bus, queues packet registration for common setup, and
 * subscribes this instance to the game bus. On the game bus it adds the /waypoint commands and
 * handles three steps of a player's death. The death event replaces any earlier "Death Point" in
 * the shared saved data. The drops event moves waypoint items back into the dead player's
 * inventory. The clone event gives one such item to the respawned player and shows the stored
 * death coordinates on the action bar.
 */
package com.welromex;

import com.mojang.logging.LogUtils;
import com.welromex.command.WaypointCommands;
import com.welromex.data.Waypoint;
import com.welromex.data.WaypointSavedData;
import com.welromex.init.ModCreativeTabs;
import com.welromex.init.ModItems;
import com.welromex.item.WaypointItem;
import com.welromex.network.ModPackets;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(WaypointMod.MOD_ID)
public class WaypointMod {

    public static final String MOD_ID = "zerovoid";

    private static final Logger LOGGER = LogUtils.getLogger();

    public WaypointMod() {
        // Deferred registers must be attached to the mod bus while the mod is being constructed,
        // before registry events fire; attaching them later would leave the items and tabs
        // unregistered.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);

        modBus.addListener(this::commonSetup);
        // Registering the instance rather than the class is what lets the non-static
        // @SubscribeEvent methods below receive game-bus events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers packet registration to the main thread until parallel common setup
        // has finished.
        event.enqueueWork(() -> ModPackets.register());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs each time the server builds its command dispatcher, so the /waypoint tree is
        // present in every world that is loaded.
        WaypointCommands.register(event.getDispatcher());
    }

    // On death, automatically record a "Death Point" waypoint
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only server-side players are handled; mobs and client copies of players fall through
        // untouched.
        if (event.getEntity() instanceof ServerPlayer player) {
            try {
                // get always resolves to the Overworld's storage, so one list per player covers
                // deaths in every dimension.
                WaypointSavedData data = WaypointSavedData.get(player.m_284548_());

                // Delete any existing "Death Point" before saving the new one
                List<Waypoint> waypoints = data.getWaypoints(player);
                // getWaypoints returns the map's own list, so this removal edits stored data in
                // place; the match ignores case, so a user waypoint named "death point" is removed
                // too.
                waypoints.removeIf(w -> w.getName().equalsIgnoreCase("Death Point"));

                // A fresh random id means addWaypoint's id-based duplicate removal never drops
                // this entry; position, yaw and pitch are those at the moment of death.
                Waypoint deathWp = new Waypoint(
                        UUID.randomUUID(),
                        "Death Point",
                        player.m_9236_().m_46472_().m_135782_(),
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        player.m_146908_(),
                        player.m_146909_(),
                        System.currentTimeMillis()
                );
                
                // addWaypoint also marks the data dirty, so the new point is written on the next
                // save.
                data.addWaypoint(player, deathWp);

            } catch (Exception e) {
                // The failure is logged and swallowed so the death itself still goes ahead.
                LOGGER.error("Failed to record death point for player " + player.m_6302_(), e);
            }
        }
    }

    // Keep waypoint items out of a player's death drops
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Waypoint items are taken out of the drops and put back in the dead player's
            // inventory, where onPlayerClone finds the one it gives back, so they neither land on
            // the ground nor get duplicated.
            event.getDrops().removeIf(itemEntity -> itemEntity.m_32055_().m_41720_() instanceof WaypointItem
                    && player.m_150109_().m_36054_(itemEntity.m_32055_()));
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Clone also fires when a player returns from the End, with isWasDeath false; only real
        // deaths are handled here.
        if (event.isWasDeath()) {
            ServerPlayer original = (ServerPlayer) event.getOriginal();
            ServerPlayer clone = (ServerPlayer) event.getEntity();

            // Check whether the respawned player already carries a waypoint item
            boolean alreadyHasInClone = false;
            // If any slot of the new player already holds a waypoint item, no second copy is
            // added.
            for (int i = 0; i < clone.m_150109_().m_6643_(); i++) {
                ItemStack stack = clone.m_150109_().m_8020_(i);
                if (stack.m_41720_() instanceof WaypointItem) {
                    alreadyHasInClone = true;
                    break;
                }
            }

            // Copy the first waypoint item from the original inventory if the clone lacks one
            if (!alreadyHasInClone) {
                // Stays the empty stack when the old inventory has no waypoint item, and the
                // emptiness check below then skips the insert.
                ItemStack originalDevice = ItemStack.f_41583_;
                for (int i = 0; i < original.m_150109_().m_6643_(); i++) {
                    ItemStack stack = original.m_150109_().m_8020_(i);
                    if (stack.m_41720_() instanceof WaypointItem) {
                        // A copy is inserted, so the new inventory gets its own stack object.
                        originalDevice = stack.m_41777_();
                        break;
                    }
                }

                if (!originalDevice.m_41619_()) {
                    clone.m_150109_().m_36054_(originalDevice);
                }
            }

            // Show the saved death point on the action bar
            try {
                WaypointSavedData data = WaypointSavedData.get(clone.m_284548_());
                Waypoint deathWp = null;
                for (Waypoint wp : data.getWaypoints(clone)) {
                    if (wp.getName().equalsIgnoreCase("Death Point")) {
                        deathWp = wp;
                        break;
                    }
                }

                if (deathWp != null) {
                    // The second argument true sends the text to the action bar instead of chat.
                    clone.m_5661_(Component.m_237113_("§c💀 Death Point saved at §e[" + deathWp.getFormattedCoords() + " - " + deathWp.getDimensionSimpleName() + "]"), true);
                } else {
                    clone.m_5661_(Component.m_237113_("§c💀 Death Point saved to ZeroVoid!"), true);
                }
            } catch (Exception ignored) {
                // Any failure while reading the saved data still gives the player the generic
                // notice.
                clone.m_5661_(Component.m_237113_("§c💀 Death Point saved to ZeroVoid!"), true);
            }
        }
    }
}
