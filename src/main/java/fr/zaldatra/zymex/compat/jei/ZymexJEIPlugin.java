/*
 * Connects the mod's machines to JEI, the recipe viewer. It registers ten recipe categories, fills
 * them with recipes read from the running server's recipe manager, marks the machine blocks as
 * catalysts, and makes parts of each machine screen clickable. The later methods refer to
 * categories only through each category's RECIPE_TYPE constant or JEI's built-in RecipeTypes.
 * Every type used there must therefore be a category registered in registerCategories, or one of
 * JEI's own types.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.AnaerobicDigesterScreen;
import fr.zaldatra.zymex.machine.BasicFluidProcessorScreen;
import fr.zaldatra.zymex.machine.BioBurnerScreen;
import fr.zaldatra.zymex.machine.BioCentrifugeScreen;
import fr.zaldatra.zymex.machine.BioDecenterScreen;
import fr.zaldatra.zymex.machine.BioGeneratorScreen;
import fr.zaldatra.zymex.machine.BioMaceratorScreen;
import fr.zaldatra.zymex.machine.BioSmelterScreen;
import fr.zaldatra.zymex.machine.EnzymePurifierScreen;
import fr.zaldatra.zymex.machine.FermenterScreen;
import fr.zaldatra.zymex.machine.OrganicCompactorScreen;
import fr.zaldatra.zymex.machine.recipe.BioSmeltingRecipe;
import fr.zaldatra.zymex.machine.recipe.CentrifugationRecipe;
import fr.zaldatra.zymex.machine.recipe.CompactingRecipe;
import fr.zaldatra.zymex.machine.recipe.DecantationRecipe;
import fr.zaldatra.zymex.machine.recipe.FermentationRecipe;
import fr.zaldatra.zymex.machine.recipe.FluidProcessingRecipe;
import fr.zaldatra.zymex.machine.recipe.MacerationRecipe;
import fr.zaldatra.zymex.machine.recipe.ProcessingRecipe;
import fr.zaldatra.zymex.machine.recipe.PurificationRecipe;
import fr.zaldatra.zymex.registry.ModBlocks;
import fr.zaldatra.zymex.registry.ModFluids;
import fr.zaldatra.zymex.registry.ModRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.RecipeMap;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The JeiPlugin annotation is how JEI finds this class. JEI then invokes the IModPlugin callbacks
 * below instead of this mod calling them.
 */
@JeiPlugin
public class ZymexJEIPlugin implements IModPlugin {

