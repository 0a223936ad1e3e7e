package fr.zaldatra.zymex.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zaldatra.zymex.TestGame;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import net.minecraft.server.packs.DataLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 29: the JEI plugin's ten categories hold the recipes the data run wrote, with their machines as catalysts. */
class ZymexJEIPluginTest {
    // Category path -> its machine; both tiers are catalysts, save for the machines with one tier.
    private static final Map<String, String> MACHINES = Map.of(
            "processing", "anaerobic_digester", "compacting", "organic_compactor", "bio_smelting", "bio_smelter",
            "maceration", "bio_macerator", "centrifugation", "bio_centrifuge", "decantation", "bio_decenter",
            "purification", "enzyme_purifier", "fermentation", "fermenter", "fluid_processing", "basic_fluid_processor",
            "bio_generator_fuel", "bio_generator");
    /**
     * These machines have no "_t2" block, so their only catalyst is the base one.
     */
    private static final Set<String> ONE_TIER = Set.of("enzyme_purifier", "fermenter", "basic_fluid_processor", "bio_generator");

    @Test
    void categoriesHoldTheWrittenRecipesAndPaintOne(@TempDir Path dir) throws IOException {
        TestGame t = new TestGame(dir);
        String out = t.run("jei");
        // Counts the written recipe files by their "type" field. Each zymex type read below must
        // have at least one file, or unboxing the missing count throws.
        Map<String, Long> written = DataLoader.listJson("recipe").values().stream()
                .collect(Collectors.groupingBy(json -> json.getAsJsonObject().get("type").getAsString(), Collectors.counting()));
        // For example, bio_smelting expects its own files plus every minecraft:smelting file.
        MACHINES.forEach((type, machine) -> {
            // The Bio Smelter also shows the plain smelting recipes; the generator its three fuels.
            long count = type.equals("bio_smelting") ? written.get("zymex:bio_smelting") + written.get("minecraft:smelting")
                    : type.equals("bio_generator_fuel") ? 3 : written.get("zymex:" + type);
            // The type and the catalyst ids go into the pattern unescaped, so they must hold no
            // regex characters beyond what they have now.
            String catalysts = "zymex:" + machine + (ONE_TIER.contains(machine) ? "" : ", zymex:" + machine + "_t2");
            Pattern entry = Pattern.compile("Category zymex:" + type + " \"[^\"]+\": " + count + " recipes\n  Catalysts: " + catalysts + "\n  Click area: ");
            assertTrue(entry.matcher(out).find(), type + " in\n" + out);
        });
        // Fuel has no zymex category; the burner's two tiers are added to JEI's own fuel category.
        assertTrue(out.contains("Recipe type minecraft:fuel (no category here: JEI's own)\n  Catalysts: zymex:bio_burner, zymex:bio_burner_t2\n"), out);

        String painted = t.run("jei fermentation f.png");
        // Its item and enzyme slots, both tanks with their fluids in mB, and the time under the arrow.
        assertTrue(Pattern.compile("(Slot input at [^\n]+\n){3}Slot output at 113,17: \\d+ mB [^\n]+\nText: Fermenter \\| \\d+s").matcher(painted).find(), painted);
        // A recipe page is painted at 176x90, whatever the GUI size.
        BufferedImage image = ImageIO.read(dir.resolve("f.png").toFile());
        assertEquals(176, image.getWidth());
        assertEquals(90, image.getHeight());
        // Every page's caption, the time or the generator's energy, is drawn in an opaque colour, so it shows.
        Pattern caption = Pattern.compile("\nText: [^\n|]+ \\| (\\d+s|\\d+ FE/t \\| \\d+ FE/mB)");
        // Each category paints one page into p.png, overwriting the last.
        MACHINES.keySet().forEach(type -> assertTrue(caption.matcher(t.run("jei " + type + " p.png")).find(), type));
    }
}
