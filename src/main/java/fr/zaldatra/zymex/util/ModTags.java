package fr.zaldatra.zymex.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The mod's own tags. Their members come from the data generator (ModItemTagsProvider).
 */
public class ModTags {
    /**
     * Groups the item tags so they are referred to as ModTags.Items.
     */
    public static class Items {
        /** Enzymes accepted in the machines' upgrade slots. */
        public static final TagKey<Item> ENZYMES = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("zymex", "enzymes"));

        private Items() {
        }
    }

    /**
     * Only holds constants, so the private constructor keeps anyone from making an instance.
     */
    private ModTags() {
    }
}
