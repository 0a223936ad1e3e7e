/*
 * Generates the mod's recipe data during data generation. Vanilla-style crafting, furnace and
 * blast-furnace recipes come from the inherited RecipeProvider helpers, and recipes for the mod's
 * own machines come from builders such as ProcessingRecipeBuilder and MacerationRecipeBuilder. The
 * nested Runner waits for the registry lookup and creates one provider. That provider's
 * buildRecipes then fans out into section methods that all write into the same inherited output.
 * Small helpers produce the repeated shapes for each metal: nine-to-one compression, rods, plates,
 * five tools and tier-two upgrades. Recipe ids written through that output must be unique, so
 * recipes that share a result item are saved under explicit "zymex:" ids, while single-source
 * results use the default id taken from the result.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.paxels.api.PaxelApi;
import fr.zaldatra.zymex.registry.ModBlocks;
import fr.zaldatra.zymex.registry.ModFluids;
import fr.zaldatra.zymex.registry.ModItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Relies on state inherited from RecipeProvider. The output field is the sink that every builder's
 * save call writes to, and the registries field is read by the material methods to get the item
 * lookup for the paxel helper. The constructor is protected, and in this file its only caller is
 * Runner.createRecipeProvider.
 */
public class ModRecipeProvider extends RecipeProvider {

