// Stand-in for the game's DustParticleOptions: a coloured dust particle of a given scale.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override
    public String toString() {
        return String.format("dust #%08X x%.1f", color, scale);
    }
}
