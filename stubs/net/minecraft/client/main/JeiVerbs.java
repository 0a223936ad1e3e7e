// Stand-in for the player's use of JEI: the registered categories with their recipes, catalysts and click areas, and a recipe painted as JEI shows it.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.fluids.FluidStack;

final class JeiVerbs {
    private JeiVerbs() {
    }

    static void register(Game game) {
        game.verb("jei", JeiVerbs::jei);
    }

    /** jei: each recipe type's category, recipe count, catalysts and click areas · jei <category> <file.png>: its first recipe painted. */
    private static void jei(Game game, String[] args) throws IOException {
        JeiRuntime jei = JeiRuntime.get();
        if (args.length == 0) {
            list(game, jei);
        } else if (args.length == 2) {
            paint(game, jei, args[0], args[1]);
        } else {
            throw new IllegalArgumentException("Usage: jei [<category> <file.png>]");
        }
    }

    private static void list(Game game, JeiRuntime jei) {
        for (Identifier type : jei.recipeTypes()) {
            IRecipeCategory<?> category = jei.categories().get(type);
            game.out.println(category == null
                    ? "Recipe type " + type + " (no category here: JEI's own)"
                    : "Category " + type + " \"" + category.getTitle().getString() + "\": " + jei.recipes(type).size() + " recipes");
            if (!jei.catalysts(type).isEmpty()) {
                game.out.println("  Catalysts: " + jei.catalysts(type).stream()
                        .map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).collect(Collectors.joining(", ")));
            }
            for (JeiRuntime.ClickArea area : jei.clickAreas(type)) {
                game.out.println("  Click area: " + area.screenClass().getSimpleName() + " at " + area.x() + "," + area.y() + " size " + area.width() + "x" + area.height());
            }
        }
    }

    private static void paint(Game game, JeiRuntime jei, String name, String fileName) throws IOException {
        Identifier type = Game.id(name);
        IRecipeCategory<?> category = jei.categories().get(type);
        if (category == null) throw new IllegalArgumentException("No JEI category " + type);
        List<Object> recipes = jei.recipes(type);
        if (recipes.isEmpty()) throw new IllegalArgumentException("No recipes in " + type);
        RecipeLayout<?> layout = jei.layout(category, recipes.get(0));
        BufferedImage image = new BufferedImage(category.getWidth(), category.getHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        layout.draw(graphics);
        Path file = FMLPaths.GAMEDIR.get().resolve(fileName);
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
        game.out.println("Painted " + file + " (" + image.getWidth() + "x" + image.getHeight() + "): " + type + " recipe 1 of " + recipes.size());
        for (RecipeLayout.Slot slot : layout.slots()) {
            String shown = slot.ingredients.isEmpty() ? "empty" : describe(slot.ingredients.get(0));
            if (slot.ingredients.size() > 1) shown += " (1 of " + slot.ingredients.size() + ")";
            game.out.println("Slot " + slot.role.name().toLowerCase() + " at " + slot.x + "," + slot.y + ": " + shown);
        }
        if (!graphics.texts().isEmpty()) game.out.println("Text: " + String.join(" | ", graphics.texts()));
    }

    private static String describe(Object ingredient) {
        if (ingredient instanceof ItemStack stack) return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
        FluidStack fluid = (FluidStack) ingredient;
        return fluid.getAmount() + " mB " + BuiltInRegistries.FLUID.getKey(fluid.getFluid());
    }
}
