// Stand-in for the game's TooltipDisplay: which tooltip parts a stack shows (all, here).
package net.minecraft.world.item.component;

/**
 * The game's record also holds a set of hidden components; this one can only hide everything.
 */
public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
