/*
 * Declares every item of the zymex namespace as a static DeferredItem holder on one shared
 * NeoForge item register, so other classes can refer to items before they exist. Block items reuse
 * the block holders from ModBlocks and take their ids, plain materials get default Item
 * properties, and items with behaviour are built by factories that receive the Item.Properties the
 * register supplies. Loading the class runs every static initializer and queues each entry.
 * Nothing is constructed until register has attached the register to the mod event bus and the
 * item registry event fires, after which the holders resolve.
 */
package fr.zaldatra.zymex.registry;

import fr.zaldatra.paxels.api.PaxelApi;
import fr.zaldatra.paxels.item.PaxelItem;
import fr.zaldatra.zymex.bio.RawEnzymeItem;
import fr.zaldatra.zymex.item.EnzymaticFilterItem;
import fr.zaldatra.zymex.item.FilterTier;
import fr.zaldatra.zymex.item.ModTiers;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holder-only class: every member is static, and the private constructor blocks instances.
 */
public class ModItems {
    /**
     * Single register for the zymex namespace, where each id passed below becomes zymex:<id>. An
     * id must therefore be unique within this class, and renaming one changes the registry key
     * that saved worlds and data files refer to.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("zymex");

    // ================================================================
    // Machines simples (tier 1)
    // ================================================================
    public static final DeferredItem<BlockItem> ANAEROBIC_DIGESTER     = ITEMS.registerSimpleBlockItem(ModBlocks.ANAEROBIC_DIGESTER);
    /**
     * Tier 1 machine block items use registerSimpleBlockItem, which builds a plain BlockItem with
     * default properties under the block's own id. Each item id therefore always equals its block
     * id, and ModBlocks is loaded when this class initializes.
     */
    public static final DeferredItem<BlockItem> BIO_BURNER              = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_BURNER);
    public static final DeferredItem<BlockItem> ORGANIC_COMPACTOR       = ITEMS.registerSimpleBlockItem(ModBlocks.ORGANIC_COMPACTOR);
    public static final DeferredItem<BlockItem> BIO_SMELTER             = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_SMELTER);
    public static final DeferredItem<BlockItem> BIO_MACERATOR           = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_MACERATOR);
    public static final DeferredItem<BlockItem> BIO_CENTRIFUGE          = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_CENTRIFUGE);
    public static final DeferredItem<BlockItem> BIO_DECENTER            = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_DECENTER);
    public static final DeferredItem<BlockItem> ZYMOLYTIC_CHAMBER       = ITEMS.registerSimpleBlockItem(ModBlocks.ZYMOLYTIC_CHAMBER);

    // ================================================================
    // Machines avancées (tier 2)
    // ================================================================
    public static final DeferredItem<BlockItem> ANAEROBIC_DIGESTER_T2   = ITEMS.registerSimpleBlockItem(ModBlocks.ANAEROBIC_DIGESTER_T2);
    /**
     * Tier 2 counterparts follow the same rule, as separate registry entries from the tier 1
     * machines, each with its own id taken from the matching ModBlocks field.
     */
    public static final DeferredItem<BlockItem> BIO_BURNER_T2           = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_BURNER_T2);
    public static final DeferredItem<BlockItem> ORGANIC_COMPACTOR_T2    = ITEMS.registerSimpleBlockItem(ModBlocks.ORGANIC_COMPACTOR_T2);
    public static final DeferredItem<BlockItem> BIO_SMELTER_T2          = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_SMELTER_T2);
    public static final DeferredItem<BlockItem> BIO_MACERATOR_T2        = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_MACERATOR_T2);
    public static final DeferredItem<BlockItem> BIO_CENTRIFUGE_T2       = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_CENTRIFUGE_T2);
    public static final DeferredItem<BlockItem> BIO_DECENTER_T2         = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_DECENTER_T2);
    public static final DeferredItem<BlockItem> ZYMOLYTIC_CHAMBER_T2    = ITEMS.registerSimpleBlockItem(ModBlocks.ZYMOLYTIC_CHAMBER_T2);

    // ================================================================
    // Autres machines
    // ================================================================
    public static final DeferredItem<BlockItem> BASIC_FLUID_PROCESSOR   = ITEMS.registerSimpleBlockItem(ModBlocks.BASIC_FLUID_PROCESSOR);
    /**
     * Machines without a tier 2 variant are registered the same way as the tiered ones.
     */
    public static final DeferredItem<BlockItem> ENZYME_PURIFIER         = ITEMS.registerSimpleBlockItem(ModBlocks.ENZYME_PURIFIER);
    public static final DeferredItem<BlockItem> FERMENTER               = ITEMS.registerSimpleBlockItem(ModBlocks.FERMENTER);
    public static final DeferredItem<BlockItem> BIO_GENERATOR           = ITEMS.registerSimpleBlockItem(ModBlocks.BIO_GENERATOR);

    // ================================================================
    // Items intermédiaires
    // ================================================================
    public static final DeferredItem<Item> BIO_ALLOY_INGOT             = ITEMS.registerSimpleItem("bio_alloy_ingot");
    /**
     * The ingot above is a plain Item, while the plate and the pellet reuse RawEnzymeItem only to
     * attach a tooltip. Each factory passes the translation key item.zymex.<id>.tooltip as a
     * literal string, not derived from the id, so renaming an id means updating the key by hand.
     */
    public static final DeferredItem<Item> BIO_ALLOY_PLATE             = ITEMS.registerItem("bio_alloy_plate",
            props -> new RawEnzymeItem(props, "item.zymex.bio_alloy_plate.tooltip"));
    public static final DeferredItem<Item> BIO_MASS_PELLET             = ITEMS.registerItem("bio_mass_pellet",
            props -> new RawEnzymeItem(props, "item.zymex.bio_mass_pellet.tooltip"));

    // ================================================================
    // Enzymes à l'état brut
    // ================================================================
    public static final DeferredItem<Item> RAW_FERMENTATION_ENZYME     = ITEMS.registerItem("raw_fermentation_enzyme",
            props -> new RawEnzymeItem(props, "item.zymex.raw_fermentation_enzyme.tooltip"));
    /**
     * Raw enzymes: each lambda runs when the registry event constructs the item and receives the
     * Properties from the register. The tooltip key again repeats the id literally.
     */
    public static final DeferredItem<Item> RAW_LYSIS_ENZYME            = ITEMS.registerItem("raw_lysis_enzyme",
            props -> new RawEnzymeItem(props, "item.zymex.raw_lysis_enzyme.tooltip"));
    public static final DeferredItem<Item> RAW_CATALYTIC_ENZYME        = ITEMS.registerItem("raw_catalytic_enzyme",
            props -> new RawEnzymeItem(props, "item.zymex.raw_catalytic_enzyme.tooltip"));

    // ================================================================
    // Enzymes purifiées
    // ================================================================
    public static final DeferredItem<Item> PURIFIED_FERMENTATION_ENZYME = ITEMS.registerItem("purified_fermentation_enzyme",
            props -> new RawEnzymeItem(props, "item.zymex.purified_fermentation_enzyme.tooltip"));
    /**
     * Purified enzymes use the same RawEnzymeItem class as the raw ones and differ only by id and
     * tooltip key. Any logic that must tell raw from purified has to go by the item or its holder,
     * not by class.
     */
    public static final DeferredItem<Item> PURIFIED_LYSIS_ENZYME       = ITEMS.registerItem("purified_lysis_enzyme",
            props -> new RawEnzymeItem(props, "item.zymex.purified_lysis_enzyme.tooltip"));
    public static final DeferredItem<Item> PURIFIED_CATALYTIC_ENZYME   = ITEMS.registerItem("purified_catalytic_enzyme",
            props -> new RawEnzymeItem(props, "item.zymex.purified_catalytic_enzyme.tooltip"));

    // ================================================================
    // Filtres enzymatiques (4 tiers)
    // ================================================================
    public static final DeferredItem<EnzymaticFilterItem> ENZYMATIC_FILTER_T1 = ITEMS.registerItem("enzymatic_filter_t1",
            props -> new EnzymaticFilterItem(props, FilterTier.TIER_1));
    /**
     * Filters are typed as DeferredItem<EnzymaticFilterItem>, so callers get the subclass without
     * casting. The FilterTier constant passed in matches the numeric suffix of the id, for example
     * TIER_2 for enzymatic_filter_t2.
     */
    public static final DeferredItem<EnzymaticFilterItem> ENZYMATIC_FILTER_T2 = ITEMS.registerItem("enzymatic_filter_t2",
            props -> new EnzymaticFilterItem(props, FilterTier.TIER_2));
    public static final DeferredItem<EnzymaticFilterItem> ENZYMATIC_FILTER_T3 = ITEMS.registerItem("enzymatic_filter_t3",
            props -> new EnzymaticFilterItem(props, FilterTier.TIER_3));
    public static final DeferredItem<EnzymaticFilterItem> ENZYMATIC_FILTER_T4 = ITEMS.registerItem("enzymatic_filter_t4",
            props -> new EnzymaticFilterItem(props, FilterTier.TIER_4));

    // ================================================================
    // Poussières métalliques sales
    // ================================================================
    public static final DeferredItem<Item> DIRTY_IRON_DUST             = ITEMS.registerSimpleItem("dirty_iron_dust");
    /**
     * Dirty dusts are plain items with default properties, and each of the six metals here has a
     * same-named purified dust below.
     */
    public static final DeferredItem<Item> DIRTY_COPPER_DUST           = ITEMS.registerSimpleItem("dirty_copper_dust");
    public static final DeferredItem<Item> DIRTY_GOLD_DUST             = ITEMS.registerSimpleItem("dirty_gold_dust");
    public static final DeferredItem<Item> DIRTY_KUREMONIUM_DUST       = ITEMS.registerSimpleItem("dirty_kuremonium_dust");
    public static final DeferredItem<Item> DIRTY_GEFODIUM_DUST         = ITEMS.registerSimpleItem("dirty_gefodium_dust");
    public static final DeferredItem<Item> DIRTY_SILVERIUM_DUST        = ITEMS.registerSimpleItem("dirty_silverium_dust");

    // ================================================================
    // Poussières métalliques purifiées
    // ================================================================
    public static final DeferredItem<Item> IRON_DUST                   = ITEMS.registerSimpleItem("iron_dust");
    /**
     * Purified dusts are again plain items with no behaviour of their own.
     */
    public static final DeferredItem<Item> COPPER_DUST                 = ITEMS.registerSimpleItem("copper_dust");
    public static final DeferredItem<Item> GOLD_DUST                   = ITEMS.registerSimpleItem("gold_dust");
    public static final DeferredItem<Item> KUREMONIUM_DUST             = ITEMS.registerSimpleItem("kuremonium_dust");
    public static final DeferredItem<Item> GEFODIUM_DUST               = ITEMS.registerSimpleItem("gefodium_dust");
    public static final DeferredItem<Item> SILVERIUM_DUST              = ITEMS.registerSimpleItem("silverium_dust");

    // ================================================================
    // Blocs métalliques et minerais
    // ================================================================
    public static final DeferredItem<BlockItem> KUREMONIUM_BLOCK          = ITEMS.registerSimpleBlockItem(ModBlocks.KUREMONIUM_BLOCK);
    /**
     * Storage blocks, raw blocks and ores of the three custom metals each take the id of their
     * ModBlocks holder. Silverium has both a stone and a deepslate ore here, kuremonium a nether
     * ore and gefodium an end stone ore.
     */
    public static final DeferredItem<BlockItem> RAW_KUREMONIUM_BLOCK      = ITEMS.registerSimpleBlockItem(ModBlocks.RAW_KUREMONIUM_BLOCK);
    public static final DeferredItem<BlockItem> NETHER_KUREMONIUM_ORE     = ITEMS.registerSimpleBlockItem(ModBlocks.NETHER_KUREMONIUM_ORE);
    public static final DeferredItem<BlockItem> GEFODIUM_BLOCK            = ITEMS.registerSimpleBlockItem(ModBlocks.GEFODIUM_BLOCK);
    public static final DeferredItem<BlockItem> RAW_GEFODIUM_BLOCK        = ITEMS.registerSimpleBlockItem(ModBlocks.RAW_GEFODIUM_BLOCK);
    public static final DeferredItem<BlockItem> END_STONE_GEFODIUM_ORE    = ITEMS.registerSimpleBlockItem(ModBlocks.END_STONE_GEFODIUM_ORE);
    public static final DeferredItem<BlockItem> SILVERIUM_BLOCK           = ITEMS.registerSimpleBlockItem(ModBlocks.SILVERIUM_BLOCK);
    public static final DeferredItem<BlockItem> RAW_SILVERIUM_BLOCK       = ITEMS.registerSimpleBlockItem(ModBlocks.RAW_SILVERIUM_BLOCK);
    public static final DeferredItem<BlockItem> SILVERIUM_ORE             = ITEMS.registerSimpleBlockItem(ModBlocks.SILVERIUM_ORE);
    public static final DeferredItem<BlockItem> DEEPSLATE_SILVERIUM_ORE   = ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_SILVERIUM_ORE);

    // ================================================================
    // Métaux
    // ================================================================
    public static final DeferredItem<Item> RAW_KUREMONIUM   = ITEMS.registerSimpleItem("raw_kuremonium");
    /**
     * Each custom metal gets the same five plain items: raw, ingot, nugget, rod and plate.
     */
    public static final DeferredItem<Item> KUREMONIUM_INGOT = ITEMS.registerSimpleItem("kuremonium_ingot");
    public static final DeferredItem<Item> KUREMONIUM_NUGGET = ITEMS.registerSimpleItem("kuremonium_nugget");
    public static final DeferredItem<Item> KUREMONIUM_ROD   = ITEMS.registerSimpleItem("kuremonium_rod");
    public static final DeferredItem<Item> KUREMONIUM_PLATE = ITEMS.registerSimpleItem("kuremonium_plate");

    public static final DeferredItem<Item> RAW_GEFODIUM    = ITEMS.registerSimpleItem("raw_gefodium");
    public static final DeferredItem<Item> GEFODIUM_INGOT  = ITEMS.registerSimpleItem("gefodium_ingot");
    public static final DeferredItem<Item> GEFODIUM_NUGGET = ITEMS.registerSimpleItem("gefodium_nugget");
    public static final DeferredItem<Item> GEFODIUM_ROD    = ITEMS.registerSimpleItem("gefodium_rod");
    public static final DeferredItem<Item> GEFODIUM_PLATE  = ITEMS.registerSimpleItem("gefodium_plate");

    public static final DeferredItem<Item> RAW_SILVERIUM    = ITEMS.registerSimpleItem("raw_silverium");
    public static final DeferredItem<Item> SILVERIUM_INGOT  = ITEMS.registerSimpleItem("silverium_ingot");
    public static final DeferredItem<Item> SILVERIUM_NUGGET = ITEMS.registerSimpleItem("silverium_nugget");
    public static final DeferredItem<Item> SILVERIUM_ROD    = ITEMS.registerSimpleItem("silverium_rod");
    public static final DeferredItem<Item> SILVERIUM_PLATE  = ITEMS.registerSimpleItem("silverium_plate");

    // ================================================================
    // Outils : Kuremonium
    // ================================================================
    public static final DeferredItem<Item> KUREMONIUM_SWORD   = ITEMS.registerItem("kuremonium_sword", props -> new Item(props.sword(ModTiers.KUREMONIUM, 3, -2.4f)));
    /**
     * The sword above and this pickaxe are plain Item instances whose tool behaviour comes from
     * the Properties helpers sword and pickaxe. Each helper is given the tier, an attack damage
     * value and an attack speed: 3 and -2.4f for the sword, 1 and -2.8f for the pickaxe.
     */
    public static final DeferredItem<Item> KUREMONIUM_PICKAXE = ITEMS.registerItem("kuremonium_pickaxe", props -> new Item(props.pickaxe(ModTiers.KUREMONIUM, 1, -2.8f)));
    /**
     * Axe, shovel and hoe use dedicated subclasses that take the tier, attack damage and attack
     * speed, followed by the Properties; the axe gets 8 and -3, and the shovel 1.5f and -3.
     */
    public static final DeferredItem<AxeItem> KUREMONIUM_AXE  = ITEMS.registerItem("kuremonium_axe", props -> new AxeItem(ModTiers.KUREMONIUM, 8, -3, props));
    public static final DeferredItem<ShovelItem> KUREMONIUM_SHOVEL = ITEMS.registerItem("kuremonium_shovel", props -> new ShovelItem(ModTiers.KUREMONIUM, 1.5f, -3, props));
    /**
     * The hoe receives -7 and 4 in those two positions, the same for all three metals.
     */
    public static final DeferredItem<HoeItem> KUREMONIUM_HOE  = ITEMS.registerItem("kuremonium_hoe", props -> new HoeItem(ModTiers.KUREMONIUM, -7, 4, props));
    /**
     * The paxel comes from PaxelApi.createPaxel with the tier, 9.0f, -2.0f and the Properties, and
     * the returned PaxelItem fixes the holder type.
     */
    public static final DeferredItem<PaxelItem> KUREMONIUM_PAXEL = ITEMS.registerItem("kuremonium_paxel", props -> PaxelApi.createPaxel(ModTiers.KUREMONIUM, 9.0f, -2.0f, props));

    // ================================================================
    // Outils : Gefodium
    // ================================================================
    public static final DeferredItem<Item> GEFODIUM_SWORD     = ITEMS.registerItem("gefodium_sword", props -> new Item(props.sword(ModTiers.GEFODIUM, 3, -2.4f)));
    /**
     * The gefodium set copies the kuremonium numbers exactly, with ModTiers.GEFODIUM as the only
     * difference. Changing stats for one metal means editing its tier or these literals.
     */
    public static final DeferredItem<Item> GEFODIUM_PICKAXE   = ITEMS.registerItem("gefodium_pickaxe", props -> new Item(props.pickaxe(ModTiers.GEFODIUM, 1, -2.8f)));
    public static final DeferredItem<AxeItem> GEFODIUM_AXE    = ITEMS.registerItem("gefodium_axe", props -> new AxeItem(ModTiers.GEFODIUM, 8, -3, props));
    public static final DeferredItem<ShovelItem> GEFODIUM_SHOVEL = ITEMS.registerItem("gefodium_shovel", props -> new ShovelItem(ModTiers.GEFODIUM, 1.5f, -3, props));
    public static final DeferredItem<HoeItem> GEFODIUM_HOE    = ITEMS.registerItem("gefodium_hoe", props -> new HoeItem(ModTiers.GEFODIUM, -7, 4, props));
    public static final DeferredItem<PaxelItem> GEFODIUM_PAXEL = ITEMS.registerItem("gefodium_paxel", props -> PaxelApi.createPaxel(ModTiers.GEFODIUM, 9.0f, -2.0f, props));

    // ================================================================
    // Outils : Silverium
    // ================================================================
    public static final DeferredItem<Item> SILVERIUM_SWORD   = ITEMS.registerItem("silverium_sword", props -> new Item(props.sword(ModTiers.SILVERIUM, 3, -2.4f)));
    /**
     * Silverium tools follow the same pattern with ModTiers.SILVERIUM.
     */
    public static final DeferredItem<Item> SILVERIUM_PICKAXE = ITEMS.registerItem("silverium_pickaxe", props -> new Item(props.pickaxe(ModTiers.SILVERIUM, 1, -2.8f)));
    public static final DeferredItem<AxeItem> SILVERIUM_AXE  = ITEMS.registerItem("silverium_axe", props -> new AxeItem(ModTiers.SILVERIUM, 8, -3, props));
    public static final DeferredItem<ShovelItem> SILVERIUM_SHOVEL = ITEMS.registerItem("silverium_shovel", props -> new ShovelItem(ModTiers.SILVERIUM, 1.5f, -3, props));
    public static final DeferredItem<HoeItem> SILVERIUM_HOE  = ITEMS.registerItem("silverium_hoe", props -> new HoeItem(ModTiers.SILVERIUM, -7, 4, props));
    public static final DeferredItem<PaxelItem> SILVERIUM_PAXEL = ITEMS.registerItem("silverium_paxel", props -> PaxelApi.createPaxel(ModTiers.SILVERIUM, 9.0f, -2.0f, props));

    /**
     * Call once from the mod constructor with the mod event bus. Referencing ITEMS here loads the
     * class if nothing has yet, so every static field above is queued before the bus hook is
     * added.
     */
    public static void register(IEventBus modEventBus) {
        // Hooks the register into the bus so it creates its queued items when the item registry
        // event fires; the static fields guarantee those entries are already queued by then.
        ITEMS.register(modEventBus);
    }

    /**
     * Never called, because the class only holds static registrations.
     */
    private ModItems() {
    }
}
