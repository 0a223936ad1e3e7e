/*
 * Runs the data generator into a temporary output folder, then reads the files it wrote. It counts
 * recipe and advancement JSON files, requires a block state for every zymex block and an item
 * model for every zymex item, and checks the contents of the enzyme tag, the ingot repair tags,
 * one recipe advancement, and the bio burner's block state and model.
 */
package fr.zaldatra.zymex.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.Main;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The data run as the build runs it: every recipe with its advancement, a block state for every
 * block and a model for every item of the mod, and the item tags.
 */
class DataRunTest {
    @TempDir
    Path out;

    @Test
    void writesRecipesAdvancementsModelsAndTags() throws IOException {
        // The generator writes everything under "out", which holds "data" and "assets" trees.
        Main.main(new String[] {"--output", out.toString()});

        // "/recipe/" does not match "advancement/recipes/", because there "recipe" is followed by
        // "s". So the two counts are kept apart, and each recipe file has one matching
        // advancement.
        assertEquals(176, count("data", "/recipe/"));
        assertEquals(176, count("data", "/advancement/recipes/"));
        assertEveryEntryHasFile(BuiltInRegistries.BLOCK, "blockstates");
        assertEveryEntryHasFile(BuiltInRegistries.ITEM, "items");

        JsonObject enzymes = read("data/zymex/tags/item/enzymes.json");
        assertEquals("[\"zymex:raw_fermentation_enzyme\",\"zymex:raw_lysis_enzyme\",\"zymex:raw_catalytic_enzyme\"]",
                enzymes.get("values").toString());
        // The tools' repair tags, one ingot each.
        for (String metal : List.of("silverium", "kuremonium", "gefodium")) {
            // Each metal's common ingot tag must contain exactly its own ingot.
            assertEquals("[\"zymex:" + metal + "_ingot\"]", read("data/c/tags/item/ingots/" + metal + ".json").get("values").toString());
        }
        JsonObject advancement = read("data/zymex/advancement/recipes/misc/processing/raw_lysis_enzyme_from_beef.json");
        // One inner list means OR: the advancement unlocks when the player either knows the recipe
        // or holds beef.
        assertEquals("[[\"has_the_recipe\",\"has_beef\"]]", advancement.get("requirements").toString());
        JsonObject burner = read("assets/zymex/blockstates/bio_burner.json").getAsJsonObject("variants");
        // The east-facing variant is the model turned 90 degrees around y, and the model's north
        // texture is the front face.
        assertEquals(90, burner.getAsJsonObject("facing=east").get("y").getAsInt());
        assertEquals("zymex:block/bio_burner_front",
                read("assets/zymex/models/block/bio_burner.json").getAsJsonObject("textures").get("north").getAsString());
    }

    private long count(String root, String folder) throws IOException {
        try (Stream<Path> files = Files.walk(out.resolve(root))) {
            // Backslashes are replaced so the folder match also works on Windows paths.
            return files.filter(f -> f.toString().replace('\\', '/').contains(folder) && f.toString().endsWith(".json")).count();
        }
    }

    private void assertEveryEntryHasFile(Registry<?> registry, String folder) {
        List<Identifier> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals("zymex")).toList();
        // Guards against an empty id list, which would let the loop below pass without checking
        // anything.
        assertTrue(ids.size() > 0);
        for (Identifier id : ids) {
            assertTrue(Files.exists(out.resolve("assets/zymex/" + folder + "/" + id.getPath() + ".json")), folder + " of " + id);
        }
    }

    private JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(out.resolve(file))).getAsJsonObject();
    }
}
