/*
 * Checks one generated recipe of each zymex type. A single game is started for all cases, and the
 * written recipe JSON is loaded by id. Each case first finds its recipe the way its machine does:
 * item machines ask the recipe manager for a single stack, and fluid machines filter their type's
 * recipes by fluid amounts. The test then decodes the file with the serializer named in its "type"
 * field and re-encodes it, both through the JSON codec and after a trip through the network stream
 * codec. Both results must equal the file.
 */
package fr.zaldatra.zymex.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.zaldatra.zymex.registry.ModFluids;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.registry.ModRecipes;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.client.main.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.DataLoader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * One generated recipe of each zymex type, as the build wrote it: the game loads every recipe, the
 * machine's lookup finds this one, and it survives its serializer's JSON codec and stream codec.
 */
class RecipeRoundTripTest {
    private static Game game;
    /**
     * Recipe ids mapped to their JSON as written. Cases look up "zymex:" plus their path here.
     */
    private static Map<Identifier, JsonElement> written;

    /** A recipe file and how its machine looks it up in the recipe manager. */
    private record Case(String path, Function<RecipeManager, Optional<? extends RecipeHolder<?>>> lookup) {
        /**
         * The path becomes each parameterized case's display name in test reports.
         */
        @Override
        public String toString() {
            return path;
        }
    }

    @BeforeAll
    static void start(@TempDir Path dir) {
        ByteArrayOutputStream started = new ByteArrayOutputStream();
        game = Game.start(dir, new PrintStream(started, true, StandardCharsets.UTF_8));
        // The whole startup output is the failure message, so any "rejected" line stops the class
        // before a case runs.
        assertFalse(started.toString(StandardCharsets.UTF_8).contains("rejected"), started.toString(StandardCharsets.UTF_8));
        written = DataLoader.listJson("recipe");
    }

    /**
     * One case per recipe type. Seven use byItem. Decantation and fluid processing have no
     * single-item input, so they filter their type's recipes by fluid and take the first match.
     */
    static Stream<Case> cases() {
        return Stream.of(
                byItem("processing/raw_lysis_enzyme_from_beef", ModRecipes.PROCESSING, Items.BEEF),
                byItem("compacting/bio_mass_pellet_from_fern", ModRecipes.COMPACTING, Items.FERN),
                byItem("bio_smelting/bio_alloy_creation", ModRecipes.BIO_SMELTING, Items.IRON_INGOT),
                byItem("maceration/raw_gold_block_to_slurry", ModRecipes.MACERATION, Items.RAW_GOLD_BLOCK),
                byItem("centrifugation/sand_separation", ModRecipes.CENTRIFUGATION, Items.SAND),
                byItem("purification/purified_catalytic_enzyme", ModRecipes.PURIFICATION, ModItems.RAW_CATALYTIC_ENZYME),
                byItem("fermentation/digestate_from_rotten_flesh", ModRecipes.FERMENTATION, Items.ROTTEN_FLESH),
                new Case("decantation/gold_slurry_to_dirty_dust", manager -> manager.recipeMap().byType(ModRecipes.DECANTATION.get()).stream()
                        .filter(holder -> holder.value().matchesFluid(fluid(ModFluids.GOLD_BIO_SLURRY_SOURCE, 125))).findFirst()),
                new Case("fluid_processing/bio_acid_from_ethanol", manager -> manager.recipeMap().byType(ModRecipes.FLUID_PROCESSING.get()).stream()
                        .filter(holder -> holder.value().matchesFluids(fluid(ModFluids.ETHANOL_SOURCE, 250),
                                fluid(ModFluids.NUTRIENT_SOLUTION_SOURCE, 250))).findFirst()));
    }

    /**
     * game.level() is read inside the lambda, so it is only evaluated when the test applies the
     * lookup, after start has set game.
     */
    private static <T extends Recipe<SingleRecipeInput>> Case byItem(String path, DeferredHolder<RecipeType<?>, RecipeType<T>> type, ItemLike input) {
        return new Case(path, manager -> manager.getRecipeFor(type.get(), new SingleRecipeInput(new ItemStack(input)), game.level()));
    }

    /**
     * Builds the input stack a fluid lookup tests against, such as 125 mB of gold bio slurry for
     * decantation.
     */
    private static FluidStack fluid(DeferredHolder<Fluid, ? extends Fluid> fluid, int amount) {
        return new FluidStack(fluid.get(), amount);
    }

    @ParameterizedTest
    @MethodSource("cases")
    @SuppressWarnings("unchecked")
    void isFoundByItsMachineAndRoundTrips(Case recipeCase) {
        Identifier id = Identifier.fromNamespaceAndPath("zymex", recipeCase.path());
        // The lookup must return this exact recipe, not just some recipe of the right type that
        // also matches the input.
        assertEquals(id, recipeCase.lookup().apply(game.server().getRecipeManager()).orElseThrow().id().location());

        JsonObject json = written.get(id).getAsJsonObject();
        // The serializer comes from the file's own "type" field. The unchecked cast lets one
        // serializer variable decode and encode any recipe class.
        var serializer = (RecipeSerializer<Recipe<?>>) BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
        Recipe<?> decoded = serializer.codec().decode(json);
        // Decoding and then re-encoding must give back the file exactly, field for field.
        assertEquals(json, encode(serializer, decoded, json));

        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        serializer.streamCodec().encode(buf, decoded);
        Recipe<?> received = serializer.streamCodec().decode(buf);
        // No bytes may be left over: the stream codec must read exactly as many bytes as it wrote.
        assertEquals(0, buf.readableBytes());
        // The recipe received from the buffer must also encode back to the original file.
        assertEquals(json, encode(serializer, received, json));
    }

    private static JsonObject encode(RecipeSerializer<Recipe<?>> serializer, Recipe<?> recipe, JsonObject original) {
        JsonObject json = new JsonObject();
        // The type is copied from the file before encoding, so the rebuilt object can equal the
        // whole file.
        json.add("type", original.get("type"));
        serializer.codec().encode(recipe, json);
        return json;
    }
}
