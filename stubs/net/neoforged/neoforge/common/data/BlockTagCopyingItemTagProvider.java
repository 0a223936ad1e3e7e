// Stand-in for NeoForge's BlockTagCopyingItemTagProvider: an item tags provider that waits for the block tags it may copy.
package net.neoforged.neoforge.common.data;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class BlockTagCopyingItemTagProvider extends TagsProvider<Item> {
    private final CompletableFuture<TagsProvider.TagLookup<Block>> blockTags;

    protected BlockTagCopyingItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                             CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId) {
        super(output, Registries.ITEM, lookupProvider, modId);
        this.blockTags = blockTags;
    }

    @Override
    public CompletableFuture<?> run() {
        // Only waits for the block tags; unlike NeoForge's, this has no copy method.
        return blockTags.thenCompose(tags -> super.run());
    }
}
