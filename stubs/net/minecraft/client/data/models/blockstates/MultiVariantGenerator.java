// Stand-in for the game's MultiVariantGenerator: a block state definition, one model turned per property value.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;

public final class MultiVariantGenerator {
    private final Block block;
    private final MultiVariant variant;
    private PropertyDispatch<?> dispatch;

    private MultiVariantGenerator(Block block, MultiVariant variant) {
        this.block = block;
        this.variant = variant;
    }

    public static MultiVariantGenerator dispatch(Block block, MultiVariant variant) {
        return new MultiVariantGenerator(block, variant);
    }

    /** The block must have the dispatch's property. */
    public MultiVariantGenerator with(PropertyDispatch<?> dispatch) {
        if (!block.defaultBlockState().hasProperty(dispatch.property())) {
            throw new IllegalStateException("Property " + dispatch.property() + " is not defined for block " + block);
        }
        // A second call replaces the earlier dispatch here, while the game's generator keeps every
        // dispatch it is given and combines their variants.
        this.dispatch = dispatch;
        return this;
    }

    public Block block() {
        return block;
    }

    /** {"variants": {"": {...}}}, or one entry per value: {"facing=east": {"model", "y": 90}}. */
    public JsonObject toJson() {
        JsonObject variants = new JsonObject();
        if (dispatch == null) variants.add("", model(0));
        else addVariants(variants, dispatch);
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }

    private <T extends Comparable<T>> void addVariants(JsonObject variants, PropertyDispatch<T> dispatch) {
        for (T value : dispatch.property().getPossibleValues()) {
            variants.add(dispatch.property().getName() + "=" + dispatch.property().getName(value), model(dispatch.yRotation().getOrDefault(value, 0)));
        }
    }

    private JsonObject model(int y) {
        JsonObject json = new JsonObject();
        json.addProperty("model", variant.model().toString());
        if (y != 0) json.addProperty("y", y);
        return json;
    }
}
