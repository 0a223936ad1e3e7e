/*
 * Tracks one pollution level, kept between 0 and MAX, together with the game tick it was last
 * brought up to date. Each add, remove or read first subtracts the decay owed for the ticks since
 * then. The codec saves both fields, so time that passes while the data is unused is charged on
 * the next access.
 */
package fr.zaldatra.zymex.pollution;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class PollutionData {

    public static final float MAX = 100f;
    private static final float DECAY_PER_TICK = 0.001F; // -0.001%/tick

    public static final MapCodec<PollutionData> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("level").forGetter(d -> d.level),
                    Codec.LONG.fieldOf("last_update_tick").forGetter(d -> d.lastUpdateTick)
            ).apply(instance, PollutionData::new)
    );

    private float level;
    private long lastUpdateTick;

    public PollutionData() {
        this(0f, 0L);
    }

    public PollutionData(float level, long lastUpdateTick) {
        this.level = level;
        this.lastUpdateTick = lastUpdateTick;
    }

    /**
     * A stamp of 0 means the data was never touched, so the first call only stamps it. For
     * example, a level of 10 stamped at tick 1000 and read at tick 3000 loses 2000 × 0.001 = 2 and
     * becomes 8.
     */
    private void applyDecay(long currentTick) {
        if (lastUpdateTick > 0 && currentTick > lastUpdateTick) {
            float decay = (currentTick - lastUpdateTick) * DECAY_PER_TICK;
            level = Math.max(level - decay, 0f);
        }
        lastUpdateTick = currentTick;
    }

    public void add(float amount, long currentTick) {
        applyDecay(currentTick);
        level = Math.min(level + amount, MAX);
    }

    public void remove(float amount, long currentTick) {
        applyDecay(currentTick);
        level = Math.max(level - amount, 0f);
    }

    /**
     * Clamps the value to 0..MAX and restamps it without charging any decay owed before this call.
     */
    public void setLevel(float value, long currentTick) {
        this.level = Math.max(0f, Math.min(value, MAX));
        this.lastUpdateTick = currentTick;
    }

    public float getLevel(long currentTick) {
        applyDecay(currentTick);
        return level;
    }

    /**
     * Efficacité de la machine selon la pollution du chunk.
     * 0 pollution → 1.0 (100%)
     * 100 pollution → 0.3 (30%)
     */
    public float getEfficiencyModifier(long currentTick) {
        // For example, a level of 50 gives 1 − 0.5 × 0.7 = 0.65.
        return 1.0f - (getLevel(currentTick) / MAX) * 0.7f;
    }
}
