// Stand-in for Minecraft's Player (not the game's code): a named player with an inventory and Forge's attack hook.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    /** The UUID is the game's offline-mode one, made from the name, so it stays the same across joins. */
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack m_21205_() { return inventory.getSelected(); }

    @Override
    public ItemStack m_21206_() { return inventory.getOffhand(); }

    @Override
    public String m_6302_() { return name; }

    @Override
    public Component m_5446_() { return Component.m_237113_(name); }

    public void m_5661_(Component message, boolean actionBar) { }

    /** Forge's hook comes first: a held item whose onLeftClickEntity answers true takes the hit itself. */
    public void attack(Entity target) {
        ItemStack stack = m_21205_();
        if (!stack.m_41619_() && stack.m_41720_().onLeftClickEntity(stack, this, target)) return;
        if (target instanceof LivingEntity living) living.hurt(1);
    }
}
