// Stand-in for the game's ItemModelGenerators: makes item models and binds them to items.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import java.util.function.BiConsumer;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    /** Binds an item to its model definition (assets/<ns>/items/<path>.json). */
    public final BiConsumer<Item, JsonObject> itemModelOutput;
    private final BiConsumer<Identifier, JsonObject> modelOutput;

    public ItemModelGenerators(BiConsumer<Item, JsonObject> itemModelOutput, BiConsumer<Identifier, JsonObject> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    /** The model item/<path> from the template with texture item/<path>, bound to the item. */
    public void generateFlatItem(Item item, ModelTemplate template) {
        Identifier model = template.create(modelId(item), TextureMapping.layer0(item), modelOutput);
        itemModelOutput.accept(item, ItemModelUtils.plainModel(model));
    }

    /** The two-layer model item/<path>; it is not bound to the item. */
    public Identifier generateLayeredItem(Item item, Material layer0, Material layer1) {
        return ModelTemplates.TWO_LAYERED_ITEM.create(modelId(item), TextureMapping.layered(layer0, layer1), modelOutput);
    }

    private static Identifier modelId(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).withPrefix("item/");
    }
}