    @Override
    public Identifier getPluginUid() {
        // JEI uses this identifier to tell plugins apart, so it must stay unique and must not
        // change between runs.
        return Identifier.fromNamespaceAndPath("zymex", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // One GUI helper is passed to every category constructor rather than each category
        // fetching its own.
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // All ten categories are registered in one call. Each category's RECIPE_TYPE is the key
        // used by registerRecipes, registerRecipeCatalysts and registerGuiHandlers. Removing a
        // category here would leave those later calls pointing at a type JEI does not know.
        registration.addRecipeCategories(
                new ProcessingRecipeCategory(guiHelper),
                new CompactingRecipeCategory(guiHelper),
                new BioSmeltingRecipeCategory(guiHelper),
                new MacerationRecipeCategory(guiHelper),
                new CentrifugationRecipeCategory(guiHelper),
                new DecantationRecipeCategory(guiHelper),
                new PurificationRecipeCategory(guiHelper),
                new FermentationRecipeCategory(guiHelper),
                new FluidProcessingRecipeCategory(guiHelper),
                new BioGeneratorFuelCategory(guiHelper)
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Fetch recipe manager from server
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // ServerLifecycleHooks returns null when no server runs in this process, for example on a
        // client connected to a remote server. In that case no recipes at all are added, including
        // the hardcoded generator fuels. The categories still exist but are empty.
        if (server == null) {
            return;
        }

        // The recipe map groups recipe holders by type. Each block below takes the holders of one
        // type and unwraps them with value() before handing them to JEI.
        RecipeMap recipeMap = server.getRecipeManager().recipeMap();

        // Anaerobic Digester
        List<ProcessingRecipe> recipes = recipeMap.byType(ModRecipes.PROCESSING.get()).stream()
                .map(holder -> holder.value()).toList();
        // The same read-unwrap-register pattern repeats for every machine type below. The only
        // change is which ModRecipes entry and which category key is used.
        registration.addRecipes(ProcessingRecipeCategory.RECIPE_TYPE, recipes);

        // Organic Compactor
        List<CompactingRecipe> compactingRecipes = recipeMap.byType(ModRecipes.COMPACTING.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(CompactingRecipeCategory.RECIPE_TYPE, compactingRecipes);

        // Bio Smelter (Custom + Vanilla Smelting)
        ArrayList<BioSmeltingRecipe> bioSmeltingRecipes = new ArrayList<>(recipeMap.byType(ModRecipes.BIO_SMELTING.get()).stream()
                .map(holder -> holder.value()).toList());
        
        // Every vanilla smelting recipe is wrapped as a BioSmeltingRecipe so it also appears in
        // the bio smelting category. Assembling with an empty SingleRecipeInput yields the
        // smelting recipe's fixed output, since its result does not depend on the input. That
        // output is captured as a template.
        recipeMap.byType(RecipeType.SMELTING)
            .stream()
            .map((holder) -> {
                SmeltingRecipe recipe = holder.value();
                // The input ingredient is reused as is. The numeric arguments and the empty
                // Optional are constants applied to every converted recipe, whatever the original
                // smelting recipe's cook time.
                return new BioSmeltingRecipe(recipe.input(), 1, Optional.empty(), 0, ItemStackTemplate.fromNonEmptyStack(recipe.assemble(new SingleRecipeInput(ItemStack.EMPTY))) , 100);
            })
            .forEach(bioSmeltingRecipes::add);
        // The combined list holds the custom bio smelting recipes first, followed by the converted
        // vanilla ones in recipe map order.
        registration.addRecipes(
            BioSmeltingRecipeCategory.RECIPE_TYPE,
            bioSmeltingRecipes
        );

        // Bio Macerator
        List<MacerationRecipe> macerationRecipes = recipeMap.byType(ModRecipes.MACERATION.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(MacerationRecipeCategory.RECIPE_TYPE, macerationRecipes);

        // Bio Centrifuge
        List<CentrifugationRecipe> centrifugationRecipes = recipeMap.byType(ModRecipes.CENTRIFUGATION.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(CentrifugationRecipeCategory.RECIPE_TYPE, centrifugationRecipes);

        // Bio Decenter
        List<DecantationRecipe> decantationRecipes = recipeMap.byType(ModRecipes.DECANTATION.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(DecantationRecipeCategory.RECIPE_TYPE, decantationRecipes);

        // Enzyme Purifier
        List<PurificationRecipe> purificationRecipes = recipeMap.byType(ModRecipes.PURIFICATION.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(PurificationRecipeCategory.RECIPE_TYPE, purificationRecipes);

        // Fermenter
        List<FermentationRecipe> fermentationRecipes = recipeMap.byType(ModRecipes.FERMENTATION.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(FermentationRecipeCategory.RECIPE_TYPE, fermentationRecipes);

        // Basic Fluid Processor
        List<FluidProcessingRecipe> fluidProcessingRecipes = recipeMap.byType(ModRecipes.FLUID_PROCESSING.get()).stream()
                .map(holder -> holder.value()).toList();
        registration.addRecipes(FluidProcessingRecipeCategory.RECIPE_TYPE, fluidProcessingRecipes);

        // Bio Generator Fuels
        List<BioGeneratorFuel> bioGeneratorFuels = List.of(
                new BioGeneratorFuel(new FluidStack(ModFluids.BIOGAS_SOURCE.get(), 1000), 100, 500),
                new BioGeneratorFuel(new FluidStack(ModFluids.ETHANOL_SOURCE.get(), 1000), 150, 750),
                new BioGeneratorFuel(new FluidStack(ModFluids.BIO_ACID_SOURCE.get(), 1000), 200, 1000)
        );
        // These entries only reach JEI when a server is present, because the early return above
        // skips the whole method otherwise.
        registration.addRecipes(BioGeneratorFuelCategory.RECIPE_TYPE, bioGeneratorFuels);
    }

    /**
     * Each block registered here is listed as a catalyst for the given type, so looking up the
     * block in JEI leads to that category. Tier 1 and tier 2 blocks register for the same types,
     * so both tiers appear side by side. The Bio Burner uses JEI's built-in smelting fuel type and
     * is listed alongside the vanilla fuels.
     */
    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Anaerobic Digester (Tier 1)
        registration.addCraftingStation(ProcessingRecipeCategory.RECIPE_TYPE,
                ModBlocks.ANAEROBIC_DIGESTER.get());

        // Organic Compactor (Tier 1)
        registration.addCraftingStation(CompactingRecipeCategory.RECIPE_TYPE,
                ModBlocks.ORGANIC_COMPACTOR.get());

        // Bio Burner (Tier 1)
        registration.addCraftingStation(RecipeTypes.SMELTING_FUEL,
                ModBlocks.BIO_BURNER.get());

        // Bio Smelter (Tier 1)
        registration.addCraftingStation(BioSmeltingRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_SMELTER.get());

        // The Bio Smelter is also a catalyst for JEI's vanilla smelting category. Vanilla smelting
        // recipes are therefore reachable from both that category and the bio smelting one, which
        // already holds copies of them.
        registration.addCraftingStation(RecipeTypes.SMELTING,
                ModBlocks.BIO_SMELTER.get());

        // Bio Macerator (Tier 1)
        registration.addCraftingStation(MacerationRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_MACERATOR.get());

        // Bio Centrifuge (Tier 1)
        registration.addCraftingStation(CentrifugationRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_CENTRIFUGE.get());

        // Bio Decenter (Tier 1)
        registration.addCraftingStation(DecantationRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_DECENTER.get());

        // Anaerobic Digester (Tier 2)
        registration.addCraftingStation(ProcessingRecipeCategory.RECIPE_TYPE,
                ModBlocks.ANAEROBIC_DIGESTER_T2.get());

        // Organic Compactor (Tier 2)
        registration.addCraftingStation(CompactingRecipeCategory.RECIPE_TYPE,
                ModBlocks.ORGANIC_COMPACTOR_T2.get());

        // Bio Burner (Tier 2)
        registration.addCraftingStation(RecipeTypes.SMELTING_FUEL,
                ModBlocks.BIO_BURNER_T2.get());

        // Bio Smelter (Tier 2)
        registration.addCraftingStation(BioSmeltingRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_SMELTER_T2.get());

        // Mirrors the tier 1 registration, so the tier 2 smelter also shows up in the vanilla
        // smelting category.
        registration.addCraftingStation(RecipeTypes.SMELTING,
                ModBlocks.BIO_SMELTER_T2.get());

        // Bio Macerator (Tier 2)
        registration.addCraftingStation(MacerationRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_MACERATOR_T2.get());

        // Bio Centrifuge (Tier 2)
        registration.addCraftingStation(CentrifugationRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_CENTRIFUGE_T2.get());

        // Bio Decenter (Tier 2)
        registration.addCraftingStation(DecantationRecipeCategory.RECIPE_TYPE,
                ModBlocks.BIO_DECENTER_T2.get());

        // Enzyme Purifier
        registration.addCraftingStation(PurificationRecipeCategory.RECIPE_TYPE,
                ModBlocks.ENZYME_PURIFIER.get());

        // Fermenter
        registration.addCraftingStation(FermentationRecipeCategory.RECIPE_TYPE,
                ModBlocks.FERMENTER.get());

        // Basic Fluid Processor
        registration.addCraftingStation(FluidProcessingRecipeCategory.RECIPE_TYPE,
                ModBlocks.BASIC_FLUID_PROCESSOR.get());

        // Bio Generator
        registration.addCraftingStation(BioGeneratorFuelCategory.RECIPE_TYPE,
                ModBlocks.BIO_GENERATOR.get());
    }

    /**
     * Each call defines a rectangle as x, y, width and height on a machine screen; clicking inside
     * it opens the given category. For example, the Anaerobic Digester area 62, 36, 48, 8 covers x
     * 62 to 109 and y 36 to 43. The Bio Burner and Bio Generator use 14 by 14 squares instead of
     * 48 by 8 bars. The Bio Burner's square opens JEI's built-in fuel list. If a screen's layout
     * moves, its rectangle here has to move with it.
     */
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Anaerobic Digester
        registration.addRecipeClickArea(AnaerobicDigesterScreen.class, 62, 36, 48, 8,
                ProcessingRecipeCategory.RECIPE_TYPE);

        // Organic Compactor
        registration.addRecipeClickArea(OrganicCompactorScreen.class, 62, 36, 48, 8,
                CompactingRecipeCategory.RECIPE_TYPE);

        // Bio Burner
        registration.addRecipeClickArea(BioBurnerScreen.class, 81, 35, 14, 14,
                RecipeTypes.SMELTING_FUEL);

        // Bio Smelter
        registration.addRecipeClickArea(BioSmelterScreen.class, 62, 36, 48, 8,
                BioSmeltingRecipeCategory.RECIPE_TYPE);

        // Bio Macerator
        registration.addRecipeClickArea(BioMaceratorScreen.class, 62, 36, 48, 8,
                MacerationRecipeCategory.RECIPE_TYPE);

        // Bio Centrifuge
        registration.addRecipeClickArea(BioCentrifugeScreen.class, 58, 36, 32, 8,
                CentrifugationRecipeCategory.RECIPE_TYPE);

        // Bio Decenter
        registration.addRecipeClickArea(BioDecenterScreen.class, 62, 36, 48, 8,
                DecantationRecipeCategory.RECIPE_TYPE);

        // Enzyme Purifier
        registration.addRecipeClickArea(EnzymePurifierScreen.class, 86, 36, 48, 8,
                PurificationRecipeCategory.RECIPE_TYPE);

        // Fermenter
        registration.addRecipeClickArea(FermenterScreen.class, 78, 36, 48, 8,
                FermentationRecipeCategory.RECIPE_TYPE);

        // Basic Fluid Processor
        registration.addRecipeClickArea(BasicFluidProcessorScreen.class, 86, 36, 32, 8,
                FluidProcessingRecipeCategory.RECIPE_TYPE);

        // Bio Generator
        registration.addRecipeClickArea(BioGeneratorScreen.class, 72, 35, 14, 14,
                BioGeneratorFuelCategory.RECIPE_TYPE);
    }
}
