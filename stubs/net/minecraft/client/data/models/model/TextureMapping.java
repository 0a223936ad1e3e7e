// Stand-in for the game's TextureMapping: which texture fills each slot of a model.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class TextureMapping {
    private final Map<TextureSlot, Material> slots = new LinkedHashMap<>();

    public TextureMapping put(TextureSlot slot, Material material) {
        slots.put(slot, material);
        return this;
    }

    /** All six faces show block/<block id path>. */
    public static TextureMapping cube(Block block) {
        return new TextureMapping().put(TextureSlot.ALL, new Material(BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/")));
    }

    /** One layer, item/<item id path>. */
    public static TextureMapping layer0(Item item) {
        return new TextureMapping().put(TextureSlot.LAYER0, new Material(BuiltInRegistries.ITEM.getKey(item).withPrefix("item/")));
    }

    public static TextureMapping layered(Material layer0, Material layer1) {
        return new TextureMapping().put(TextureSlot.LAYER0, layer0).put(TextureSlot.LAYER1, layer1);
    }

    Map<TextureSlot, Material> slots() {
        return slots;
    }
}
