// Stand-in for the game's RecipeAccess: what a level knows of recipes (all of them, on the server).
package net.minecraft.world.item.crafting;

public interface RecipeAccess {
}
