// Stand-in for Minecraft's ServerPlayer (not the game's code): prints what the player is told; dies as in the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public class ServerPlayer extends Player {
    /** The client this player plays on. */
    public final Minecraft client;

    public ServerPlayer(ServerLevel level, String name, Minecraft client) {
        super(level, name);
        this.client = client;
        client.player = this;
        client.f_91073_ = new ClientLevel(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        m_20194_().print("[" + m_6302_() + " chat] " + message.describe());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        m_20194_().print("[" + m_6302_() + (actionBar ? " action bar] " : " chat] ") + message.describe());
    }

    @Override
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        super.m_264318_(level, x, y, z, relative, yRot, xRot);
        client.f_91073_ = new ClientLevel(level);
        return true;
    }

    /**
     * LivingDeathEvent; the inventory emptied into drops, one ItemEntity a stack; LivingDropsEvent;
     * the drops left land in the level; the player respawns.
     */
    @Override
    public void die() {
        // Cancelling this event, or the drops event below, changes nothing here; in the game
        // either one stops the death or the drops.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        List<ItemEntity> drops = new ArrayList<>();
        Inventory inventory = m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;
            drops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack));
            inventory.setItem(i, ItemStack.f_41583_);
        }
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(level::m_7967_);
        // Respawns at once, where the game leaves a dead player dead until its client asks to
        // respawn.
        m_20194_().m_6846_().respawn(this);
    }
}
