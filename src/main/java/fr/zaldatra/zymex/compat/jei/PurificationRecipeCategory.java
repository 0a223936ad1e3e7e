/*
 * Shows a purification recipe in JEI: an input fluid tank at the far left, an item input, an
 * animated arrow, an item output, and the processing time below. The constructor builds the
 * drawables once. setRecipe registers three JEI slots (two inputs and one output), and draw paints
 * the frames, the tank border, the arrow and the text on every frame. The tank constants are used
 * by both methods, which keeps the fluid area aligned with its frame.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.recipe.PurificationRecipe;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.util.GuiUtils;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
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
 * JEI recipe category for the Enzyme Purifier.
 * Displays input item + input fluid → output item + duration.
 */
public class PurificationRecipeCategory implements IRecipeCategory<PurificationRecipe> {

    /**
     * Pairs the id zymex:purification with PurificationRecipe, so JEI sends recipes of that class
     * to this category.
     */
    public static final IRecipeType<PurificationRecipe> RECIPE_TYPE = IRecipeType.create(
            "zymex", "purification", PurificationRecipe.class);

    // reduced_base.png texture
    private static final Identifier BACKGROUND_TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/reduced_base.png");

    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;
    private static final int ARROW_Y = 40;
    /**
     * The time text's y position, below the item slots and the arrow.
     */
    private static final int INFO_Y = 56;
    /**
     * The tank frame spans x 35 to 54 and y 16 to 67. The fluid slot starts one pixel inside at
     * (36, 17) and is 18 by 50.
     */
    private static final int TANK_X = 35;
    private static final int TANK_Y = 16;
    private static final int TANK_W = 20;
    private static final int TANK_H = 52;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;
    private final IDrawable gaugeOverlay;

    public PurificationRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT).setTextureSize(WIDTH, HEIGHT).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModItems.ENZYME_PURIFIER.get()));
        this.emptyArrow = guiHelper.drawableBuilder(RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8).setTextureSize(48, 8).build();
        IDrawableStatic fullArrow = guiHelper.drawableBuilder(RenderableArrow.FULL_ARROW, 0, 0, 48, 8).setTextureSize(48, 8).build();
        // A fixed 150-tick cycle, seven and a half seconds, that does not depend on the recipe's
        // processing time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 150, IDrawableAnimated.StartDirection.LEFT, false);
        // An 18 by 50 region of a texture declared as 20 by 52, sized to cover the fluid area of
        // the tank slot exactly.
        this.gaugeOverlay = guiHelper.drawableBuilder(RenderableFluidGauge.GAUGE, 0, 0, 18, 50).setTextureSize(20, 52).build();
    }

    @Override
    public IRecipeType<PurificationRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.enzyme_purifier");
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

    /**
     * The item slots at (63, 37) and (117, 37) are one pixel inside the frames painted at (62, 36)
     * and (116, 36). The tank uses the input fluid amount as its capacity, so it always renders
     * full: for example, 1000 mB out of a 1000 mB capacity.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, PurificationRecipe recipe, IFocusGroup focuses) {
        // Item input slot — left of the arrow
        IRecipeSlotBuilder inputSlot = builder.addSlot(RecipeIngredientRole.INPUT, 63, 37);
        // Each item the input accepts becomes one stack of the required count, and JEI cycles
        // through these alternatives in the slot.
        recipe.getInput().items().map(h -> new ItemStack(h, recipe.getInputCount()))
                .forEach(inputSlot::add);

        // Fluid input tank — on the left side
        builder.addSlot(RecipeIngredientRole.INPUT, TANK_X + 1, TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getFluidInput())
                .setFluidRenderer(recipe.getFluidInput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);

        // Output slot — right of the arrow
        builder.addSlot(RecipeIngredientRole.OUTPUT, 117, 37)
                .add(recipe.getOutput());
    }

    /**
     * The background is painted first so that the later frames, gauge border, arrow and text
     * appear over it. JEI renders the slot contents itself.
     */
    @Override
    public void draw(PurificationRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // Draw background
        background.draw(guiGraphics);

        // Draw slots
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableSlot.SlotType.NORMAL.getResource(), 2, 2, 62, 36, 18, 18);
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableSlot.SlotType.NORMAL.getResource(), 2, 2, 116, 36, 18, 18);

        // Draw fluid gauge frame
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableFluidGauge.INPUT, 2, 2, TANK_X, TANK_Y, TANK_W, TANK_H);

        // Draw progress arrow
        emptyArrow.draw(guiGraphics, 86, ARROW_Y);
        // Drawn after the empty arrow at x = 86, so the filled part grows over it from the left.
        progressArrow.draw(guiGraphics, 86, ARROW_Y);

        // Draw global title at top center
        Font font = Minecraft.getInstance().font;
        Component title = Component.translatable("screen.zymex.enzyme_purifier_title");
        // The title's width is halved as a float and subtracted from x = 88, so a title 40 pixels
        // wide starts at x = 68.
        GuiUtils.drawString(guiGraphics, font, title, 88 - font.width(title) / 2f, 8, 0xFF404040, false);

        // Draw processing time info — centered for 176px width
        Component timeInfo = Component.literal(recipe.getProcessingTime() / 20 + "s");
        // Integer division turns ticks into whole seconds, so 310 ticks reads "15s". The text is
        // centred with integer halving on x = 88.
        guiGraphics.text(font, timeInfo, 88 - font.width(timeInfo) / 2, INFO_Y, 0xFF808080, false);
    }
}
