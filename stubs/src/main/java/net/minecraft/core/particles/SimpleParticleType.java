// Stand-in for Minecraft's SimpleParticleType (not the game's code).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
