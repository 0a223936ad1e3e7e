// Stand-in for the game's ClientLevel: the client's copy of the level; it runs block animations and records particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    private final List<Particle> particles = new ArrayList<>();
    private final RecipeAccess recipes = new RecipeAccess() {
    };

    public ClientLevel() {
        super(true);
    }

    @Override
    public RecipeAccess recipeAccess() {
        return recipes;
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Only recorded for takeParticles here; the game's client level hands particles to its
        // renderer instead.
        particles.add(new Particle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    /** The particles spawned since the last call. */
    public List<Particle> takeParticles() {
        List<Particle> spawned = List.copyOf(particles);
        particles.clear();
        return spawned;
    }

    /** One client tick: time, then each block's animation (lit machines give off particles). */
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities().values())) {
            blockEntity.getBlockState().getBlock().animateTick(blockEntity.getBlockState(), this, blockEntity.getBlockPos(), getRandom());
        }
    }
}
