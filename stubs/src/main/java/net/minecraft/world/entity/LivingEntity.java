// Stand-in for Minecraft's LivingEntity (not the game's code): health, hands and death.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    // Mobs hold nothing in the stand-in; players hold what their inventory gives them.
    public ItemStack m_21205_() { return ItemStack.f_41583_; }
    public ItemStack m_21206_() { return ItemStack.f_41583_; }

    public float getHealth() { return health; }

    public void hurt(float amount) {
        health -= amount;
        if (health <= 0) die();
    }

    public void die() {
        // Cancelling the event does not stop the death here, and no drops or LivingDropsEvent
        // follow, unlike the game with Forge.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        m_146870_();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) health = tag.m_128457_("Health");
    }
}
