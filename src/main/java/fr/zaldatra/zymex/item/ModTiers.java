package fr.zaldatra.zymex.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ToolMaterial;

/**
 * Tool materials of the three metals. Silverium sits at iron's mining level, kuremonium at
 * diamond's and gefodium at netherite's; each is repaired with its own ingots.
 */
public class ModTiers {
    /**
     * Arguments in order: blocks this tier cannot drop, durability, mining speed, attack damage
     * bonus, enchantability, and the repair tag. The repair tags sit in the shared c namespace, so
     * any item in that ingot tag repairs the tools.
     */
    public static final ToolMaterial SILVERIUM = new ToolMaterial(
            TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("incorrect_for_iron_tool")),
            600, 7.0f, 2.5f, 16,
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "ingots/silverium")));

    public static final ToolMaterial KUREMONIUM = new ToolMaterial(
            TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("incorrect_for_diamond_tool")),
            1800, 8.5f, 3.5f, 12,
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "ingots/kuremonium")));

    public static final ToolMaterial GEFODIUM = new ToolMaterial(
            TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("incorrect_for_netherite_tool")),
            2300, 9.5f, 4.5f, 18,
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "ingots/gefodium")));

    private ModTiers() {
    }
}
