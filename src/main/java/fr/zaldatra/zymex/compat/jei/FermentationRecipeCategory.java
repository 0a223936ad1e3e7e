/*
 * Shows fermentation recipes in JEI on the same 176 by 90 reduced background. It pairs an item
 * input stacked over an optional enzyme slot on the left side with an input tank and an output
 * tank. setRecipe registers the item, enzyme and fluid slots, and draw paints matching frames,
 * arrow, title and duration. The enzyme appears only when the recipe's Optional enzyme is present,
 * and both methods test that same Optional so a slot and its frame always come together.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.recipe.FermentationRecipe;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.util.GuiUtils;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * JEI recipe category for {@link FermentationRecipe}.
 *
 * <p>Displays an item input, an optional enzyme input, and the fluid input and output tanks.</p>
 */
public class FermentationRecipeCategory implements IRecipeCategory<FermentationRecipe> {
    /** The JEI recipe type identifying fermentation recipes. */
    public static final IRecipeType<FermentationRecipe> RECIPE_TYPE = IRecipeType.create(
            "zymex", "fermentation", FermentationRecipe.class);

    private static final Identifier BACKGROUND_TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/reduced_base.png");

    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;

    /**
     * ARROW_Y sets the arrow row; INFO_Y is the row for the duration text, below the slots and
     * tanks.
     */
    private static final int ARROW_Y = 40;
    private static final int INFO_Y = 70;
    /**
     * The input tank frame spans x 28..48, to the left of the item slots at 52; the output frame
     * spans 112..132.
     */
    private static final int INPUT_TANK_X = 28;
    private static final int INPUT_TANK_Y = 16;
    private static final int OUTPUT_TANK_X = 112;
    private static final int OUTPUT_TANK_Y = 16;
    private static final int TANK_W = 20;
    private static final int TANK_H = 52;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;
    /**
     * An 18 by 50 cut of the gauge texture that lies over the inner fluid area of either tank.
     */
    private final IDrawable gaugeOverlay;

    public FermentationRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT)
                .build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.FERMENTER.get()));
        this.emptyArrow = guiHelper.drawableBuilder(
                        RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        IDrawableStatic fullArrow = guiHelper.drawableBuilder(
                        RenderableArrow.FULL_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        // 200 ticks per cycle, or 10 seconds at 20 ticks per second, independent of the recipe's
        // processing time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 200, 
                IDrawableAnimated.StartDirection.LEFT, false);
        this.gaugeOverlay = guiHelper.drawableBuilder(
                        RenderableFluidGauge.GAUGE, 0, 0, 18, 50)
                .setTextureSize(20, 52).build();
    }

    @Override
    public IRecipeType<FermentationRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.fermenter");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FermentationRecipe recipe, IFocusGroup focuses) {
        // Each item the ingredient matches becomes one stack of getInputCount, so the single slot
        // carries every accepted item and JEI cycles through them.
        var input = builder.addSlot(RecipeIngredientRole.INPUT, 53, 29);
        recipe.getIngredient().items()
                .map(holder -> new ItemStack(holder, recipe.getInputCount()))
                .forEach(input::add);
        
        // Afficher aussi l'enzyme s'il existe
        recipe.getEnzyme().ifPresent(enzymeIngredient -> {
            // Placed 22 pixels below the item slot, matching the frame that draw adds at 52,50.
            // Every item matched by the enzyme ingredient is sized to getEnzymeCount.
            var enzyme = builder.addSlot(RecipeIngredientRole.INPUT, 53, 51);
            enzymeIngredient.items()
                    .map(holder -> new ItemStack(holder, recipe.getEnzymeCount()))
                    .forEach(enzyme::add);
        });

        // The capacity equals the recipe's own amount, so the tank always shows full. The slot is
        // inset one pixel inside the frame, giving an 18 by 50 area.
        builder.addSlot(RecipeIngredientRole.INPUT, INPUT_TANK_X + 1, INPUT_TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getFluidInput())
                .setFluidRenderer(recipe.getFluidInput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);

        // Same inset and full-gauge rule as the input tank, here for the produced fluid.
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_TANK_X + 1, OUTPUT_TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getFluidOutput())
                .setFluidRenderer(recipe.getFluidOutput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);
    }

    @Override
    public void draw(FermentationRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // The background comes first so the frames, arrow and text paint on top of it.
        background.draw(guiGraphics);
        
        // Afficher les slots d'entrée (ingrédient, et enzyme si existant)
        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableSlot.SlotType.NORMAL.getResource(),
                2, 2, 53 - 1, 28, 18, 18);

        // Tests the same Optional that setRecipe uses, so the enzyme frame appears only when the
        // enzyme slot does.
        if (recipe.getEnzyme().isPresent()) {
            GuiUtils.renderExtendedTexture(guiGraphics,
                    RenderableSlot.SlotType.NORMAL.getResource(),
                    2, 2, 53 - 1, 50, 18, 18);  // Y décalé pour l'enzyme
        }

        // The input and output tanks use different gauge textures but the same frame size.
        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableFluidGauge.INPUT, 2, 2,
                INPUT_TANK_X, INPUT_TANK_Y, TANK_W, TANK_H);

        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableFluidGauge.OUTPUT, 2, 2,
                OUTPUT_TANK_X, OUTPUT_TANK_Y, TANK_W, TANK_H);

        // The arrow starts at 78, after the item slots ending near 70, as on the Fermenter's
        // screen; its 48 pixels reach 126, so its head runs under the output tank at 112.
        emptyArrow.draw(guiGraphics, 78, ARROW_Y);
        // The animated arrow sits on top of the empty one at the same position, so the filled
        // portion covers the outline.
        progressArrow.draw(guiGraphics, 78, ARROW_Y);

        Font font = Minecraft.getInstance().font;
        Component title = Component.translatable("screen.zymex.fermenter_title");
        int titleWidth = font.width(title);
        // The title is centred on x 88 in float arithmetic, so an odd width such as 61 starts at
        // 57.5.
        GuiUtils.drawString(guiGraphics, font, title, 88f - (float) titleWidth / 2, 8, 0xFF404040, false);

        // Treats the time as ticks at 20 per second with truncating division, so 50 ticks shows
        // "2s".
        int seconds = recipe.getProcessingTime() / 20;
        Component time = Component.literal(seconds + "s");
        int timeWidth = font.width(time);
        // Centred in integer arithmetic at INFO_Y, just below the tanks that end at y 68.
        guiGraphics.text(font, time, 88 - timeWidth / 2, INFO_Y, 0xFF808080, false);
    }
}
