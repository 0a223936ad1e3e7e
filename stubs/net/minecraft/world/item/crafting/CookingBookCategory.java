// Stand-in for the game's CookingBookCategory: a furnace recipe book tab.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC
}
