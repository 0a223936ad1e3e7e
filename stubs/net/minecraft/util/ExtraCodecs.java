// Stand-in for the game's ExtraCodecs: the extra JSON codecs the mod reads with.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = Codec.INT.validate(v -> v > 0 ? null : "Value must be positive: " + v);

    private ExtraCodecs() {
    }
}
