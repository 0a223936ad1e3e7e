// Stand-in for the game's Item: an item kind with its stack size, durability, tool stats and crafting remainder, and its tooltip hook.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final ToolMaterial toolMaterial;
    private final float attackDamage;
    private final float attackSpeed;
    private final String descriptionId;
    final Item craftingRemainder;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.toolMaterial = properties.toolMaterial;
        this.attackDamage = properties.attackDamage;
        this.attackSpeed = properties.attackSpeed;
        // A missing id gives a null description id here; the game's item constructor fails when no
        // id was set.
        this.descriptionId = properties.id == null ? null
                : properties.id.location().toLanguageKey(properties.blockDescriptionPrefix ? "block" : "item");
        this.craftingRemainder = properties.craftingRemainder;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** The material a tool item was made with, or null. */
    public ToolMaterial getToolMaterial() {
        return toolMaterial;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public float getAttackSpeed() {
        return attackSpeed;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {
    }

    /**
     * These are fixed values. The game shows the bar once a stack is damaged, sizes it 13 ×
     * remaining durability fraction and colours it from red to green by that fraction; here the
     * bar is always hidden, full and green.
     */
    public boolean isBarVisible(ItemStack stack) {
        return false;
    }

    public int getBarWidth(ItemStack stack) {
        return 13;
    }

    public int getBarColor(ItemStack stack) {
        return Mth.hsvToRgb(1.0F / 3.0F, 1.0F, 1.0F);
    }

    @Override
    public String toString() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private ToolMaterial toolMaterial;
        private float attackDamage = 1.0F;
        private float attackSpeed = 4.0F;
        private ResourceKey<Item> id;
        private boolean blockDescriptionPrefix;
        private Item craftingRemainder;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties craftRemainder(Item craftingRemainder) {
            this.craftingRemainder = craftingRemainder;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockDescriptionPrefix = true;
            return this;
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        /** A tool takes its durability from its material and adds the material's damage bonus. */
        Properties tool(ToolMaterial material, float attackDamage, float attackSpeed) {
            this.toolMaterial = material;
            this.maxDamage = material.durability();
            this.attackDamage = 1.0F + attackDamage + material.attackDamageBonus();
            this.attackSpeed = 4.0F + attackSpeed;
            return this;
        }
    }
}
