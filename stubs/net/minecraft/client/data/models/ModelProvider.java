// Stand-in for the game's ModelProvider: runs a mod's model generators and writes block states, models and item models.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;

    protected ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    /** A block state, model or item model given twice fails the run. */
    @Override
    public CompletableFuture<?> run() {
        Map<Block, MultiVariantGenerator> blockStates = new LinkedHashMap<>();
        Map<Identifier, JsonObject> models = new LinkedHashMap<>();
        Map<Item, JsonObject> itemModels = new LinkedHashMap<>();
        // Unlike the game's provider, this one does not fail when a block of the mod has no block
        // state, and it adds no item model for a block item that was given none.
        registerModels(
                new BlockModelGenerators(state -> putOnce(blockStates, state.block(), state, "block state"),
                        (item, model) -> putOnce(itemModels, item, model, "item model"),
                        (id, model) -> putOnce(models, id, model, "model")),
                new ItemModelGenerators((item, model) -> putOnce(itemModels, item, model, "item model"),
                        (id, model) -> putOnce(models, id, model, "model")));
        blockStates.forEach((block, state) -> DataProvider.saveStable(state.toJson(),
                output.json(PackOutput.Target.RESOURCE_PACK, "blockstates", BuiltInRegistries.BLOCK.getKey(block))));
        models.forEach((id, model) -> DataProvider.saveStable(model, output.json(PackOutput.Target.RESOURCE_PACK, "models", id)));
        itemModels.forEach((item, model) -> {
            JsonObject json = new JsonObject();
            json.add("model", model);
            DataProvider.saveStable(json, output.json(PackOutput.Target.RESOURCE_PACK, "items", BuiltInRegistries.ITEM.getKey(item)));
        });
        return CompletableFuture.completedFuture(null);
    }

    private static <K, V> void putOnce(Map<K, V> map, K key, V value, String kind) {
        if (map.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate " + kind + " for " + key);
    }

    @Override
    public String getName() {
        return "Model Definitions - " + modId;
    }
}
