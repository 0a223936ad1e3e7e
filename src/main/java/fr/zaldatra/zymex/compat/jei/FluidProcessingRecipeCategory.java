/*
 * Shows fluid processing recipes in JEI on the shared 176 by 90 reduced background. It has a
 * primary input tank, an optional secondary tank next to it, and an output tank. A 32-pixel crop
 * of the arrow texture points from the inputs to the output. setRecipe registers the fluid slots
 * and draw paints their frames, arrow, title and duration. Both methods test the same Optional for
 * the secondary input, so that tank's slot and frame appear together or not at all.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.recipe.FluidProcessingRecipe;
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
 * JEI recipe category for the {@link FluidProcessingRecipe}.
 *
 * <p>Displays one or two fluid inputs and a fluid output, reusing the reduced machine
 * GUI layout.</p>
 */
public class FluidProcessingRecipeCategory implements IRecipeCategory<FluidProcessingRecipe> {
    /** The JEI recipe type identifying fluid processing recipes. */
    public static final IRecipeType<FluidProcessingRecipe> RECIPE_TYPE = IRecipeType.create(
            "zymex", "fluid_processing", FluidProcessingRecipe.class);

    private static final Identifier BACKGROUND_TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/reduced_base.png");

    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;

    // Segment visible de la flèche (16-47 de la texture), affiché sur 32px.
    private static final int ARROW_LEFT_CROP = 16;
    /**
     * Cropping from u 16 for 32 pixels keeps the head end of the 48-pixel texture. This shorter
     * arrow fits the gap between the secondary tank, which ends at 79, and the output tank at 125.
     */
    private static final int ARROW_DISPLAY_WIDTH = 32;
    // Constantes de rendu du GUI d'origine
    private static final int ARROW_Y = 40;
    private static final int PRIMARY_TANK_X = 35;
    /**
     * This is 59: the 20-pixel tank width plus a 4-pixel gap after the primary tank.
     */
    private static final int SECONDARY_TANK_X = PRIMARY_TANK_X + 24;
    private static final int TANK_Y = 16;
    /**
     * The output frame spans x 125..145 and y 16..68.
     */
    private static final int OUTPUT_TANK_X = 125;
    private static final int TANK_W = 20;
    private static final int TANK_H = 52;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;
    private final IDrawable gaugeOverlay;

    public FluidProcessingRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT)
                .build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.BASIC_FLUID_PROCESSOR.get()));
        // The region starts at ARROW_LEFT_CROP inside a texture declared 48 wide, so only texture
        // columns 16..47 are drawn.
        this.emptyArrow = guiHelper.drawableBuilder(
                        RenderableArrow.EMPTY_ARROW, 
                        ARROW_LEFT_CROP, 0, ARROW_DISPLAY_WIDTH, 8)
                .setTextureSize(48, 8).build();
        IDrawableStatic fullArrow = guiHelper.drawableBuilder(
                        RenderableArrow.FULL_ARROW, 
                        ARROW_LEFT_CROP, 0, ARROW_DISPLAY_WIDTH, 8)
                .setTextureSize(48, 8).build();
        // The animation reveals only the cropped 32 pixels, filling left to right over 200 ticks
        // (10 seconds), regardless of the recipe's time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 200, 
                IDrawableAnimated.StartDirection.LEFT, false);
        // An 18 by 50 cut that covers the inner area of each tank slot.
        this.gaugeOverlay = guiHelper.drawableBuilder(
                        RenderableFluidGauge.GAUGE, 0, 0, 18, 50)
                .setTextureSize(20, 52).build();
    }

    @Override
    public IRecipeType<FluidProcessingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.basic_fluid_processor");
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
    public void setRecipe(IRecipeLayoutBuilder builder, FluidProcessingRecipe recipe, IFocusGroup focuses) {
        // The capacity equals the recipe's own amount, so the gauge always draws full. The slot
        // sits one pixel inside the frame, giving an 18 by 50 area.
        builder.addSlot(RecipeIngredientRole.INPUT, PRIMARY_TANK_X + 1, TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getPrimaryFluidInput())
                .setFluidRenderer(recipe.getPrimaryFluidInput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);

        // A slot is added only for a present secondary fluid; otherwise the space at x 59 stays
        // empty in both the slot layout and the frames.
        recipe.getSecondaryFluidInput().ifPresent(secondary ->
                builder.addSlot(RecipeIngredientRole.INPUT, SECONDARY_TANK_X + 1, TANK_Y + 1)
                        .add(NeoForgeTypes.FLUID_STACK, secondary)
                        .setFluidRenderer(secondary.getAmount(), false, TANK_W - 2, TANK_H - 2)
                        .setOverlay(gaugeOverlay, 0, 0));

        // The output uses the same full-gauge rule, sized to the produced amount.
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_TANK_X + 1, TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getFluidOutput())
                .setFluidRenderer(recipe.getFluidOutput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);
    }

    @Override
    public void draw(FluidProcessingRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // The background comes first so every frame and the arrow paint over it.
        background.draw(guiGraphics);
        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableFluidGauge.INPUT, 2, 2,
                PRIMARY_TANK_X, TANK_Y, TANK_W, TANK_H);

        // Mirrors the Optional check in setRecipe, so no empty frame is drawn without its slot.
        if (recipe.getSecondaryFluidInput().isPresent()) {
            GuiUtils.renderExtendedTexture(guiGraphics,
                    RenderableFluidGauge.INPUT, 2, 2,
                    SECONDARY_TANK_X, TANK_Y, TANK_W, TANK_H);
        }

        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableFluidGauge.OUTPUT, 2, 2,
                OUTPUT_TANK_X, TANK_Y, TANK_W, TANK_H);

        // The 32-pixel arrow spans 86..118, leaving a 7-pixel gap on each side between the
        // secondary frame end at 79 and the output frame at 125.
        emptyArrow.draw(guiGraphics, 86, ARROW_Y);
        progressArrow.draw(guiGraphics, 86, ARROW_Y);

        Font font = Minecraft.getInstance().font;
        Component title = Component.translatable("screen.zymex.basic_fluid_processor_title");
        int titleWidth = font.width(title);
        // Centred on x 88 in float arithmetic, half of the panel width.
        GuiUtils.drawString(guiGraphics, font, title, 88f - (float) titleWidth / 2, 8, 0xFF404040, false);

        // Treats the time as ticks at 20 per second; integer division truncates, so 39 ticks shows
        // "1s".
        int seconds = recipe.getProcessingTime() / 20;
        Component time = Component.literal(seconds + "s");
        int timeWidth = font.width(time);
        // Drawn at y 70, just under the tanks that end at 68, and centred with integer arithmetic.
        guiGraphics.text(font, time, 88 - timeWidth / 2, 70, 0xFF808080, false);
    }
}
