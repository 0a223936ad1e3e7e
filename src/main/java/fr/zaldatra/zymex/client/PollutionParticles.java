/*
 * Spawns at most one dust particle above a machine block per call. Both the chance and the color
 * follow the client's pollution level: the higher the pollution, the more often a particle appears
 * and the further its color shifts from the low shade toward the high one.
 */
package fr.zaldatra.zymex.client;

import fr.zaldatra.zymex.pollution.ClientPollutionData;
import fr.zaldatra.zymex.pollution.PollutionData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class PollutionParticles {
    private static final int COLOR_LOW_R = 0x66;
    private static final int COLOR_LOW_G = 0xB3;
    private static final int COLOR_LOW_B = 0x33;
    private static final int COLOR_HIGH_R = 0x73;
    private static final int COLOR_HIGH_G = 0x40;
    private static final int COLOR_HIGH_B = 0x1A;

    private static final float MIN_INTENSITY = 0.15f;

    public static void spawnMachineParticles(Level level, BlockPos pos, RandomSource random) {
        float pollution = ClientPollutionData.getLevel();
        // The floor of 0.15 means about 15% of calls still spawn a particle at zero pollution; at
        // or above the maximum every call spawns one, since nextFloat stays below 1.
        float intensity = Math.max(pollution / PollutionData.MAX, MIN_INTENSITY);

        if (random.nextFloat() > intensity) return;

        // Each channel is blended linearly. At ratio 0.5, red is 0x66 + 13 * 0.5 = 108.5,
        // truncated to 108, and green is 0xB3 - 115 * 0.5 = 121.5, truncated to 121.
        float ratio = pollution / PollutionData.MAX;
        int r = (int) (COLOR_LOW_R + (COLOR_HIGH_R - COLOR_LOW_R) * ratio);
        int g = (int) (COLOR_LOW_G + (COLOR_HIGH_G - COLOR_LOW_G) * ratio);
        int b = (int) (COLOR_LOW_B + (COLOR_HIGH_B - COLOR_LOW_B) * ratio);

        int color = ARGB.color(255, r, g, b);

        // x and z fall within the middle 0.6 of the block and y within 0.3 above its top, and the
        // particle starts with a small upward velocity of 0.02.
        double x = pos.getX() + 0.2 + random.nextDouble() * 0.6;
        double y = pos.getY() + 1.0 + random.nextDouble() * 0.3;
        double z = pos.getZ() + 0.2 + random.nextDouble() * 0.6;

        level.addParticle(new DustParticleOptions(color, 1.0f), x, y, z, 0, 0.02, 0);
    }
}
