/*
 * Lists the four machine tiers, each carrying fixed balance values: speed multiplier, energy cost,
 * upgrade slot count, energy capacity, pollution per tick, recipes per enzyme use and a display
 * colour. Lombok @Getter generates an accessor for each field. getNext walks the tiers by
 * declaration order and stops at the last one. getDisplayName builds a translation key from the
 * constant name.
 */
package fr.zaldatra.zymex.machine;

import java.util.Locale;
import lombok.Getter;

import net.minecraft.network.chat.Component;

// ============================================================================
// Tiers de machine
// ============================================================================

/**
 * Tiers de machine disponibles dans Zymex.
 * Chaque tier définit un multiplicateur de vitesse, un coût en énergie et
 * le nombre d'emplacements d'amélioration disponibles.
 */
@Getter
public enum MachineTier {
    /**
     * Arguments in order: speed, energy cost, upgrade slots, capacity, pollution per tick, recipes
     * per enzyme use, 0xRRGGBB colour. Capacity doubles at each tier, from 10 000 to 80 000.
     */
    TIER_1(1.0f, 200,  1, 10_000, 0.02f, 1, 0x55_FF_55), // Vert clair
    TIER_2(1.5f, 500,  2, 20_000, 0.05f, 2, 0x55_55_FF), // Bleu
    TIER_3(2.5f, 1000, 3, 40_000, 0.1f, 4, 0xAA_00_AA),  // Violet
    TIER_4(4.0f, 2000, 4, 80_000, 0.2f, 8, 0xFF_AA_00);  // Or
    
    private final float speedMultiplier;
    private final int energyCost;
    private final int upgradeSlots;
    private final int energyCapacity;
    private final float pollutionPerTick;
    private final int recipesPerEnzymeUse;
    private final int color;
    
    MachineTier (float speedMultiplier, int energyCost, int upgradeSlots, int energyCapacity, float pollutionPerTick, int recipesPerEnzymeUse, int color) {
        this.speedMultiplier = speedMultiplier;
        this.energyCost = energyCost;
        this.upgradeSlots = upgradeSlots;
        this.energyCapacity = energyCapacity;
        this.pollutionPerTick = pollutionPerTick;
        this.recipesPerEnzymeUse = recipesPerEnzymeUse;
        this.color = color;
    }
    
    /**
     * Depends on declaration order: TIER_2.getNext() is TIER_3, while TIER_4 has no successor and
     * returns itself.
     */
    public MachineTier getNext () {
        MachineTier[] values = values();
        int next = ordinal() + 1;
        return next < values.length ? values[next] : this;
    }
    
    public Component getDisplayName() {
        // Locale.ROOT keeps the lower-casing independent of the system language, so TIER_2 always
        // yields "machine_tier.zymex.tier_2".
        return Component.translatable("machine_tier.zymex." + this.name().toLowerCase(Locale.ROOT));
    }
}
