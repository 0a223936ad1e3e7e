/*
 * Four filter tiers, each with a durability in damage points, a pollution-reduction fraction shown
 * as a percentage in the filter tooltip, and a purification rate. Durability doubles from each
 * tier to the next.
 */
package fr.zaldatra.zymex.item;

import lombok.Getter;

/**
 * Tiers de filtres enzymatiques disponibles.
 */
@Getter
public enum FilterTier {
    TIER_1(6000, 0.15f, 0.07f),
    TIER_2(12000, 0.25f, 0.08f),
    TIER_3(24000, 0.35f, 0.09f),
    TIER_4(48000, 0.70f, 0.10f);

    private final int maxDurability;
    private final float pollutionReduction;
    private final float purificationRate;

    FilterTier(int maxDurability, float pollutionReduction, float purificationRate) {
        this.maxDurability = maxDurability;
        this.pollutionReduction = pollutionReduction;
        this.purificationRate = purificationRate;
    }
}
