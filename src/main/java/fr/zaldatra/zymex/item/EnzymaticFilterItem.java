/*
 * Single-item pollution filter whose wear is a damage count stored in a data component on the
 * stack, capped by the durability of its FilterTier. The remaining uses and depletion are both
 * derived from that count. applyDamage raises the count and consumes the filter once it reaches
 * the maximum. The durability bar, its colour and the Shift tooltip are all drawn from the same
 * remaining-uses value.
 */
package fr.zaldatra.zymex.item;

import com.mojang.blaze3d.platform.InputConstants;

import fr.zaldatra.zymex.registry.ModDataComponents;

import java.util.function.Consumer;

import lombok.Getter;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.jetbrains.annotations.NotNull;

/**
 * Item servant de filtre enzymatique pour absorber une partie de la pollution.
 */
@Getter
public class EnzymaticFilterItem extends Item {

    private final FilterTier filterTier;

    public EnzymaticFilterItem(Properties properties, FilterTier filterTier) {
        // Forcing stacks of one lets the damage component describe a single filter, so shrink(1)
        // in applyDamage removes it entirely.
        super(properties.stacksTo(1));
        this.filterTier = filterTier;
    }

    /**
     * Retourne les dégâts actuels du filtre.
     */
    public int getDamage(ItemStack stack) {
        // A stack without the component counts as undamaged, so a new filter starts at full
        // durability.
        return stack.getOrDefault(ModDataComponents.FILTER_DAMAGE.get(), 0);
    }

    /**
     * Retourne la durabilité restante du filtre.
     */
    public int getRemainingUses(ItemStack stack) {
        return filterTier.getMaxDurability() - getDamage(stack);
    }

    /**
     * Vérifie si le filtre est épuisé.
     */
    public boolean isDepleted(ItemStack stack) {
        return getDamage(stack) >= filterTier.getMaxDurability();
    }

    /**
     * Applique des dégâts au filtre.
     */
    public void applyDamage(ItemStack stack, int amount) {
        int currentDamage = getDamage(stack);
        // Damage is capped at the maximum: for TIER_1, 5990 + 20 gives 6000, not 6010.
        int newDamage = Math.min(currentDamage + amount, filterTier.getMaxDurability());
        stack.set(ModDataComponents.FILTER_DAMAGE.get(), newDamage);

        if (newDamage >= filterTier.getMaxDurability()) {
            // With stacks of one, this empties the stack, so the worn-out filter disappears.
            stack.shrink(1);
        }
    }

    @Override
    public boolean isBarVisible(@NotNull ItemStack stack) {
        // The bar stays hidden until the filter takes its first damage.
        return getDamage(stack) > 0;
    }

    @Override
    public int getBarWidth(@NotNull ItemStack stack) {
        // The bar is 13 pixels wide at full durability, and 3000 of 6000 remaining gives
        // round(6.5) = 7.
        return Math.round(13.0F * getRemainingUses(stack) / filterTier.getMaxDurability());
    }

    @Override
    public int getBarColor(@NotNull ItemStack stack) {
        float ratio = (float) getRemainingUses(stack) / filterTier.getMaxDurability();
        // The hue runs from 1/3 (green) at full durability to 0 (red) when empty, and half
        // durability gives yellow.
        return Mth.hsvToRgb(ratio / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public void appendHoverText(
            @NotNull ItemStack stack,
            @NotNull Item.TooltipContext context,
            @NotNull TooltipDisplay tooltipDisplay,
            @NotNull Consumer<Component> tooltipAdder,
            @NotNull TooltipFlag tooltipFlag
    ) {
        if (InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT)) {
            // The cast truncates, so TIER_1's 0.15 shows as 15.
            int reductionPercent = (int) (filterTier.getPollutionReduction() * 100);
            tooltipAdder.accept(Component.translatable("item.zymex.enzymatic_filter.tooltip.reduction", reductionPercent));
            tooltipAdder.accept(Component.translatable("item.zymex.enzymatic_filter.tooltip.durability",
                    getRemainingUses(stack), filterTier.getMaxDurability()));
        } else {
            tooltipAdder.accept(Component.translatable("tooltip.zymex.shift"));
        }

        super.appendHoverText(stack, context, tooltipDisplay, tooltipAdder, tooltipFlag);
    }
}