    /**
     * Both arguments go straight to the superclass, which stores them in the registries and output
     * fields used by every method below. Nothing is generated until buildRecipes runs.
     */
    protected ModRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        // After this call the inherited output and registries fields are set. buildRecipes and
        // every helper read them from there instead of taking them as parameters.
        super(registries, output);
    }

    /**
     * Entry point, called once per generation run after construction. No section reads what
     * another wrote, so their order does not change the result. A recipe id emitted twice anywhere
     * still fails the run, whichever section emitted it. The machine section also triggers all
     * custom machine recipes, so dropping buildMachineRecipes would drop those too.
     */
    @Override
    protected void buildRecipes() {
        // ═══════════════════════════════════════════════════════════════
        //  Machines — Crafting recipes
        // ═══════════════════════════════════════════════════════════════
        buildMachineRecipes();

        // ═══════════════════════════════════════════════════════════════
        //  Enzymatic Filters — Crafting recipes
        // ═══════════════════════════════════════════════════════════════
        buildFilterRecipes();

        // ═══════════════════════════════════════════════════════════════
        //  Dust → Ingot Smelting (vanilla furnace/blast furnace)
        // ═══════════════════════════════════════════════════════════════
        buildDustSmeltingRecipes();

        // ═══════════════════════════════════════════════════════════════
        //  Material-specific recipes (auto-built per material set)
        // ═══════════════════════════════════════════════════════════════
        buildKuremoniumRecipes();
        // Gefodium gets the same sequence as kuremonium: cooking recipes, three nine-to-one pairs,
        // a rod, a plate, five tools and a paxel.
        buildGefodiumRecipes();
        // Earlier sections depend on this set in gameplay. The zymolytic chamber, the tier-two
        // filter and every fluid machine take silverium ingots, which this file crafts from the
        // cooking recipes built here, from bio-smelting of silverium ore, from smelting silverium
        // dust and from nugget compression.
        buildSilveriumRecipes();
    }

    // ─────────────────────────────────────────────────────────────────
    //  Machine Crafting Recipes
    // ─────────────────────────────────────────────────────────────────

    private void buildMachineRecipes() {

        // ── Tier 1 Machines ─────────────────────────────────────────

        shaped(RecipeCategory.REDSTONE, ModBlocks.BIO_SMELTER.get())
                .pattern("SIS")
                .pattern("FAB")
                .pattern("SIS")
                .define('S', Items.STONE_BRICKS)
                .define('I', Items.IRON_INGOT)
                .define('F', Items.FURNACE)
                .define('A', ModBlocks.ANAEROBIC_DIGESTER.get())
                .define('B', ModItems.BIO_MASS_PELLET.get())
                .unlockedBy("has_anaerobic_digester", has(ModBlocks.ANAEROBIC_DIGESTER.get()))
                .save(output);

        // Unlocked by iron ingots alone, so it is the first machine a player can see. The bio
        // smelter above and the centrifuge, macerator and decanter below all put this digester in
        // their centre slot and key their unlock on owning it.
        shaped(RecipeCategory.REDSTONE, ModBlocks.ANAEROBIC_DIGESTER.get())
                .pattern("SIS")
                .pattern("ICI")
                .pattern("SIS")
                .define('S', Items.SMOOTH_STONE)
                .define('I', Items.IRON_INGOT)
                .define('C', Items.COMPARATOR)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(output);

        // Uses the same stone-and-iron frame as the digester, with a furnace in the centre instead
        // of a comparator, so the two recipes differ by one slot.
        shaped(RecipeCategory.REDSTONE, ModBlocks.BIO_BURNER.get())
                .pattern("SIS")
                .pattern("IFI")
                .pattern("SIS")
                .define('S', Items.SMOOTH_STONE)
                .define('I', Items.IRON_INGOT)
                .define('F', Items.FURNACE)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(output);

        // The bottom row has an empty centre, so the shape uses eight items and that grid slot
        // must stay empty for the recipe to match.
        shaped(RecipeCategory.REDSTONE, ModBlocks.ORGANIC_COMPACTOR.get())
                .pattern("IPI")
                .pattern("WSW")
                .pattern("I I")
                .define('I', Items.IRON_INGOT)
                .define('P', Items.PISTON)
                .define('W', Items.OAK_PLANKS)
                .define('S', Items.STONE)
                .unlockedBy("has_iron_ingot", has(Items.IRON_INGOT))
                .save(output);

            // Letters are defined per recipe. Here B is the biomass pellet, but in the macerator
            // below B stands for a glass pane and D for the pellet, so check each define before
            // editing a pattern.
            shaped(RecipeCategory.REDSTONE, ModBlocks.BIO_CENTRIFUGE.get())
                    .pattern("IBI")
                    .pattern("PAP")
                    .pattern("IGI")
                    .define('I', Items.IRON_INGOT)
                    .define('B', ModItems.BIO_MASS_PELLET.get())
                    .define('P', Items.PISTON)
                    .define('A', ModBlocks.ANAEROBIC_DIGESTER.get())
                    .define('G', Items.GLASS_PANE)
                    .unlockedBy("has_anaerobic_digester", has(ModBlocks.ANAEROBIC_DIGESTER.get()))
                    .save(output);

        // Needs a raw catalytic enzyme in the top slot, and this file produces that enzyme only
        // through the recipes in processingRecipes.
        shaped(RecipeCategory.REDSTONE, ModBlocks.BIO_MACERATOR.get())
                .pattern("IEI")
                .pattern("PAD")
                .pattern("IBI")
                .define('I', Items.IRON_INGOT)
                .define('E', ModItems.RAW_CATALYTIC_ENZYME.get())
                .define('P', Items.PISTON)
                .define('A', ModBlocks.ANAEROBIC_DIGESTER.get())
                .define('D', ModItems.BIO_MASS_PELLET.get())
                .define('B', Items.GLASS_PANE)
                .unlockedBy("has_anaerobic_digester", has(ModBlocks.ANAEROBIC_DIGESTER.get()))
                .save(output);

            // B is a bucket in this recipe, not a pellet. The digester again sits in the centre,
            // flanked by the bucket and redstone.
            shaped(RecipeCategory.REDSTONE, ModBlocks.BIO_DECENTER.get())
                    .pattern("IGI")
                    .pattern("BAR")
                    .pattern("IFI")
                    .define('I', Items.IRON_INGOT)
                    .define('G', Items.GLASS_PANE)
                    .define('B', Items.BUCKET)
                    .define('A', ModBlocks.ANAEROBIC_DIGESTER.get())
                    .define('R', Items.REDSTONE)
                    .define('F', Items.FURNACE)
                    .unlockedBy("has_anaerobic_digester", has(ModBlocks.ANAEROBIC_DIGESTER.get()))
                    .save(output);

        // ── Zymolytic Chamber ───────────────────────────────────────

        shaped(RecipeCategory.REDSTONE, ModBlocks.ZYMOLYTIC_CHAMBER.get())
                .pattern("SBS")
                .pattern("GAG")
                .pattern("SRS")
                .define('S', ModItems.SILVERIUM_INGOT.get())
                .define('B', ModItems.BIO_MASS_PELLET.get())
                .define('G', Items.GLASS_PANE)
                .define('A', Items.IRON_BLOCK)
                .define('R', Items.REDSTONE)
                .unlockedBy("has_silverium_ingot", has(ModItems.SILVERIUM_INGOT.get()))
                .save(output);

        // ── Bio-Alloy Plate ─────────────────────────────────────────

        shaped(RecipeCategory.MISC, ModItems.BIO_ALLOY_PLATE.get())
                .pattern("II")
                .pattern("II")
                .define('I', ModItems.BIO_ALLOY_INGOT.get())
                .unlockedBy("has_bio_alloy_ingot", has(ModItems.BIO_ALLOY_INGOT.get()))
                .save(output);

            // Tier-up des machines T1 → T2 (pour toutes les machines)
            t2MachineUpgrade(ModBlocks.ANAEROBIC_DIGESTER, ModBlocks.ANAEROBIC_DIGESTER_T2);
            // Each upgrade puts four bio-alloy plates around the tier-one block. A plate takes
            // four bio-alloy ingots, so one upgrade costs sixteen ingots. Each of those ingots is
            // bio-smelted from an iron ingot with a biomass pellet as the secondary.
            t2MachineUpgrade(ModBlocks.BIO_BURNER, ModBlocks.BIO_BURNER_T2);
            t2MachineUpgrade(ModBlocks.ORGANIC_COMPACTOR, ModBlocks.ORGANIC_COMPACTOR_T2);
            t2MachineUpgrade(ModBlocks.BIO_SMELTER, ModBlocks.BIO_SMELTER_T2);
            t2MachineUpgrade(ModBlocks.BIO_MACERATOR, ModBlocks.BIO_MACERATOR_T2);
            t2MachineUpgrade(ModBlocks.BIO_CENTRIFUGE, ModBlocks.BIO_CENTRIFUGE_T2);
            t2MachineUpgrade(ModBlocks.BIO_DECENTER, ModBlocks.BIO_DECENTER_T2);
            // The chamber's tier-one recipe already needs silverium ingots and an iron block. That
            // makes this the only upgrade here whose input machine itself depends on silverium.
            t2MachineUpgrade(ModBlocks.ZYMOLYTIC_CHAMBER, ModBlocks.ZYMOLYTIC_CHAMBER_T2);

        // ── Tier 1 Fluid Machines ───────────────────────────────────

        shaped(RecipeCategory.REDSTONE, ModBlocks.BASIC_FLUID_PROCESSOR.get())
                .pattern("PGP")
                .pattern("BSB")
                .pattern("PGP")
                .define('P', ModItems.BIO_ALLOY_PLATE.get())
                .define('G', Items.GLASS_PANE)
                .define('B', Items.BUCKET)
                .define('S', ModItems.SILVERIUM_INGOT.get())
                .unlockedBy("has_bio_alloy_plate", has(ModItems.BIO_ALLOY_PLATE.get()))
                .save(output);

        // Like the processor above, every fluid machine puts bio-alloy plates in its corners and
        // unlocks on owning a plate. None of them appears in the recipe book before the bio-alloy
        // chain has started.
        shaped(RecipeCategory.REDSTONE, ModBlocks.ENZYME_PURIFIER.get())
                .pattern("PSP")
                .pattern("GBG")
                .pattern("PSP")
                .define('P', ModItems.BIO_ALLOY_PLATE.get())
                .define('S', ModItems.SILVERIUM_INGOT.get())
                .define('G', Items.GLASS_PANE)
                .define('B', Items.BREWING_STAND)
                .unlockedBy("has_bio_alloy_plate", has(ModItems.BIO_ALLOY_PLATE.get()))
                .save(output);

        // A cauldron sits in the centre. The bottom pellet makes this the only fluid machine whose
        // recipe consumes a biomass pellet.
        shaped(RecipeCategory.REDSTONE, ModBlocks.FERMENTER.get())
                .pattern("PSP")
                .pattern("GCG")
                .pattern("PBP")
                .define('P', ModItems.BIO_ALLOY_PLATE.get())
                .define('S', ModItems.SILVERIUM_INGOT.get())
                .define('G', Items.GLASS_PANE)
                .define('C', Items.CAULDRON)
                .define('B', ModItems.BIO_MASS_PELLET.get())
                .unlockedBy("has_bio_alloy_plate", has(ModItems.BIO_ALLOY_PLATE.get()))
                .save(output);

        // Here B is a bucket and F a furnace, flanked by redstone. The corner plates match the
        // other fluid machines.
        shaped(RecipeCategory.REDSTONE, ModBlocks.BIO_GENERATOR.get())
                .pattern("PSP")
                .pattern("RFR")
                .pattern("PBP")
                .define('P', ModItems.BIO_ALLOY_PLATE.get())
                .define('S', ModItems.SILVERIUM_INGOT.get())
                .define('R', Items.REDSTONE)
                .define('F', Items.FURNACE)
                .define('B', Items.BUCKET)
                .unlockedBy("has_bio_alloy_plate", has(ModItems.BIO_ALLOY_PLATE.get()))
                .save(output);

        // ═══════════════════════════════════════════════════════════════
        //  Zymex Custom Recipes
        // ═══════════════════════════════════════════════════════════════

        bioSmeltingRecipes();
        // The custom machine recipes are triggered from here rather than from buildRecipes. They
        // write to the same output, so moving these calls changes only where they live, provided
        // each still runs exactly once. Running one twice would repeat its explicit ids.
        bioCentrifugeRecipes();
        bioMacerationRecipes();
        bioDecantationRecipes();
        compactingRecipes();
        processingRecipes();
        // Purification turns each raw enzyme into its purified form using nutrient solution. This
        // file makes that fluid only through fluidProcessingRecipes, so the two sections depend on
        // each other in gameplay but not in generation order.
        purificationRecipes();
        // Fermentation is this file's only source of ethanol, biogas and digestate. Its bio-acid
        // recipe also consumes a raw fermentation enzyme through withEnzyme.
        fermentationRecipes();
        // Fluid processing closes the loop: it turns slurries and digestate into nutrient
        // solution, and turns ethanol into bio-acid.
        fluidProcessingRecipes();
    }

    /**
     * Saves under the default id derived from the tier-two result, so every t2Machine passed in
     * must be a different item. Calling it twice for the same result emits a duplicate id and
     * fails the run. The ModBlocks entries are passed without get(), so they must themselves be
     * ItemLike for the call sites to compile.
     */
    private void t2MachineUpgrade(ItemLike t1Machine, ItemLike t2Machine) {
        // Plus-shaped pattern with empty corners: four plates around the machine. The pattern
        // spans three rows and three columns, so it needs the 3×3 crafting grid.
        shaped(RecipeCategory.REDSTONE, t2Machine)
                .pattern(" P ")
                .pattern("PMP")
                .pattern(" P ")
                .define('P', ModItems.BIO_ALLOY_PLATE.get())
                .define('M', t1Machine)
                .unlockedBy("has_bio_alloy_plate", has(ModItems.BIO_ALLOY_PLATE.get()))
                .save(output);
    }

    // ═══════════════════════════════════════════════════════════════
    //  Processing — Enzyme Extraction
    // ═══════════════════════════════════════════════════════════════

    private void processingRecipes() {

        // ── Raw Fermentation Enzymes ────────────────────────────────
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.POTATO), 5, RecipeCategory.MISC,
                        ModItems.RAW_FERMENTATION_ENZYME)
                .processingTime(100)
                .unlockedBy("has_potato", has(Items.POTATO))
                .save(output, "zymex:processing/raw_fermentation_enzyme_from_potato");

        // The integer after each ingredient varies by input: five for the root crops, eight for
        // wheat, bone, coal and charcoal. Some calls drop it entirely and leave that value to the
        // builder's default. Every processing recipe sets the same processing time of 100.
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.CARROT), 5, RecipeCategory.MISC,
                        ModItems.RAW_FERMENTATION_ENZYME)
                .processingTime(100)
                .unlockedBy("has_carrot", has(Items.CARROT))
                .save(output, "zymex:processing/raw_fermentation_enzyme_from_carrot");

        // Produces the same result as the potato and carrot recipes, so only the explicit ids keep
        // the three apart.
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.WHEAT), 8, RecipeCategory.MISC,
                        ModItems.RAW_FERMENTATION_ENZYME)
                .processingTime(100)
                .unlockedBy("has_wheat", has(Items.WHEAT))
                .save(output, "zymex:processing/raw_fermentation_enzyme_from_wheat");

        // ── Raw Lysis Enzymes ───────────────────────────────────────
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.BONE), 8, RecipeCategory.MISC,
                        ModItems.RAW_LYSIS_ENZYME)
                .processingTime(100)
                .unlockedBy("has_bone", has(Items.BONE))
                .save(output, "zymex:processing/raw_lysis_enzyme_from_bone");

        // Uses the overload without the integer. The meat and mushroom inputs all take this form,
        // so whatever default the builder applies governs them.
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.PORKCHOP), RecipeCategory.MISC,
                        ModItems.RAW_LYSIS_ENZYME)
                .processingTime(100)
                .unlockedBy("has_porkchop", has(Items.PORKCHOP))
                .save(output, "zymex:processing/raw_lysis_enzyme_from_porkchop");

        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.BEEF), RecipeCategory.MISC,
                        ModItems.RAW_LYSIS_ENZYME)
                .processingTime(100)
                .unlockedBy("has_beef", has(Items.BEEF))
                .save(output, "zymex:processing/raw_lysis_enzyme_from_beef");

        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.MUTTON), RecipeCategory.MISC,
                        ModItems.RAW_LYSIS_ENZYME)
                .processingTime(100)
                .unlockedBy("has_mutton", has(Items.MUTTON))
                .save(output, "zymex:processing/raw_lysis_enzyme_from_mutton");

        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.CHICKEN), RecipeCategory.MISC,
                        ModItems.RAW_LYSIS_ENZYME)
                .processingTime(100)
                .unlockedBy("has_chicken", has(Items.CHICKEN))
                .save(output, "zymex:processing/raw_lysis_enzyme_from_chicken");

        // Rabbit closes the lysis group: six inputs, five of them in the no-integer form, all with
        // time 100.
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.RABBIT), RecipeCategory.MISC,
                        ModItems.RAW_LYSIS_ENZYME)
                .processingTime(100)
                .unlockedBy("has_rabbit", has(Items.RABBIT))
                .save(output, "zymex:processing/raw_lysis_enzyme_from_rabbit");

        // ── Raw Catalytic Enzymes ───────────────────────────────────
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.COAL), 8, RecipeCategory.MISC,
                        ModItems.RAW_CATALYTIC_ENZYME)
                .processingTime(100)
                .unlockedBy("has_coal", has(Items.COAL))
                .save(output, "zymex:processing/raw_catalytic_enzyme_from_coal");

        // Coal and charcoal are separate recipes with the same values rather than one recipe over
        // both items. Each keeps its own unlock criterion and id.
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.CHARCOAL), 8, RecipeCategory.MISC,
                        ModItems.RAW_CATALYTIC_ENZYME)
                .processingTime(100)
                .unlockedBy("has_charcoal", has(Items.CHARCOAL))
                .save(output, "zymex:processing/raw_catalytic_enzyme_from_charcoal");

        // The mushrooms drop the integer that coal and charcoal pass, so the catalytic group mixes
        // both overloads.
        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.BROWN_MUSHROOM), RecipeCategory.MISC,
                        ModItems.RAW_CATALYTIC_ENZYME)
                .processingTime(100)
                .unlockedBy("has_brown_mushroom", has(Items.BROWN_MUSHROOM))
                .save(output, "zymex:processing/raw_catalytic_enzyme_from_brown_mushroom");

        ProcessingRecipeBuilder
                .processing(Ingredient.of(Items.RED_MUSHROOM), RecipeCategory.MISC,
                        ModItems.RAW_CATALYTIC_ENZYME)
                .processingTime(100)
                .unlockedBy("has_red_mushroom", has(Items.RED_MUSHROOM))
                .save(output, "zymex:processing/raw_catalytic_enzyme_from_red_mushroom");
    }

    // ═══════════════════════════════════════════════════════════════
    //  Organic Compactor — Compacting Recipes
    // ═══════════════════════════════════════════════════════════════

    private void compactingRecipes() {
        // ── From Leaves ─────────────────────────────────────────────
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.OAK_LEAVES), 2, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET)
                .unlockedBy("has_oak_leaves", has(Items.OAK_LEAVES))
                .save(output, "zymex:compacting/bio_mass_pellet_from_oak_leaves");

        // Every compacting recipe yields biomass pellets and sets no processing time, so the
        // builder's default applies throughout. The leaf inputs use the form with one integer
        // after the ingredient.
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.BIRCH_LEAVES), 2, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET)
                .unlockedBy("has_birch_leaves", has(Items.BIRCH_LEAVES))
                .save(output, "zymex:compacting/bio_mass_pellet_from_birch_leaves");

        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.SPRUCE_LEAVES), 2, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET)
                .unlockedBy("has_spruce_leaves", has(Items.SPRUCE_LEAVES))
                .save(output, "zymex:compacting/bio_mass_pellet_from_spruce_leaves");

        // ── From Plants ─────────────────────────────────────────────
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.FERN), 4, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 3)
                .unlockedBy("has_fern", has(Items.FERN))
                .save(output, "zymex:compacting/bio_mass_pellet_from_fern");

        // Flowers and ferns add a trailing integer after the result, as the meats and bone meal
        // below do. Bread and apple use neither integer.
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.POPPY), 4, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 3)
                .unlockedBy("has_poppy", has(Items.POPPY))
                .save(output, "zymex:compacting/bio_mass_pellet_from_poppy");

        // Dandelion repeats the fern and poppy values, so the three plant entries share one shape
        // of call.
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.DANDELION), 4, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 3)
                .unlockedBy("has_dandelion", has(Items.DANDELION))
                .save(output, "zymex:compacting/bio_mass_pellet_from_dandelion");

        // ── From Food items ─────────────────────────────────────────
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.BREAD), RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET)
                .unlockedBy("has_bread", has(Items.BREAD))
                .save(output, "zymex:compacting/bio_mass_pellet_from_bread");

        // Same three-argument form as bread, so both integers come from the builder's defaults.
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.APPLE), RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET)
                .unlockedBy("has_apple", has(Items.APPLE))
                .save(output, "zymex:compacting/bio_mass_pellet_from_apple");

        // ── From raw meat ───────────────────────────────────────────
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.PORKCHOP), 1, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 2)
                .unlockedBy("has_porkchop", has(Items.PORKCHOP))
                .save(output, "zymex:compacting/bio_mass_pellet_from_porkchop");

        // Beef, chicken and rabbit repeat the porkchop values. No helper ties them together, so
        // changing the meat numbers means editing each call.
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.BEEF), 1, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 2)
                .unlockedBy("has_beef", has(Items.BEEF))
                .save(output, "zymex:compacting/bio_mass_pellet_from_beef");

        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.CHICKEN), 1, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 2)
                .unlockedBy("has_chicken", has(Items.CHICKEN))
                .save(output, "zymex:compacting/bio_mass_pellet_from_chicken");

        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.RABBIT), 1, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 2)
                .unlockedBy("has_rabbit", has(Items.RABBIT))
                .save(output, "zymex:compacting/bio_mass_pellet_from_rabbit");

        // ── From bone meal ──────────────────────────────────────────
        CompactingRecipeBuilder
                .compacting(Ingredient.of(Items.BONE_MEAL), 2, RecipeCategory.MISC,
                        ModItems.BIO_MASS_PELLET, 3)
                .unlockedBy("has_bone_meal", has(Items.BONE_MEAL))
                .save(output, "zymex:compacting/bio_mass_pellet_from_bone_meal");
    }

    // ═══════════════════════════════════════════════════════════════
    //  Bio-Macerator — Maceration Recipes
    // ═══════════════════════════════════════════════════════════════

    private void bioMacerationRecipes() {

        // ── Ores → Bio-Slurry ───────────────────────────────────────
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.IRON_ORE, Items.DEEPSLATE_IRON_ORE),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.IRON_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_iron_ore", has(Items.IRON_ORE))
                .save(output, "zymex:maceration/iron_ore_to_slurry");

        // Every maceration pairs an ore-type input with a raw catalytic enzyme as the second
        // ingredient and produces one slurry fluid. The amount after the fluid is 500 for ores,
        // 250 for raw pieces and 2250 for raw blocks.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.COPPER_ORE, Items.DEEPSLATE_COPPER_ORE),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.COPPER_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_copper_ore", has(Items.COPPER_ORE))
                .save(output, "zymex:maceration/copper_ore_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.GOLD_ORE, Items.DEEPSLATE_GOLD_ORE),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.GOLD_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_gold_ore", has(Items.GOLD_ORE))
                .save(output, "zymex:maceration/gold_ore_to_slurry");

        // Redstone and diamond ores get their own slurries at the same 500 as the metal ores.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.REDSTONE_ORE, Items.DEEPSLATE_REDSTONE_ORE),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.REDSTONE_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_redstone_ore", has(Items.REDSTONE_ORE))
                .save(output, "zymex:maceration/redstone_ore_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.DIAMOND_ORE, Items.DEEPSLATE_DIAMOND_ORE),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.DIAMOND_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_diamond_ore", has(Items.DIAMOND_ORE))
                .save(output, "zymex:maceration/diamond_ore_to_slurry");

        // The nether variant is the only kuremonium ore here, so this Ingredient holds a single
        // item, unlike the vanilla ores that accept stone and deepslate in one Ingredient.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModBlocks.NETHER_KUREMONIUM_ORE.get()),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.KUREMONIUM_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_kuremonium_ore", has(ModBlocks.NETHER_KUREMONIUM_ORE.get()))
                .save(output, "zymex:maceration/kuremonium_ore_to_slurry");

        // The end-stone ore is the only gefodium ore variant listed.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModBlocks.END_STONE_GEFODIUM_ORE.get()),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.GEFODIUM_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_gefodium_ore", has(ModBlocks.END_STONE_GEFODIUM_ORE.get()))
                .save(output, "zymex:maceration/gefodium_ore_to_slurry");

        // Silverium, like the vanilla metals, lists both ore variants in one Ingredient, so either
        // block matches the same recipe and id.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModBlocks.SILVERIUM_ORE.get(), ModBlocks.DEEPSLATE_SILVERIUM_ORE.get()),
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.SILVERIUM_BIO_SLURRY_SOURCE.get(), 500)
                .unlockedBy("has_silverium_ore", has(ModBlocks.SILVERIUM_ORE.get()))
                .save(output, "zymex:maceration/silverium_ore_to_slurry");

        // ── Raw Materials → Bio-Slurry ──────────────────────────────
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.RAW_IRON), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.IRON_BIO_SLURRY_SOURCE.get(), 250)
                .unlockedBy("has_raw_iron", has(Items.RAW_IRON))
                .save(output, "zymex:maceration/raw_iron_to_slurry");

        // 250 is half the ore amount of 500 and twice the 125 that each decantation recipe pairs
        // with its slurry.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.RAW_COPPER), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.COPPER_BIO_SLURRY_SOURCE.get(), 250)
                .unlockedBy("has_raw_copper", has(Items.RAW_COPPER))
                .save(output, "zymex:maceration/raw_copper_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.RAW_GOLD), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.GOLD_BIO_SLURRY_SOURCE.get(), 250)
                .unlockedBy("has_raw_gold", has(Items.RAW_GOLD))
                .save(output, "zymex:maceration/raw_gold_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModItems.RAW_KUREMONIUM.get()), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.KUREMONIUM_BIO_SLURRY_SOURCE.get(), 250)
                .unlockedBy("has_raw_kuremonium", has(ModItems.RAW_KUREMONIUM.get()))
                .save(output, "zymex:maceration/raw_kuremonium_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModItems.RAW_GEFODIUM.get()), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.GEFODIUM_BIO_SLURRY_SOURCE.get(), 250)
                .unlockedBy("has_raw_gefodium", has(ModItems.RAW_GEFODIUM.get()))
                .save(output, "zymex:maceration/raw_gefodium_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModItems.RAW_SILVERIUM.get()), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.SILVERIUM_BIO_SLURRY_SOURCE.get(), 250)
                .unlockedBy("has_raw_silverium", has(ModItems.RAW_SILVERIUM.get()))
                .save(output, "zymex:maceration/raw_silverium_to_slurry");

        // ── Raw Blocks → Bio-Slurry ─────────────────────────────────
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.RAW_IRON_BLOCK), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.IRON_BIO_SLURRY_SOURCE.get(), 2250)
                .unlockedBy("has_raw_iron_block", has(Items.RAW_IRON_BLOCK))
                .save(output, "zymex:maceration/raw_iron_block_to_slurry");

        // 2250 is nine times the 250 given for one raw piece, which matches compressing nine raw
        // pieces into one raw block. Macerating a block therefore yields the same slurry volume as
        // its nine pieces, in one recipe run instead of nine.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.RAW_COPPER_BLOCK), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.COPPER_BIO_SLURRY_SOURCE.get(), 2250)
                .unlockedBy("has_raw_copper_block", has(Items.RAW_COPPER_BLOCK))
                .save(output, "zymex:maceration/raw_copper_block_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(Items.RAW_GOLD_BLOCK), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.GOLD_BIO_SLURRY_SOURCE.get(), 2250)
                .unlockedBy("has_raw_gold_block", has(Items.RAW_GOLD_BLOCK))
                .save(output, "zymex:maceration/raw_gold_block_to_slurry");

        // Mod raw blocks come from ModBlocks and are built from raw pieces by nineToOne, so the
        // same nine-times rule holds for them as for the vanilla raw blocks.
        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModBlocks.RAW_KUREMONIUM_BLOCK.get()), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.KUREMONIUM_BIO_SLURRY_SOURCE.get(), 2250)
                .unlockedBy("has_raw_kuremonium_block", has(ModBlocks.RAW_KUREMONIUM_BLOCK.get()))
                .save(output, "zymex:maceration/raw_kuremonium_block_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModBlocks.RAW_GEFODIUM_BLOCK.get()), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.GEFODIUM_BIO_SLURRY_SOURCE.get(), 2250)
                .unlockedBy("has_raw_gefodium_block", has(ModBlocks.RAW_GEFODIUM_BLOCK.get()))
                .save(output, "zymex:maceration/raw_gefodium_block_to_slurry");

        MacerationRecipeBuilder
                .maceration(Ingredient.of(ModBlocks.RAW_SILVERIUM_BLOCK.get()), Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        RecipeCategory.MISC,
                        ModFluids.SILVERIUM_BIO_SLURRY_SOURCE.get(), 2250)
                .unlockedBy("has_raw_silverium_block", has(ModBlocks.RAW_SILVERIUM_BLOCK.get()))
                .save(output, "zymex:maceration/raw_silverium_block_to_slurry");
    }

    // ═══════════════════════════════════════════════════════════════
    //  Decantation Recipes
    // ═══════════════════════════════════════════════════════════════

    private void bioDecantationRecipes() {
        // Decantation turns each slurry back into the matching dirty dust, pairing the fluid with
        // 125. All six unlock on owning a bio macerator rather than on holding the slurry itself.
        DecantationRecipeBuilder
                .decantation(ModFluids.IRON_BIO_SLURRY_SOURCE.get(), 125, RecipeCategory.MISC,
                        ModItems.DIRTY_IRON_DUST.get())
                .unlockedBy("has_bio_macerator", has(ModBlocks.BIO_MACERATOR.get()))
                .save(output, "zymex:decantation/iron_slurry_to_dirty_dust");

        DecantationRecipeBuilder
                .decantation(ModFluids.COPPER_BIO_SLURRY_SOURCE.get(), 125, RecipeCategory.MISC,
                        ModItems.DIRTY_COPPER_DUST.get())
                .unlockedBy("has_bio_macerator", has(ModBlocks.BIO_MACERATOR.get()))
                .save(output, "zymex:decantation/copper_slurry_to_dirty_dust");

        DecantationRecipeBuilder
                .decantation(ModFluids.GOLD_BIO_SLURRY_SOURCE.get(), 125, RecipeCategory.MISC,
                        ModItems.DIRTY_GOLD_DUST.get())
                .unlockedBy("has_bio_macerator", has(ModBlocks.BIO_MACERATOR.get()))
                .save(output, "zymex:decantation/gold_slurry_to_dirty_dust");

        // Kuremonium, gefodium and silverium decant exactly like the vanilla metals, with the same
        // 125 and the same macerator unlock.
        DecantationRecipeBuilder
                .decantation(ModFluids.KUREMONIUM_BIO_SLURRY_SOURCE.get(), 125, RecipeCategory.MISC,
                        ModItems.DIRTY_KUREMONIUM_DUST.get())
                .unlockedBy("has_bio_macerator", has(ModBlocks.BIO_MACERATOR.get()))
                .save(output, "zymex:decantation/kuremonium_slurry_to_dirty_dust");

        DecantationRecipeBuilder
                .decantation(ModFluids.GEFODIUM_BIO_SLURRY_SOURCE.get(), 125, RecipeCategory.MISC,
                        ModItems.DIRTY_GEFODIUM_DUST.get())
                .unlockedBy("has_bio_macerator", has(ModBlocks.BIO_MACERATOR.get()))
                .save(output, "zymex:decantation/gefodium_slurry_to_dirty_dust");

        DecantationRecipeBuilder
                .decantation(ModFluids.SILVERIUM_BIO_SLURRY_SOURCE.get(), 125, RecipeCategory.MISC,
                        ModItems.DIRTY_SILVERIUM_DUST.get())
                .unlockedBy("has_bio_macerator", has(ModBlocks.BIO_MACERATOR.get()))
                .save(output, "zymex:decantation/silverium_slurry_to_dirty_dust");
    }


    // ═══════════════════════════════════════════════════════════════
    //  Bio-Centrifuge — Centrifugation Recipes
    // ═══════════════════════════════════════════════════════════════

    private void bioCentrifugeRecipes() {
        // ── Mineral separation ──────────────────────────────────────
        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(Items.SAND), 4, RecipeCategory.MISC)
                .addOutput(Items.FLINT, 3)
                .addOutput(Items.GRAVEL, 1)
                .unlockedBy("has_sand", has(Items.SAND))
                .save(output, "zymex:centrifugation/sand_separation");

        // Dirt splits into clay and sand. Like sand and gravel, it passes an integer after the
        // ingredient and a number with each output.
        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(Items.DIRT), 2, RecipeCategory.MISC)
                .addOutput(Items.CLAY_BALL, 1)
                .addOutput(Items.SAND, 1)
                .unlockedBy("has_dirt", has(Items.DIRT))
                .save(output, "zymex:centrifugation/dirt_separation");

        // Gravel yields flint and iron nuggets. Since dirt yields sand and sand yields gravel,
        // dirt can be fed through the centrifuge three times in a row.
        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(Items.GRAVEL), 3, RecipeCategory.MISC)
                .addOutput(Items.FLINT, 2)
                .addOutput(Items.IRON_NUGGET, 1)
                .unlockedBy("has_gravel", has(Items.GRAVEL))
                .save(output, "zymex:centrifugation/gravel_separation");

        // ── Dirty metal dust → pure metal dust ──────────────────────
        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(ModItems.DIRTY_IRON_DUST.get()), RecipeCategory.MISC)
                .addOutput(ModItems.IRON_DUST.get())
                .unlockedBy("has_dirty_iron_dust", has(ModItems.DIRTY_IRON_DUST.get()))
                .save(output, "zymex:centrifugation/dirty_iron_dust_purification");

        // The dirty-dust recipes use the ingredient-only centrifugation form and the one-argument
        // addOutput, so both values come from the builder's defaults. The dirty dusts come from
        // decantation, and the clean dusts feed buildDustSmeltingRecipes.
        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(ModItems.DIRTY_COPPER_DUST.get()), RecipeCategory.MISC)
                .addOutput(ModItems.COPPER_DUST.get())
                .unlockedBy("has_dirty_copper_dust", has(ModItems.DIRTY_COPPER_DUST.get()))
                .save(output, "zymex:centrifugation/dirty_copper_dust_purification");

        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(ModItems.DIRTY_GOLD_DUST.get()), RecipeCategory.MISC)
                .addOutput(ModItems.GOLD_DUST.get())
                .unlockedBy("has_dirty_gold_dust", has(ModItems.DIRTY_GOLD_DUST.get()))
                .save(output, "zymex:centrifugation/dirty_gold_dust_purification");

        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(ModItems.DIRTY_KUREMONIUM_DUST.get()), RecipeCategory.MISC)
                .addOutput(ModItems.KUREMONIUM_DUST.get())
                .unlockedBy("has_dirty_kuremonium_dust", has(ModItems.DIRTY_KUREMONIUM_DUST.get()))
                .save(output, "zymex:centrifugation/dirty_kuremonium_dust_purification");

        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(ModItems.DIRTY_GEFODIUM_DUST.get()), RecipeCategory.MISC)
                .addOutput(ModItems.GEFODIUM_DUST.get())
                .unlockedBy("has_dirty_gefodium_dust", has(ModItems.DIRTY_GEFODIUM_DUST.get()))
                .save(output, "zymex:centrifugation/dirty_gefodium_dust_purification");

        // The six dust purifications match the six decantation recipes one to one, and each
        // unlocks on owning its dirty dust.
        CentrifugationRecipeBuilder
                .centrifugation(Ingredient.of(ModItems.DIRTY_SILVERIUM_DUST.get()), RecipeCategory.MISC)
                .addOutput(ModItems.SILVERIUM_DUST.get())
                .unlockedBy("has_dirty_silverium_dust", has(ModItems.DIRTY_SILVERIUM_DUST.get()))
                .save(output, "zymex:centrifugation/dirty_silverium_dust_purification");
    }

    // ═══════════════════════════════════════════════════════════════
    //  Bio-Smelter — Bio-Smelting Recipes
    // ═══════════════════════════════════════════════════════════════

    private void bioSmeltingRecipes() {

            // ── Ores → Ingots ───────────────────────────────────────────

            BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(Items.IRON_ORE, Items.DEEPSLATE_IRON_ORE), RecipeCategory.MISC, Items.IRON_INGOT)
                .unlockedBy("has_iron_ore", has(Items.IRON_ORE))
                .save(output, "zymex:bio_smelting/iron_ore_smelting");

            // The ore recipes take both stone and deepslate variants in one Ingredient and use the
            // builder's default processing time. Only the bio-alloy recipe below sets one.
            BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(Items.COPPER_ORE, Items.DEEPSLATE_COPPER_ORE), RecipeCategory.MISC, Items.COPPER_INGOT)
                .unlockedBy("has_copper_ore", has(Items.COPPER_ORE))
                .save(output, "zymex:bio_smelting/copper_ore_smelting");

            // ── Raw iron and Bio-Alloy ──

        BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(Items.RAW_IRON), RecipeCategory.MISC, Items.IRON_INGOT)
                .unlockedBy("has_raw_iron", has(Items.RAW_IRON))
                .save(output, "zymex:bio_smelting/raw_iron_smelting");

            // The only source of the bio-alloy ingot in this file, and the only bio-smelting
            // recipe with a secondary ingredient. The ingot feeds the bio-alloy plate (four ingots
            // to one plate) and the tier-three filter. Through the plate it feeds every tier-two
            // upgrade and every fluid machine.
            BioSmeltingRecipeBuilder
                    .bioSmelting(Ingredient.of(Items.IRON_INGOT), RecipeCategory.MISC, ModItems.BIO_ALLOY_INGOT.get())
                    .withSecondary(Ingredient.of(ModItems.BIO_MASS_PELLET.get()), 1)
                    .processingTime(200)
                    .unlockedBy("has_bio_mass_pellet", has(ModItems.BIO_MASS_PELLET.get()))
                    .save(output, "zymex:bio_smelting/bio_alloy_creation");

        // ── Kuremonium ──────────────────────────────────────────────
            BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(ModBlocks.NETHER_KUREMONIUM_ORE.get()), RecipeCategory.MISC, ModItems.KUREMONIUM_INGOT.get())
                .unlockedBy("has_nether_kuremonium_ore", has(ModBlocks.NETHER_KUREMONIUM_ORE.get()))
                .save(output, "zymex:bio_smelting/kuremonium_ore_smelting");

        // Kuremonium is bio-smelted from both its ore and its raw form. Both give the same ingot
        // and are kept apart by their ids.
        BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(ModItems.RAW_KUREMONIUM.get()), RecipeCategory.MISC, ModItems.KUREMONIUM_INGOT.get())
                .unlockedBy("has_raw_kuremonium", has(ModItems.RAW_KUREMONIUM.get()))
                .save(output, "zymex:bio_smelting/raw_kuremonium_smelting");

        // ── Gefodium ────────────────────────────────────────────────
        BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(ModBlocks.END_STONE_GEFODIUM_ORE.get()), RecipeCategory.MISC, ModItems.GEFODIUM_INGOT.get())
                .unlockedBy("has_gefodium_ore", has(ModBlocks.END_STONE_GEFODIUM_ORE.get()))
                .save(output, "zymex:bio_smelting/gefodium_ore_smelting");

        // ── Silverium ───────────────────────────────────────────────
        BioSmeltingRecipeBuilder
                .bioSmelting(Ingredient.of(ModBlocks.SILVERIUM_ORE.get(), ModBlocks.DEEPSLATE_SILVERIUM_ORE.get()), RecipeCategory.MISC, ModItems.SILVERIUM_INGOT.get())
                .unlockedBy("has_silverium_ore", has(ModBlocks.SILVERIUM_ORE.get()))
                .save(output, "zymex:bio_smelting/silverium_ore_smelting");

        
    }

    // ═══════════════════════════════════════════════════════════════
    //  Filter Crafting Recipes
    // ═══════════════════════════════════════════════════════════════

    private void buildFilterRecipes() {
        // Filtre T1 — Fer + Bio-Mass
        shaped(RecipeCategory.MISC, ModItems.ENZYMATIC_FILTER_T1.get())
                .pattern(" I ")
                .pattern("BEB")
                .pattern(" I ")
                .define('I', Items.IRON_INGOT)
                .define('B', ModItems.BIO_MASS_PELLET.get())
                .define('E', ModItems.RAW_FERMENTATION_ENZYME.get())
                .unlockedBy("has_bio_mass_pellet", has(ModItems.BIO_MASS_PELLET.get()))
                .save(output);

        // Filtre T2 — Silverium + Bio-Mass
        shaped(RecipeCategory.MISC, ModItems.ENZYMATIC_FILTER_T2.get())
                .pattern(" S ")
                .pattern("BEB")
                .pattern(" S ")
                .define('S', ModItems.SILVERIUM_INGOT.get())
                .define('B', ModItems.BIO_MASS_PELLET.get())
                .define('E', ModItems.RAW_FERMENTATION_ENZYME.get())
                .unlockedBy("has_silverium_ingot", has(ModItems.SILVERIUM_INGOT.get()))
                .save(output);

        // Filtre T3 — Kuremonium Ingot
        shaped(RecipeCategory.MISC, ModItems.ENZYMATIC_FILTER_T3.get())
                .pattern(" K ")
                .pattern("AEA")
                .pattern(" K ")
                .define('K', ModItems.KUREMONIUM_INGOT.get())
                .define('A', ModItems.BIO_ALLOY_INGOT.get())
                .define('E', ModItems.RAW_LYSIS_ENZYME.get())
                .unlockedBy("has_kuremonium_ingot", has(ModItems.KUREMONIUM_INGOT.get()))
                .save(output);

        // Filtre T4 — Gefodium Ingot
        shaped(RecipeCategory.MISC, ModItems.ENZYMATIC_FILTER_T4.get())
                .pattern(" G ")
                .pattern("DED")
                .pattern(" G ")
                .define('G', ModItems.GEFODIUM_INGOT.get())
                .define('D', Items.DIAMOND)
                .define('E', ModItems.RAW_CATALYTIC_ENZYME.get())
                .unlockedBy("has_gefodium_ingot", has(ModItems.GEFODIUM_INGOT.get()))
                .save(output);
    }

    // ═══════════════════════════════════════════════════════════════
    //  Dust → Ingot Smelting (Vanilla Furnace + Blast Furnace)
    // ═══════════════════════════════════════════════════════════════

    private void buildDustSmeltingRecipes() {
        // Iron dust → Iron ingot
        oreSmelting(List.of(ModItems.IRON_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                Items.IRON_INGOT, 0.7F, 200, "iron_dust");
        // Blasting takes 100 ticks against the furnace's 200, half the time, with the same
        // experience, as in vanilla ore blasting.
        oreBlasting(List.of(ModItems.IRON_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                Items.IRON_INGOT, 0.7F, 100, "iron_dust");

        // Copper dust → Copper ingot
        oreSmelting(List.of(ModItems.COPPER_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                Items.COPPER_INGOT, 0.7F, 200, "copper_dust");
        oreBlasting(List.of(ModItems.COPPER_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                Items.COPPER_INGOT, 0.7F, 100, "copper_dust");

        // Gold dust → Gold ingot
        oreSmelting(List.of(ModItems.GOLD_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                Items.GOLD_INGOT, 1.0F, 200, "gold_dust");
        // Gold dust gives 1.0 experience, while the other five dusts give 0.7.
        oreBlasting(List.of(ModItems.GOLD_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                Items.GOLD_INGOT, 1.0F, 100, "gold_dust");

        // Kuremonium dust → Kuremonium ingot
        oreSmelting(List.of(ModItems.KUREMONIUM_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.KUREMONIUM_INGOT, 0.7F, 200, "kuremonium_dust");
        // The kuremonium ingot gets furnace inputs both from this dust and from the raw/ore list
        // in buildKuremoniumRecipes. The inputs differ, and so do the group strings
        // ("kuremonium_dust" versus "kuremonium"), which keeps them in separate recipe-book
        // groups.
        oreBlasting(List.of(ModItems.KUREMONIUM_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.KUREMONIUM_INGOT, 0.7F, 100, "kuremonium_dust");

        // Gefodium dust → Gefodium ingot
        oreSmelting(List.of(ModItems.GEFODIUM_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.GEFODIUM_INGOT, 0.7F, 200, "gefodium_dust");
        oreBlasting(List.of(ModItems.GEFODIUM_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.GEFODIUM_INGOT, 0.7F, 100, "gefodium_dust");

        // Silverium dust → Silverium ingot
        oreSmelting(List.of(ModItems.SILVERIUM_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.SILVERIUM_INGOT, 0.7F, 200, "silverium_dust");
        // Every dust has both a furnace and a blast-furnace recipe, six pairs in all, and each
        // pair shares one group string per metal.
        oreBlasting(List.of(ModItems.SILVERIUM_DUST), RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.SILVERIUM_INGOT, 0.7F, 100, "silverium_dust");
    }

    // ═══════════════════════════════════════════════════════════════
    //  Auto-built: Kuremonium full set
    // ═══════════════════════════════════════════════════════════════

    private void buildKuremoniumRecipes() {
        // Smelting / Blasting
        oreSmelting(List.of(ModItems.RAW_KUREMONIUM, ModBlocks.NETHER_KUREMONIUM_ORE),
                RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.KUREMONIUM_INGOT, 0.25F, 200, "kuremonium");
        // Raw kuremonium and the nether ore share one call and one group. These cooking recipes
        // give 0.25 experience and the same 200/100 tick split as the dust recipes.
        oreBlasting(List.of(ModItems.RAW_KUREMONIUM, ModBlocks.NETHER_KUREMONIUM_ORE),
                RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.KUREMONIUM_INGOT, 0.25F, 100, "kuremonium");

        // 9× compression recipes
        nineToOne(ModItems.KUREMONIUM_NUGGET, ModItems.KUREMONIUM_INGOT);
        // The ingot is both the compressed result of nuggets and the input for blocks, so these
        // two calls give it four recipes. Two of them produce the ingot, and nineToOne's explicit
        // ids keep those two from colliding.
        nineToOne(ModItems.KUREMONIUM_INGOT, ModBlocks.KUREMONIUM_BLOCK);
        // Raw pieces compress into the raw block that bioMacerationRecipes accepts at 2250.
        nineToOne(ModItems.RAW_KUREMONIUM, ModBlocks.RAW_KUREMONIUM_BLOCK);

        // Rod
        rodRecipe(ModItems.KUREMONIUM_INGOT, ModItems.KUREMONIUM_ROD);

        // Plate
        plateRecipe(ModItems.KUREMONIUM_INGOT, ModItems.KUREMONIUM_PLATE);

        // Tools
        toolRecipes(ModItems.KUREMONIUM_INGOT,
                ModItems.KUREMONIUM_SWORD,
                ModItems.KUREMONIUM_PICKAXE,
                ModItems.KUREMONIUM_AXE,
                ModItems.KUREMONIUM_SHOVEL,
                ModItems.KUREMONIUM_HOE);

        // lookupOrThrow fails if the provider has no item registry. The getter is needed only by
        // the external paxel helper, which receives it along with output.
        HolderGetter<Item> items = registries.lookupOrThrow(Registries.ITEM);
        // Passes the axe, pickaxe and shovel built by toolRecipes just above, plus the paxel
        // result. This call is the only place here that produces a paxel recipe.
        PaxelApi.addPaxelRecipe(output, items, ModItems.KUREMONIUM_AXE, ModItems.KUREMONIUM_PICKAXE, ModItems.KUREMONIUM_SHOVEL, ModItems.KUREMONIUM_PAXEL);
    }

    // ═══════════════════════════════════════════════════════════════
    //  Auto-built: Gefodium full set
    // ═══════════════════════════════════════════════════════════════

    private void buildGefodiumRecipes() {
        // Smelting / Blasting
        oreSmelting(List.of(ModItems.RAW_GEFODIUM, ModBlocks.END_STONE_GEFODIUM_ORE),
                RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.GEFODIUM_INGOT, 0.25F, 200, "gefodium");
        // Gefodium cooking mirrors kuremonium's: raw piece and end-stone ore in one list, 0.25
        // experience, 200 and 100 ticks.
        oreBlasting(List.of(ModItems.RAW_GEFODIUM, ModBlocks.END_STONE_GEFODIUM_ORE),
                RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.GEFODIUM_INGOT, 0.25F, 100, "gefodium");

        // 9× compression recipes
        nineToOne(ModItems.GEFODIUM_NUGGET, ModItems.GEFODIUM_INGOT);
        // The block's recipe ids are built from registry names, so renaming either item changes
        // both ids of this pair.
        nineToOne(ModItems.GEFODIUM_INGOT, ModBlocks.GEFODIUM_BLOCK);
        nineToOne(ModItems.RAW_GEFODIUM, ModBlocks.RAW_GEFODIUM_BLOCK);

        // Rod
        rodRecipe(ModItems.GEFODIUM_INGOT, ModItems.GEFODIUM_ROD);

        // Plate
        plateRecipe(ModItems.GEFODIUM_INGOT, ModItems.GEFODIUM_PLATE);

        // Tools
        toolRecipes(ModItems.GEFODIUM_INGOT,
                ModItems.GEFODIUM_SWORD,
                ModItems.GEFODIUM_PICKAXE,
                ModItems.GEFODIUM_AXE,
                ModItems.GEFODIUM_SHOVEL,
                ModItems.GEFODIUM_HOE);

        // Same lookup as in buildKuremoniumRecipes, repeated per material and against the same
        // item registry.
        HolderGetter<Item> items = registries.lookupOrThrow(Registries.ITEM);
        PaxelApi.addPaxelRecipe(output, items, ModItems.GEFODIUM_AXE, ModItems.GEFODIUM_PICKAXE, ModItems.GEFODIUM_SHOVEL, ModItems.GEFODIUM_PAXEL);
    }

    // ═══════════════════════════════════════════════════════════════
    //  Auto-built: Silverium full set
    // ═══════════════════════════════════════════════════════════════

    private void buildSilveriumRecipes() {
        // Smelting / Blasting
        oreSmelting(List.of(ModItems.RAW_SILVERIUM, ModBlocks.SILVERIUM_ORE, ModBlocks.DEEPSLATE_SILVERIUM_ORE),
                RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.SILVERIUM_INGOT, 0.25F, 200, "silverium");
        // Silverium's list has three inputs: the raw piece and both ore variants.
        oreBlasting(List.of(ModItems.RAW_SILVERIUM, ModBlocks.SILVERIUM_ORE, ModBlocks.DEEPSLATE_SILVERIUM_ORE),
                RecipeCategory.MISC, CookingBookCategory.MISC,
                ModItems.SILVERIUM_INGOT, 0.25F, 100, "silverium");

        // 9× compression recipes
        nineToOne(ModItems.SILVERIUM_NUGGET, ModItems.SILVERIUM_INGOT);
        nineToOne(ModItems.SILVERIUM_INGOT, ModBlocks.SILVERIUM_BLOCK);
        nineToOne(ModItems.RAW_SILVERIUM, ModBlocks.RAW_SILVERIUM_BLOCK);

        // Rod
        rodRecipe(ModItems.SILVERIUM_INGOT, ModItems.SILVERIUM_ROD);

        // Plate
        plateRecipe(ModItems.SILVERIUM_INGOT, ModItems.SILVERIUM_PLATE);

        // Tools
        toolRecipes(ModItems.SILVERIUM_INGOT,
                ModItems.SILVERIUM_SWORD,
                ModItems.SILVERIUM_PICKAXE,
                ModItems.SILVERIUM_AXE,
                ModItems.SILVERIUM_SHOVEL,
                ModItems.SILVERIUM_HOE);

        HolderGetter<Item> items = registries.lookupOrThrow(Registries.ITEM);
        // Follows the same pattern as the other two metals, using the axe, pickaxe and shovel made
        // by toolRecipes above.
        PaxelApi.addPaxelRecipe(output, items, ModItems.SILVERIUM_AXE, ModItems.SILVERIUM_PICKAXE, ModItems.SILVERIUM_SHOVEL, ModItems.SILVERIUM_PAXEL);
    }

    // ═══════════════════════════════════════════════════════════════
    //  Helpers
    // ═══════════════════════════════════════════════════════════════

    /** 9 items → 1 block (shaped NNN/NNN/NNN + shapeless reverse). */
    private void nineToOne(ItemLike nine, ItemLike one) {
        // getItemName gives the item's registry path, and both ids are built from it. For example,
        // if the items are registered as kuremonium_nugget and kuremonium_ingot, the shaped recipe
        // is saved as zymex:kuremonium_ingot_from_kuremonium_nugget and the reverse as
        // zymex:kuremonium_nugget_from_kuremonium_ingot. The default id would be the result name
        // alone, which collides when an ingot is the result of two recipes.
        String nineId = getItemName(nine);
        // oneId names the result in the first id and the input in the second, so the two ids
        // always mirror each other.
        String oneId = getItemName(one);

        // 9 items → 1 block
        shaped(RecipeCategory.MISC, one)
                .pattern("NNN")
                .pattern("NNN")
                .pattern("NNN")
                .define('N', nine)
                .unlockedBy("has_" + nineId, has(nine))
                .save(output, "zymex:" + oneId + "_from_" + nineId);

        // 1 block → 9 items
        shapeless(RecipeCategory.MISC, nine, 9)
                .requires(one)
                .unlockedBy("has_" + oneId, has(one))
                .save(output, "zymex:" + nineId + "_from_" + oneId);
    }

    /** Generate a rod recipe: 3 vertical ingots → 1 rod. */
    private void rodRecipe(ItemLike ingot, ItemLike rod) {
        // Shaped patterns are shrunk to their used area, so the blank columns drop out and this
        // becomes a one-wide, three-tall recipe that matches in any column. The id names both
        // items, so the same rod made from another ingot would still get its own id.
        shaped(RecipeCategory.MISC, rod)
                .pattern(" I ")
                .pattern(" I ")
                .pattern(" I ")
                .define('I', ingot)
                .unlockedBy(getHasName(ingot), has(ingot))
                .save(output, "zymex:" + getItemName(rod) + "_from_" + getItemName(ingot));
    }

    /** Generate a plate recipe: 4 ingots in 2×2 → 1 plate. */
    private void plateRecipe(ItemLike ingot, ItemLike plate) {
        // After shrinking, "II " over two rows becomes a 2×2 square, so the plate can also be
        // crafted in the inventory's 2×2 grid.
        shaped(RecipeCategory.MISC, plate)
                .pattern("II ")
                .pattern("II ")
                .define('I', ingot)
                .unlockedBy(getHasName(ingot), has(ingot))
                .save(output, "zymex:" + getItemName(plate) + "_from_" + getItemName(ingot));
    }

    /** Generate all 5 tool recipes for a given ingot material. */
    private void toolRecipes(ItemLike ingot, ItemLike sword, ItemLike pickaxe,
                             ItemLike axe, ItemLike shovel, ItemLike hoe) {
        // All five tools are saved under default ids from their own results, so each must be a
        // distinct item. The "has_" plus ingotName criterion matches what getHasName builds for
        // the rod and plate. Sword and shovel shrink to one column, axe and hoe to two columns,
        // which shaped matching also accepts mirrored. The pickaxe needs the full width. The sword
        // goes under COMBAT and the rest under TOOLS.
        String ingotName = getItemName(ingot);

        // Sword:   I / I / S
        shaped(RecipeCategory.COMBAT, sword)
                .pattern(" I ")
                .pattern(" I ")
                .pattern(" S ")
                .define('I', ingot)
                .define('S', Items.STICK)
                .unlockedBy("has_" + ingotName, has(ingot))
                .save(output);

        // Pickaxe: III / _S_ / _S_
        shaped(RecipeCategory.TOOLS, pickaxe)
                .pattern("III")
                .pattern(" S ")
                .pattern(" S ")
                .define('I', ingot)
                .define('S', Items.STICK)
                .unlockedBy("has_" + ingotName, has(ingot))
                .save(output);

        // Axe:     II / IS / _S
        shaped(RecipeCategory.TOOLS, axe)
                .pattern("II ")
                .pattern("IS ")
                .pattern(" S ")
                .define('I', ingot)
                .define('S', Items.STICK)
                .unlockedBy("has_" + ingotName, has(ingot))
                .save(output);

        // Shovel:  I / S / S
        shaped(RecipeCategory.TOOLS, shovel)
                .pattern(" I ")
                .pattern(" S ")
                .pattern(" S ")
                .define('I', ingot)
                .define('S', Items.STICK)
                .unlockedBy("has_" + ingotName, has(ingot))
                .save(output);

        // Hoe:     II / _S / _S
        shaped(RecipeCategory.TOOLS, hoe)
                .pattern("II ")
                .pattern(" S ")
                .pattern(" S ")
                .define('I', ingot)
                .define('S', Items.STICK)
                .unlockedBy("has_" + ingotName, has(ingot))
                .save(output);
    }

    // ═══════════════════════════════════════════════════════════════
    //  Zymex Custom Recipes
    // ═══════════════════════════════════════════════════════════════

    // ─────────────────────────────────────────────────────────────────
    //  Enzyme Purification (Enzyme Purifier) — Raw → Purified
    // ─────────────────────────────────────────────────────────────────

    private void purificationRecipes() {
        // Raw Fermentation Enzyme → Purified Fermentation Enzyme
        PurificationRecipeBuilder
                .purification(
                        Ingredient.of(ModItems.RAW_FERMENTATION_ENZYME.get()),
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModItems.PURIFIED_FERMENTATION_ENZYME)
                .processingTime(150)
                .unlockedBy("has_enzyme_purifier", has(ModBlocks.ENZYME_PURIFIER.get()))
                .save(output, "zymex:purification/purified_fermentation_enzyme");

        // Raw Lysis Enzyme → Purified Lysis Enzyme
        PurificationRecipeBuilder
                .purification(
                        Ingredient.of(ModItems.RAW_LYSIS_ENZYME.get()),
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModItems.PURIFIED_LYSIS_ENZYME)
                .processingTime(150)
                .unlockedBy("has_enzyme_purifier", has(ModBlocks.ENZYME_PURIFIER.get()))
                .save(output, "zymex:purification/purified_lysis_enzyme");

        // Raw Catalytic Enzyme → Purified Catalytic Enzyme
        PurificationRecipeBuilder
                .purification(
                        Ingredient.of(ModItems.RAW_CATALYTIC_ENZYME.get()),
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModItems.PURIFIED_CATALYTIC_ENZYME)
                .processingTime(150)
                .unlockedBy("has_enzyme_purifier", has(ModBlocks.ENZYME_PURIFIER.get()))
                .save(output, "zymex:purification/purified_catalytic_enzyme");
    }

    // ─────────────────────────────────────────────────────────────────
    //  Enzyme Fermentation (Fermenter) — Items → Fluid
    // ─────────────────────────────────────────────────────────────────

    private void fermentationRecipes() {
        // Bio-Mass Pellet + Water → Ethanol
        FermentationRecipeBuilder
                .fermentation(
                        Ingredient.of(ModItems.BIO_MASS_PELLET.get()), 2,
                        Fluids.WATER, 1000,
                        RecipeCategory.MISC,
                        ModFluids.ETHANOL_SOURCE.get(), 500)
                .processingTime(200)
                .unlockedBy("has_fermenter", has(ModBlocks.FERMENTER.get()))
                .save(output, "zymex:fermentation/ethanol_from_bio_mass");

        // Sugar + Water fast-ferment → Ethanol
        FermentationRecipeBuilder
                .fermentation(
                        Ingredient.of(Items.SUGAR), 4,
                        Fluids.WATER, 500,
                        RecipeCategory.MISC,
                        ModFluids.ETHANOL_SOURCE.get(), 250)
                .processingTime(150)
                .unlockedBy("has_fermenter", has(ModBlocks.FERMENTER.get()))
                .save(output, "zymex:fermentation/ethanol_from_sugar");

        // Bio-Mass Pellet + Water + Enzyme → Bio-Acid
        FermentationRecipeBuilder
                .fermentation(
                        Ingredient.of(ModItems.BIO_MASS_PELLET.get()), 4,
                        Fluids.WATER, 1000,
                        RecipeCategory.MISC,
                        ModFluids.BIO_ACID_SOURCE.get(), 1000)
                .withEnzyme(Ingredient.of(ModItems.RAW_FERMENTATION_ENZYME.get()), 1)
                .processingTime(300)
                .unlockedBy("has_fermenter", has(ModBlocks.FERMENTER.get()))
                .save(output, "zymex:fermentation/bio_acid_from_bio_mass");

        // Bio-Mass Pellet + Water → Biogas
        FermentationRecipeBuilder
                .fermentation(
                        Ingredient.of(ModItems.BIO_MASS_PELLET.get()), 3,
                        Fluids.WATER, 1000,
                        RecipeCategory.MISC,
                        ModFluids.BIOGAS_SOURCE.get(), 750)
                .processingTime(250)
                .unlockedBy("has_fermenter", has(ModBlocks.FERMENTER.get()))
                .save(output, "zymex:fermentation/biogas_from_bio_mass");

        // Rotten Flesh → Digestate (organic matter through vanilla items)
        FermentationRecipeBuilder
                .fermentation(
                        Ingredient.of(Items.ROTTEN_FLESH), 4,
                        Fluids.WATER, 500,
                        RecipeCategory.MISC,
                        ModFluids.DIGESTATE_SOURCE.get(), 500)
                .processingTime(200)
                .unlockedBy("has_fermenter", has(ModBlocks.FERMENTER.get()))
                .save(output, "zymex:fermentation/digestate_from_rotten_flesh");

        // Bone Meal → Digestate
        FermentationRecipeBuilder
                .fermentation(
                        Ingredient.of(Items.BONE_MEAL), 8,
                        Fluids.WATER, 500,
                        RecipeCategory.MISC,
                        ModFluids.DIGESTATE_SOURCE.get(), 250)
                .processingTime(150)
                .unlockedBy("has_fermenter", has(ModBlocks.FERMENTER.get()))
                .save(output, "zymex:fermentation/digestate_from_bone_meal");
    }

    // ─────────────────────────────────────────────────────────────────
    //  Bio-Fluid Processing (Processor) — Fluid → Fluid
    // ─────────────────────────────────────────────────────────────────

    private void fluidProcessingRecipes() {
        // Bio-Slurries + Water → Nutrient Solution

        FluidProcessingRecipeBuilder
                .fluidProcessing(
                        ModFluids.IRON_BIO_SLURRY_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 500)
                .withSecondaryFluid(Fluids.WATER, 250)
                .processingTime(200)
                .unlockedBy("has_basic_fluid_processor", has(ModBlocks.BASIC_FLUID_PROCESSOR.get()))
                .save(output, "zymex:fluid_processing/nutrient_solution_from_iron_slurry");

        // Copper repeats the iron numbers: 250 slurry plus 250 water gives 500 nutrient solution,
        // so the output equals the two inputs combined.
        FluidProcessingRecipeBuilder
                .fluidProcessing(
                        ModFluids.COPPER_BIO_SLURRY_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 500)
                .withSecondaryFluid(Fluids.WATER, 250)
                .processingTime(200)
                .unlockedBy("has_basic_fluid_processor", has(ModBlocks.BASIC_FLUID_PROCESSOR.get()))
                .save(output, "zymex:fluid_processing/nutrient_solution_from_copper_slurry");

        // Gold uses the same numbers, unlike the digestate recipe below, which takes 500 plus 500
        // for 500.
        FluidProcessingRecipeBuilder
                .fluidProcessing(
                        ModFluids.GOLD_BIO_SLURRY_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 500)
                .withSecondaryFluid(Fluids.WATER, 250)
                .processingTime(200)
                .unlockedBy("has_basic_fluid_processor", has(ModBlocks.BASIC_FLUID_PROCESSOR.get()))
                .save(output, "zymex:fluid_processing/nutrient_solution_from_gold_slurry");

        // Ethanol → Bio-Acid
        FluidProcessingRecipeBuilder
                .fluidProcessing(
                        ModFluids.ETHANOL_SOURCE.get(), 250,
                        RecipeCategory.MISC,
                        ModFluids.BIO_ACID_SOURCE.get(), 250)
                .withSecondaryFluid(ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 250)
                .processingTime(250)
                .unlockedBy("has_basic_fluid_processor", has(ModBlocks.BASIC_FLUID_PROCESSOR.get()))
                .save(output, "zymex:fluid_processing/bio_acid_from_ethanol");

        // Digestate + Water → Nutrient Solution
        FluidProcessingRecipeBuilder
                .fluidProcessing(
                        ModFluids.DIGESTATE_SOURCE.get(), 500,
                        RecipeCategory.MISC,
                        ModFluids.NUTRIENT_SOLUTION_SOURCE.get(), 500)
                .withSecondaryFluid(Fluids.WATER, 500)
                .processingTime(200)
                .unlockedBy("has_basic_fluid_processor", has(ModBlocks.BASIC_FLUID_PROCESSOR.get()))
                .save(output, "zymex:fluid_processing/nutrient_solution_from_digestate");
    }

    // ═══════════════════════════════════════════════════════════════
    //  Datagen Runner
    // ═══════════════════════════════════════════════════════════════

    public static class Runner extends RecipeProvider.Runner {

        /**
         * The registries future comes from the data generator. The superclass holds it and creates
         * the provider only once the future resolves.
         */
        public Runner(PackOutput output,
                      CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        /**
         * Called by the superclass's run with the resolved lookup and a recipe output it owns.
         * Returning a new provider here is what connects this file's recipes to the generator.
         */
        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries,
                                                      RecipeOutput output) {
            return new ModRecipeProvider(registries, output);
        }

        /**
         * This name labels the provider in data-generator logging and cache records, so it should
         * differ from other providers' names.
         */
        @Override
        public String getName() {
            return "Zymex Recipes";
        }
    }
}
