// Stand-in for the game's Items: the vanilla items the mod's recipes and machines name, and the lava bucket, a fuel that leaves its bucket, registered under minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    /**
     * Every entry here is a plain Item, unlike the game, where block entries such as dirt or stone
     * are BlockItems that place their block and food entries such as apple or bread carry food
     * properties.
     */
    public static final Item AIR = register("air");
    public static final Item APPLE = register("apple");
    public static final Item BEEF = register("beef");
    public static final Item BIRCH_LEAVES = register("birch_leaves");
    public static final Item BONE = register("bone");
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item BREAD = register("bread");
    public static final Item BREWING_STAND = register("brewing_stand");
    public static final Item BROWN_MUSHROOM = register("brown_mushroom");
    /**
     * This stub's bucket has default properties and so stacks to 64, whereas the game's empty
     * bucket stacks to 16.
     */
    public static final Item BUCKET = register("bucket");
    public static final Item CARROT = register("carrot");
    public static final Item CAULDRON = register("cauldron");
    public static final Item CHARCOAL = register("charcoal");
    public static final Item CHICKEN = register("chicken");
    public static final Item CLAY_BALL = register("clay_ball");
    public static final Item COAL = register("coal");
    public static final Item COMPARATOR = register("comparator");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item COPPER_ORE = register("copper_ore");
    public static final Item DANDELION = register("dandelion");
    public static final Item DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore");
    public static final Item DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore");
    public static final Item DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore");
    public static final Item DEEPSLATE_IRON_ORE = register("deepslate_iron_ore");
    public static final Item DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore");
    public static final Item DIAMOND = register("diamond");
    public static final Item DIAMOND_ORE = register("diamond_ore");
    public static final Item DIRT = register("dirt");
    public static final Item FERN = register("fern");
    public static final Item FLINT = register("flint");
    public static final Item FURNACE = register("furnace");
    public static final Item GLASS_PANE = register("glass_pane");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_ORE = register("gold_ore");
    public static final Item GRAVEL = register("gravel");
    public static final Item IRON_BLOCK = register("iron_block");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item IRON_ORE = register("iron_ore");
    /**
     * This stub's lava bucket keeps the game's bucket remainder and stack size of one, but it is a
     * plain Item rather than the game's BucketItem, so it cannot place lava.
     */
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item MUTTON = register("mutton");
    public static final Item OAK_LEAVES = register("oak_leaves");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item PISTON = register("piston");
    public static final Item POPPY = register("poppy");
    public static final Item PORKCHOP = register("porkchop");
    public static final Item POTATO = register("potato");
    public static final Item RABBIT = register("rabbit");
    public static final Item RAW_COPPER = register("raw_copper");
    public static final Item RAW_COPPER_BLOCK = register("raw_copper_block");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item RAW_GOLD_BLOCK = register("raw_gold_block");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item RAW_IRON_BLOCK = register("raw_iron_block");
    public static final Item REDSTONE = register("redstone");
    public static final Item REDSTONE_ORE = register("redstone_ore");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item SAND = register("sand");
    public static final Item SMOOTH_STONE = register("smooth_stone");
    public static final Item SPRUCE_LEAVES = register("spruce_leaves");
    public static final Item STICK = register("stick");
    public static final Item STONE = register("stone");
    public static final Item STONE_BRICKS = register("stone_bricks");
    public static final Item SUGAR = register("sugar");
    public static final Item WHEAT = register("wheat");

    private Items() {
    }

    private static Item register(String name) {
        return register(name, new Item.Properties());
    }

    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
