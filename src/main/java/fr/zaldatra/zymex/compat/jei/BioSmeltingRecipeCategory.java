/*
 * Lays out one Bio-Smelter recipe for JEI as a primary input slot, an optional secondary input
 * slot below it, an output slot, an animated arrow and a processing-time label. The constructor
 * builds the drawables once. setRecipe reads the ingredients, counts and output from the
 * BioSmeltingRecipe, and draw paints the background, slot frames, arrow, title and time. Each slot
 * position in setRecipe is its frame corner in draw plus one, so the two methods have to be
 * changed together.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableSlot.SlotType;
import fr.zaldatra.zymex.machine.recipe.BioSmeltingRecipe;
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
 * JEI recipe category for the Bio-Smelter.
 *
 * <pre>
 * ┌──────────────────────────────────┐
 * │          Bio-Smelter             │
 * │                                  │
 * │  [primary]  ══════>════  [out]   │
 * │            [+ secondary]         │
 * │                                  │
 * │              10s                 │
 * └──────────────────────────────────┘
 * </pre>
 */
public class BioSmeltingRecipeCategory implements IRecipeCategory<BioSmeltingRecipe> {

    /**
     * Identifier zymex:bio_smelting that links BioSmeltingRecipe entries to this category through
     * getRecipeType.
     */
    public static final IRecipeType<BioSmeltingRecipe> RECIPE_TYPE =
            IRecipeType.create("zymex", "bio_smelting", BioSmeltingRecipe.class);

    /**
     * The texture size is set equal to the region read, so this shared image is stretched to
     * 176x90 here.
     */
    private static final Identifier BACKGROUND_TEXTURE =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/reduced_base.png");
    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;

    /** Arrow Y position. */
    private static final int ARROW_Y = 40;
    /** Processing time text Y. */
    private static final int INFO_Y = 70;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;

    public BioSmeltingRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.BIO_SMELTER.get()));

        // The grey 48x8 arrow is drawn under the animated one and acts as its unfilled track.
        this.emptyArrow = guiHelper.drawableBuilder(RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        var fullArrow = guiHelper.drawableBuilder(RenderableArrow.FULL_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        // Reveals the full arrow from the left over a fixed 100-tick cycle and then restarts. The
        // cycle does not follow the recipe's processing time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 100,
                IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public IRecipeType<BioSmeltingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.bio_smelter");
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
    public void setRecipe(IRecipeLayoutBuilder builder, BioSmeltingRecipe recipe, IFocusGroup focuses) {
        // Slot positions sit 1px inside the 18x18 slot textures.
        // Primary input at (36, 27), secondary at (36, 51), output at (121, 36).

        var primary = builder.addSlot(RecipeIngredientRole.INPUT, 35 + 1, 26 + 1);
        // Each item matching the primary ingredient becomes one alternative in the slot, and JEI
        // cycles through them. Each stack is sized to the recipe's input count, so a count of 4
        // shows stacks of 4.
        recipe.getIngredient().items()
                .map(holder -> new ItemStack(holder, recipe.getInputCount()))
                .forEach(primary::add);

        // The secondary slot is added only when the recipe has a secondary ingredient. draw paints
        // its frame in every case, so the frame stays empty for recipes without one.
        if (recipe.getSecondaryIngredient().isPresent()) {
            var secondary = builder.addSlot(RecipeIngredientRole.INPUT, 35 + 1, 50 + 1);
            // Secondary alternatives are sized by getSecondaryCount, not by the primary count.
            recipe.getSecondaryIngredient().get().items()
                    .map(holder -> new ItemStack(holder, recipe.getSecondaryCount()))
                    .forEach(secondary::add);
        }

        builder.addSlot(RecipeIngredientRole.OUTPUT, 120 + 1, 35 + 1)
                .add(recipe.getOutput());
    }

    @Override
    public void draw(BioSmeltingRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // ── Base background ──
        background.draw(guiGraphics);

        // ── Slots ──
        GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                2, 2, 35, 26, 18, 18); // primary
        // Each frame's corner is its setRecipe slot position minus one; for example, the secondary
        // slot at (36, 51) gets its frame at (35, 50).
        GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                2, 2, 35, 50, 18, 18); // secondary
        GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                2, 2, 120, 35, 18, 18); // output

        // ── Arrow ──
        emptyArrow.draw(guiGraphics, 62, ARROW_Y);
        // This is drawn after the empty arrow at the same point so the growing fill covers the
        // track. The 48 px arrow spans x 62..110, between the primary frame, which ends at 53, and
        // the output frame at 120.
        progressArrow.draw(guiGraphics, 62, ARROW_Y);

        // ── Title and processing time ──
        Font font = Minecraft.getInstance().font;

        Component title = Component.translatable("screen.zymex.bio_smelter_title");
        // The title is centred on x = 88, half of WIDTH, at y 8, using a float half-width.
        GuiUtils.drawString(guiGraphics, font, title,
                88 - font.width(title) / 2f, 8, 0xFF404040, false);

        // The processing time is in ticks and is divided by 20 with integer division. So 200 ticks
        // shows "10s", 150 shows "7s", and anything under 20 shows "0s".
        Component time = Component.literal(recipe.getProcessingTime() / 20 + "s");
        // This uses an integer half-width, so with an odd text width the label sits half a pixel
        // left of the true centre.
        guiGraphics.text(font, time,
                88 - font.width(time) / 2, INFO_Y, 0xFF808080, false);
    }
}
