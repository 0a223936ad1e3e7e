// Stand-in for Easy Paxels' PaxelApi: makes paxel items and keeps the paxels other mods hand in.
package fr.zaldatra.paxels.api;

import fr.zaldatra.paxels.item.PaxelItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.advancements.criterion.InventoryChangeTrigger;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.ItemLike;

public final class PaxelApi {
    private static final List<Item> PAXELS = new ArrayList<>();

    private PaxelApi() {
    }

    public static PaxelItem createPaxel(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties properties) {
        return new PaxelItem(material, attackDamage, attackSpeed, properties);
    }

    static void register(Item paxel) {
        if (!(paxel instanceof PaxelItem)) throw new IllegalArgumentException(paxel + " is not a paxel");
        if (!PAXELS.contains(paxel)) PAXELS.add(paxel);
    }

    /**
     * Writes the paxel's shapeless crafting recipe: the axe, pickaxe and shovel, looked up in the
     * item registry, make one paxel; holding the pickaxe unlocks it. Its id is the paxel's id.
     */
    public static void addPaxelRecipe(RecipeOutput output, HolderGetter<Item> items, ItemLike axe, ItemLike pickaxe, ItemLike shovel, ItemLike paxel) {
        ShapelessRecipeBuilder recipe = ShapelessRecipeBuilder.shapeless(RecipeCategory.TOOLS, paxel, 1);
        for (ItemLike tool : List.of(axe, pickaxe, shovel)) {
            Identifier id = BuiltInRegistries.ITEM.getKey(tool.asItem());
            recipe.requires(items.get(ResourceKey.create(Registries.ITEM, id)).orElseThrow(() -> new IllegalStateException("Unknown tool " + id)).value());
        }
        recipe.unlockedBy("has_" + BuiltInRegistries.ITEM.getKey(pickaxe.asItem()).getPath(), InventoryChangeTrigger.hasItems(pickaxe))
                .save(output);
    }

    /** The paxels handed in, in the order received. */
    public static List<Item> getPaxels() {
        return Collections.unmodifiableList(PAXELS);
    }
}
