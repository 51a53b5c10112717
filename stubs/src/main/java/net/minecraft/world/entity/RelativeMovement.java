// Stand-in for Minecraft's RelativeMovement (not the game's code): the mod only passes an empty set, so no kinds are here.
package net.minecraft.world.entity;

public enum RelativeMovement {
}
