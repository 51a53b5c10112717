// Stand-in for Minecraft's Mob (not the game's code): every mob type of the stand-in is one of these.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
