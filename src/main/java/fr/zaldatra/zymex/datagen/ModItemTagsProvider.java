/*
 * Fills the mod's item tags during data generation. The constructor passes the block-tag lookup
 * and the mod namespace to the NeoForge parent. addTags then adds the mod's ingots, nuggets and
 * raw ores to the shared NeoForge tags, adds one repair item to each tool material's repair tag,
 * and fills the mod's enzyme tag.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.item.ModTiers;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.util.ModTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagCopyingItemTagProvider;

/**
 * Generates item tags for the mod.
 */
public class ModItemTagsProvider extends BlockTagCopyingItemTagProvider {

    public ModItemTagsProvider(PackOutput output,
                               CompletableFuture<HolderLookup.Provider> lookupProvider,
                               CompletableFuture<TagsProvider.TagLookup<Block>> blockTags) {
        // "zymex" is the mod namespace this provider generates tags for.
        super(output, lookupProvider, blockTags, "zymex");
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The three metals follow the same pattern in each common tag, so adding a new metal means
        // adding an entry to every block below.
        this.tag(Tags.Items.INGOTS)
                .add(ModItems.KUREMONIUM_INGOT.get())
                .add(ModItems.GEFODIUM_INGOT.get())
                .add(ModItems.SILVERIUM_INGOT.get());
        // Each tool material is repaired with the items of its own tag.
        this.tag(ModTiers.KUREMONIUM.repairItems()).add(ModItems.KUREMONIUM_INGOT.get());
        // Each material's own ingot is the only entry in its repair tag.
        this.tag(ModTiers.GEFODIUM.repairItems()).add(ModItems.GEFODIUM_INGOT.get());
        this.tag(ModTiers.SILVERIUM.repairItems()).add(ModItems.SILVERIUM_INGOT.get());

        this.tag(Tags.Items.NUGGETS)
                .add(ModItems.KUREMONIUM_NUGGET.get())
                .add(ModItems.GEFODIUM_NUGGET.get())
                .add(ModItems.SILVERIUM_NUGGET.get());

        this.tag(Tags.Items.RAW_MATERIALS)
                .add(ModItems.RAW_KUREMONIUM.get())
                .add(ModItems.RAW_GEFODIUM.get())
                .add(ModItems.RAW_SILVERIUM.get());

        // Only the three raw enzymes go into this tag; the purified enzymes are not added here.
        this.tag(ModTags.Items.ENZYMES)
                .add(ModItems.RAW_FERMENTATION_ENZYME.get())
                .add(ModItems.RAW_LYSIS_ENZYME.get())
                .add(ModItems.RAW_CATALYTIC_ENZYME.get());

    }
}
