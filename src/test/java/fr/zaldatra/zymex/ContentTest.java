/*
 * Checks the mod's content after a full game start: how many entries each registry holds in the
 * zymex namespace, what the creative tab lists, what tooltips print with and without shift, tool
 * durability per metal, and the paxels with their recipes. Each test builds its own TestGame on
 * the per-test folder. TestGame.run clears its buffer first, so each returned string holds only
 * the output of that call's commands.
 */
package fr.zaldatra.zymex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zaldatra.zymex.item.ModTiers;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ToolMaterial;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's content as the game loads it and a player sees it. */
class ContentTest {
    /**
     * JUnit sets a new empty temporary folder before each test, so no test sees another's saves or
     * config.
     */
    @TempDir
    Path dir;

    /**
     * Only ids whose namespace is exactly "zymex" are counted, so vanilla and other mods' entries
     * never change the expected numbers.
     */
    private static long zymexEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("zymex")).count();
    }

    @Test
    void modRegistersAllItsContent() {
        // The game object itself is unused: starting it fills the registries, and the counts below
        // read them afterwards.
        new TestGame(dir);
        assertEquals(30, zymexEntries(BuiltInRegistries.BLOCK));
        // Must agree with the "88 items" header that creativeTabListsEveryItemOfTheMod expects
        // from the tab.
        assertEquals(88, zymexEntries(BuiltInRegistries.ITEM));
        assertEquals(20, zymexEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(12, zymexEntries(BuiltInRegistries.MENU));
        assertEquals(26, zymexEntries(BuiltInRegistries.FLUID));
        // Fluid types sit in their own NeoForge registry and are counted apart from the 26 fluids
        // above.
        assertEquals(13, zymexEntries(NeoForgeRegistries.FLUID_TYPES));
        assertEquals(9, zymexEntries(BuiltInRegistries.RECIPE_TYPE));
        assertEquals(9, zymexEntries(BuiltInRegistries.RECIPE_SERIALIZER));
        assertEquals(2, zymexEntries(NeoForgeRegistries.ATTACHMENT_TYPES));
        assertEquals(1, zymexEntries(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(1, zymexEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
    }

    @Test
    void creativeTabListsEveryItemOfTheMod() {
        String tab = new TestGame(dir).run("tab");
        // The whole tab text is passed as the failure message, so a wrong header shows the full
        // listing.
        assertTrue(tab.startsWith("Zymex (zymex:main): 88 items"), tab);
        // Each id must appear with two leading spaces and one trailing space, so "zymex:x" is not
        // matched inside a longer id such as "zymex:x_t2".
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("zymex"))
                .forEach(id -> assertTrue(tab.contains("  " + id + " "), id + " missing from the tab"));
    }

    @Test
    void tooltipsShowTheHintThenTheTextWithShift() {
        TestGame t = new TestGame(dir);
        // Without the "shift" argument, the line after the name is the hint; with it, the item's
        // text takes the hint's place.
        assertEquals("Raw Lysis Enzyme\nHold Shift for details\n", t.run("tooltip raw_lysis_enzyme"));
        assertEquals("Raw Lysis Enzyme\nA raw enzyme. In an upgrade slot it raises the yield.\n", t.run("tooltip raw_lysis_enzyme shift"));
        // A full-output match checks the line order too: name, reduction, then durability, which
        // starts at its maximum.
        assertEquals("Enzymatic Filter (Tier 3)\nPollution reduction: 35%\nDurability: 24000 / 24000\n",
                t.run("tooltip enzymatic_filter_t3 shift"));
        assertEquals("Bio Burner (Tier 2)\nHold Shift for details\n", t.run("tooltip bio_burner_t2"));
        assertTrue(t.run("tooltip bio_burner_t2 shift").contains("Burns furnace fuel into FE"));
    }

    @Test
    void toolsAreMadeOfTheirMetal() {
        TestGame t = new TestGame(dir);
        // Map.of has no set iteration order, but each metal's checks stand on their own, so the
        // order does not matter.
        Map<String, ToolMaterial> metals = Map.of("kuremonium", ModTiers.KUREMONIUM, "gefodium", ModTiers.GEFODIUM, "silverium", ModTiers.SILVERIUM);
        metals.forEach((metal, material) -> {
            // 3 metals times 6 tools gives 18 tooltips, each checked against its own metal's
            // material.
            for (String tool : new String[] {"sword", "pickaxe", "axe", "shovel", "hoe", "paxel"}) {
                String tooltip = t.run("tooltip " + metal + "_" + tool);
                // Only the first number is checked: a new tool's current durability equals its
                // material's durability.
                assertTrue(tooltip.contains("Durability: " + material.durability() + " / "), tooltip);
            }
        });
    }

    @Test
    void paxelsAreHandedToEasyPaxelsWithTheirRecipes() {
        TestGame t = new TestGame(dir);
        // assertEquals fixes both the order of the three paxels and each one's "id name" format.
        assertEquals("zymex:kuremonium_paxel Kuremonium Paxel\nzymex:gefodium_paxel Gefodium Paxel\nzymex:silverium_paxel Silverium Paxel\n",
                t.run("paxels"));
        for (String metal : new String[] {"kuremonium", "gefodium", "silverium"}) {
            // The recipe is found by id across every recipe type, so the test does not depend on
            // which type the paxel recipe has.
            assertTrue(t.game.server().getRecipeManager().recipeMap().values().stream()
                    .anyMatch(r -> r.id().location().toString().equals("zymex:" + metal + "_paxel")), metal);
        }
    }
}
