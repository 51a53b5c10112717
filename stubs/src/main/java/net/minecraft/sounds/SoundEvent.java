// Stand-in for Minecraft's SoundEvent (not the game's code).
package net.minecraft.sounds;

public record SoundEvent(String name) {
    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
