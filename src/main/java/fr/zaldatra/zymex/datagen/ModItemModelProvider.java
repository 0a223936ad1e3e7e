/*
 * Generates item model JSON for the mod's flat items and tools during data generation.
 * registerModels is the entry point the provider base class calls, and it passes each registered
 * item to one of two helpers. Both helpers name the model after the item's registry path and point
 * its single texture layer at zymex:item/<same path>. They differ only in the parent model:
 * item/generated for plain items and item/handheld for tools.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.registry.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredItem;

public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // "zymex" is the namespace for the generated model files; the helpers hard-code the same
        // namespace for texture locations.
        super(output, "zymex", existingFileHelper);
    }

    /**
     * Items are sorted by which helper they need: tools use handheldItem and everything else uses
     * simpleItem. An item left off this list gets no generated model.
     */
    @Override
    protected void registerModels() {

        simpleItem(ModItems.BIO_ALLOY_INGOT);
        simpleItem(ModItems.BIO_ALLOY_PLATE);

        simpleItem(ModItems.ENZYMATIC_FILTER_T1);
        simpleItem(ModItems.ENZYMATIC_FILTER_T2);
        simpleItem(ModItems.ENZYMATIC_FILTER_T3);
        simpleItem(ModItems.ENZYMATIC_FILTER_T4);

        simpleItem(ModItems.DIRTY_IRON_DUST);
        simpleItem(ModItems.DIRTY_COPPER_DUST);
        simpleItem(ModItems.DIRTY_GOLD_DUST);
        simpleItem(ModItems.DIRTY_KUREMONIUM_DUST);
        simpleItem(ModItems.DIRTY_GEFODIUM_DUST);
        simpleItem(ModItems.DIRTY_SILVERIUM_DUST);

        simpleItem(ModItems.IRON_DUST);
        simpleItem(ModItems.COPPER_DUST);
        simpleItem(ModItems.GOLD_DUST);
        simpleItem(ModItems.KUREMONIUM_DUST);
        simpleItem(ModItems.GEFODIUM_DUST);
        simpleItem(ModItems.SILVERIUM_DUST);

        simpleItem(ModItems.RAW_KUREMONIUM);
        simpleItem(ModItems.KUREMONIUM_INGOT);
        simpleItem(ModItems.KUREMONIUM_NUGGET);
        simpleItem(ModItems.KUREMONIUM_ROD);
        simpleItem(ModItems.KUREMONIUM_PLATE);
        // Tools, including the paxel, use the handheld parent so they are held at the angle
        // vanilla tools use.
        handheldItem(ModItems.KUREMONIUM_SWORD);
        handheldItem(ModItems.KUREMONIUM_PICKAXE);
        handheldItem(ModItems.KUREMONIUM_AXE);
        handheldItem(ModItems.KUREMONIUM_SHOVEL);
        handheldItem(ModItems.KUREMONIUM_HOE);
        handheldItem(ModItems.KUREMONIUM_PAXEL);

        simpleItem(ModItems.RAW_GEFODIUM);
        simpleItem(ModItems.GEFODIUM_INGOT);
        simpleItem(ModItems.GEFODIUM_NUGGET);
        simpleItem(ModItems.GEFODIUM_ROD);
        simpleItem(ModItems.GEFODIUM_PLATE);
        handheldItem(ModItems.GEFODIUM_SWORD);
        handheldItem(ModItems.GEFODIUM_PICKAXE);
        handheldItem(ModItems.GEFODIUM_AXE);
        handheldItem(ModItems.GEFODIUM_SHOVEL);
        handheldItem(ModItems.GEFODIUM_HOE);
        handheldItem(ModItems.GEFODIUM_PAXEL);

        simpleItem(ModItems.RAW_SILVERIUM);
        simpleItem(ModItems.SILVERIUM_INGOT);
        simpleItem(ModItems.SILVERIUM_NUGGET);
        simpleItem(ModItems.SILVERIUM_ROD);
        simpleItem(ModItems.SILVERIUM_PLATE);
        handheldItem(ModItems.SILVERIUM_SWORD);
        handheldItem(ModItems.SILVERIUM_PICKAXE);
        handheldItem(ModItems.SILVERIUM_AXE);
        handheldItem(ModItems.SILVERIUM_SHOVEL);
        handheldItem(ModItems.SILVERIUM_HOE);
        handheldItem(ModItems.SILVERIUM_PAXEL);
    }

    /**
     * The model name and texture both come from the id path, so an item whose path is
     * kuremonium_ingot gets model item/kuremonium_ingot with layer0 zymex:item/kuremonium_ingot.
     * The texture file must exist for the existing-file check to pass during data generation.
     */
    private void simpleItem(DeferredItem<? extends Item> item) {
        withExistingParent(item.getId().getPath(), ResourceLocation.withDefaultNamespace("item/generated"))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(
                        "zymex", "item/" + item.getId().getPath()));
    }

    /**
     * Same as simpleItem except that the parent is minecraft:item/handheld instead of
     * item/generated.
     */
    private void handheldItem(DeferredItem<? extends Item> item) {
        withExistingParent(item.getId().getPath(), ResourceLocation.withDefaultNamespace("item/handheld"))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(
                        "zymex", "item/" + item.getId().getPath()));
    }
}
