// Stand-in for the game's RecipeCategory: the recipe book section a generated recipe is filed under.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    REDSTONE("redstone"),
    MISC("misc"),
    COMBAT("combat"),
    TOOLS("tools");

    private final String folderName;

    RecipeCategory(String folderName) {
        this.folderName = folderName;
    }

    /** The folder of the recipe's advancement: advancement/recipes/<folder>/. */
    public String getFolderName() {
        return folderName;
    }
}
