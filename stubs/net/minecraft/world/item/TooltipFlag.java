// Stand-in for the game's TooltipFlag: which tooltips are asked for (only the normal ones here).
package net.minecraft.world.item;

public interface TooltipFlag {
    /**
     * The game also has ADVANCED and isAdvanced(); this stub has only NORMAL.
     */
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
