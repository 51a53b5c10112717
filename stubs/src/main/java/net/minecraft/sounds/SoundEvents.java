// Stand-in for Minecraft's SoundEvents (not the game's code): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Unlike the game's, these sounds are not registered in the sound registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11852_ = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent f_11871_ = new SoundEvent("entity.experience_orb.pickup");
    public static final SoundEvent f_12018_ = new SoundEvent("entity.item.break");
    public static final SoundEvent f_12275_ = new SoundEvent("entity.player.levelup");
    public static final Holder.Reference<SoundEvent> f_12377_ = new Holder.Reference<>(new SoundEvent("block.respawn_anchor.deplete"));
    public static final SoundEvent f_215771_ = new SoundEvent("entity.warden.sonic_boom");
}
