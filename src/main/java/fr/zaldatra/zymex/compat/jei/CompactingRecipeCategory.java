/*
 * Lays out one Organic Compactor recipe for JEI as one input slot, one output slot, an animated
 * arrow between them and a processing-time label. The constructor builds the drawables once.
 * setRecipe places the input alternatives from getInput and the output stack, and draw paints the
 * background, both slot frames, the arrow, the title and the time. Each slot position in setRecipe
 * is its frame corner in draw plus one, so the two methods have to be changed together.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableSlot.SlotType;
import fr.zaldatra.zymex.machine.recipe.CompactingRecipe;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.util.GuiUtils;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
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
 * JEI recipe category for the Organic Compactor.
 *
 * <pre>
 * ┌──────────────────────────────────┐
 * │         Organic Compactor        │
 * │                                  │
 * │        [input]  ════>═══ [out]   │
 * │             10s                  │
 * └──────────────────────────────────┘
 * </pre>
 */
public class CompactingRecipeCategory implements IRecipeCategory<CompactingRecipe> {

    /**
     * Identifier zymex:compacting that links CompactingRecipe entries to this category through
     * getRecipeType.
     */
    public static final IRecipeType<CompactingRecipe> RECIPE_TYPE =
            IRecipeType.create("zymex", "compacting", CompactingRecipe.class);

    /**
     * The texture size is set equal to the region read, so this shared image is stretched to
     * 176x83.
     */
    private static final Identifier BACKGROUND_TEXTURE =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/reduced_base.png");
    private static final int WIDTH = 176;
    private static final int HEIGHT = 83;

    /** Arrow Y position. */
    private static final int ARROW_Y = 40;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;

    public CompactingRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.ORGANIC_COMPACTOR.get()));

        // Full 48px arrow, source UV at (0, 0).
        this.emptyArrow = guiHelper.drawableBuilder(RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();

        var fullArrow = guiHelper.drawableBuilder(RenderableArrow.FULL_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        // The fill grows from the left over a fixed 160-tick cycle, which does not follow the
        // recipe's processing time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 160,
                IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public IRecipeType<CompactingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.organic_compactor");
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
    public void setRecipe(IRecipeLayoutBuilder builder, CompactingRecipe recipe,
                          IFocusGroup focuses) {
        // Machine positions + 1 (interior of 18x18 slot with 1px border).
        // Input: (35, 35) → slot interior (36, 36).
        var input = builder.addSlot(RecipeIngredientRole.INPUT, 35 + 1, 35 + 1);
        // Each item matching the input becomes one alternative, sized to getInputCount, so a count
        // of 9 shows stacks of 9.
        recipe.getInput().items()
                .map(holder -> new ItemStack(holder, recipe.getInputCount()))
                .forEach(input::add);

        // Output: (120, 35) → slot interior (121, 36).
        builder.addSlot(RecipeIngredientRole.OUTPUT, 120 + 1, 35 + 1)
                .add(recipe.getOutput());
    }

    @Override
    public void draw(CompactingRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);

        // ── Slots ──
        GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                2, 2, 35, 35, 18, 18); // input
        // The frame corners at (35, 35) and (120, 35) are the slot positions in setRecipe minus
        // one.
        GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                2, 2, 120, 35, 18, 18); // output

        // ── Arrow ──
        emptyArrow.draw(guiGraphics, 62, ARROW_Y);
        // The 48 px arrow spans x 62..110, between the input frame, which ends at 53, and the
        // output frame at 120. Its y range 40..48 centres on the slots' middle at y 44.
        progressArrow.draw(guiGraphics, 62, ARROW_Y);

        // ── Title and processing time ──
        Font font = Minecraft.getInstance().font;

        Component title = Component.translatable("screen.zymex.organic_compactor_title");
        // The title is centred on x = 88, half of WIDTH, at y 8, using a float half-width.
        GuiUtils.drawString(guiGraphics, font, title,
                88 - font.width(title) / 2f, 8, 0xFF404040, false);

        // The processing time is in ticks and is divided by 20 with integer division, so 90 ticks
        // shows "4s" and anything under 20 shows "0s".
        Component time = Component.literal(recipe.getProcessingTime() / 20 + "s");
        // The label sits at a fixed y 52, just under the arrow's bottom edge at 48, in the gap
        // between the two slot frames.
        guiGraphics.text(font, time,
                88 - font.width(time) / 2, 52, 0xFF808080, false);
    }
}
