// Stand-in for the game's PlacementInfo: how a recipe fills the recipe book grid (not at all, for these).
package net.minecraft.world.item.crafting;

public final class PlacementInfo {
    public static final PlacementInfo NOT_PLACEABLE = new PlacementInfo();

    private PlacementInfo() {
    }
}
