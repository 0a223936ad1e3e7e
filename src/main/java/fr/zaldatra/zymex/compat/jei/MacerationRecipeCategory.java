/*
 * Shows a maceration recipe in JEI as an item input and an enzyme input on the left, an animated
 * arrow, a fluid output gauge on the right, and the processing time underneath. The constructor
 * builds every drawable once, and both methods reuse them. setRecipe places the slots that JEI
 * fills, and draw paints the frames, arrow and text around those slots on every frame. The slot
 * and tank coordinates in setRecipe sit one pixel inside the frames that draw paints, so moving
 * either one means moving both.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.recipe.MacerationRecipe;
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
 * JEI recipe category for the Bio-Macerator.
 * Displays input item + enzyme → output fluid + duration.
 */
public class MacerationRecipeCategory implements IRecipeCategory<MacerationRecipe> {

    /**
     * Pairs the id zymex:maceration with MacerationRecipe, which lets JEI route recipes of that
     * class to this category.
     */
    public static final IRecipeType<MacerationRecipe> RECIPE_TYPE = IRecipeType.create(
            "zymex", "maceration", MacerationRecipe.class);

    // reduced_base.png texture, 176x90
    private static final Identifier BACKGROUND_TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/reduced_base.png");

    /**
     * Category size in pixels. Half of WIDTH, 88, is the x coordinate that the title and time text
     * are centred on.
     */
    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;
    private static final int ARROW_Y = 40;
    private static final int INFO_Y = 68;
    /**
     * Outer bounds of the output gauge frame. The fluid slot starts one pixel inside at (121, 17)
     * and is TANK_W - 2 by TANK_H - 2, which is 18 by 50.
     */
    private static final int TANK_X = 120;
    private static final int TANK_Y = 16;
    private static final int TANK_W = 20;
    private static final int TANK_H = 52;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;
    private final IDrawable gaugeOverlay;

    public MacerationRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT).setTextureSize(WIDTH, HEIGHT).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModItems.BIO_MACERATOR.get()));
        this.emptyArrow = guiHelper.drawableBuilder(RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8).setTextureSize(48, 8).build();
        IDrawableStatic fullArrow = guiHelper.drawableBuilder(RenderableArrow.FULL_ARROW, 0, 0, 48, 8).setTextureSize(48, 8).build();
        // The full arrow is revealed from the left over a fixed 120-tick cycle, six seconds at 20
        // ticks per second, whatever the recipe's processing time is.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 120, IDrawableAnimated.StartDirection.LEFT, false);
        // Takes an 18 by 50 region from the top-left of a texture declared as 20 by 52, so it
        // exactly covers the fluid area of the tank slot.
        this.gaugeOverlay = guiHelper.drawableBuilder(RenderableFluidGauge.GAUGE, 0, 0, 18, 50).setTextureSize(20, 52).build();
    }

    @Override
    public IRecipeType<MacerationRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.bio_macerator");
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
     * The item slots at (36, 25) and (36, 49) are each one pixel right and down of the 18-pixel
     * frames that draw paints at (35, 24) and (35, 48), so the 16-pixel items sit inside the
     * borders. The tank uses the output amount as its own capacity, so the gauge is always drawn
     * full: for example, 250 mB out of a 250 mB capacity.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MacerationRecipe recipe, IFocusGroup focuses) {
        // Input slot (solid item) — matches RenderableSlot render position (35, 24)
        IRecipeSlotBuilder inputSlot = builder.addSlot(RecipeIngredientRole.INPUT, 36, 25);
        // Each item the ingredient accepts becomes one stack of the required count, so a count of
        // 4 shows every alternative as a stack of 4, and JEI cycles through them in the slot.
        recipe.getIngredient().items().map(h -> new ItemStack(h, recipe.getInputCount()))
                .forEach(inputSlot::add);

        // Enzyme input slot (second slot, below the input)
        IRecipeSlotBuilder enzymeSlot = builder.addSlot(RecipeIngredientRole.INPUT, 36, 49);
        recipe.getEnzymeIngredient().items().map(h -> new ItemStack(h, recipe.getEnzymeCount()))
                .forEach(enzymeSlot::add);

        // Output tank (fluid)
        builder.addSlot(RecipeIngredientRole.OUTPUT, TANK_X + 1, TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getFluidOutput())
                .setFluidRenderer(recipe.getFluidOutput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);
    }

    /**
     * The background is painted first because each later call draws over it. Only frames, the
     * arrow and text are painted here, because JEI renders the slot contents itself.
     */
    @Override
    public void draw(MacerationRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // Draw background
        background.draw(guiGraphics);

        // Draw slots
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableSlot.SlotType.NORMAL.getResource(), 2, 2, 35, 24, 18, 18);
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableSlot.SlotType.NORMAL.getResource(), 2, 2, 35, 48, 18, 18);

        // Draw fluid gauge frame
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableFluidGauge.OUTPUT, 2, 2, TANK_X, TANK_Y, TANK_W, TANK_H);

        // Draw progress arrow
        emptyArrow.draw(guiGraphics, 62, ARROW_Y);
        // Drawn after the empty arrow at the same position, so its growing filled part covers the
        // empty one.
        progressArrow.draw(guiGraphics, 62, ARROW_Y);

        // Draw global title at top center
        Font font = Minecraft.getInstance().font;
        Component title = Component.translatable("screen.zymex.bio_macerator_title");
        // Float halving centres the title on x = 88. For example, a title 60 pixels wide starts at
        // x = 58.
        GuiUtils.drawString(guiGraphics, font, title, 88 - font.width(title) / 2f, 8, 0xFF404040, false);

        // Draw processing time info
        Component timeInfo = Component.literal(recipe.getProcessingTime() / 20 + "s");
        // The tick count is divided by 20 with integer division before "s" is appended, so 200
        // ticks reads "10s" and 30 ticks reads "1s". The text is centred with integer halving.
        guiGraphics.text(font, timeInfo, 88 - font.width(timeInfo) / 2, INFO_Y, 0xFF808080, false);
    }
}
