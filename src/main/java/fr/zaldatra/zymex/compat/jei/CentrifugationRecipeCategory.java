/*
 * Lays out one Bio-Centrifuge recipe for JEI as one input slot, up to four outputs in a 2x2 grid
 * with an orange outline, a cropped animated arrow and a processing-time label. The constructor
 * builds the drawables once. setRecipe places the input alternatives and at most the first four
 * outputs. draw paints the background, all five slot frames, the outline, the arrow and the text.
 * Each slot position in setRecipe is its frame corner in draw plus one, so the two methods have to
 * be changed together.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableSlot.SlotType;
import fr.zaldatra.zymex.machine.recipe.CentrifugationRecipe;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.util.GuiUtils;

import java.util.List;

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
 * JEI recipe category for the Bio-Centrifuge, with textured arrows
 * cropped to their right 32 pixels.
 */
public class CentrifugationRecipeCategory implements IRecipeCategory<CentrifugationRecipe> {

    /**
     * Identifier zymex:centrifugation that links CentrifugationRecipe entries to this category
     * through getRecipeType.
     */
    public static final IRecipeType<CentrifugationRecipe> RECIPE_TYPE =
            IRecipeType.create("zymex", "centrifugation", CentrifugationRecipe.class);

    /**
     * The texture size is set equal to the region read, so this shared image is stretched to
     * 176x90.
     */
    private static final Identifier BACKGROUND_TEXTURE =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/reduced_base.png");
    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;

    /** X offset within the arrow texture; skips the leftmost 16 pixels. */
    private static final int ARROW_LEFT_CROP = 16;
    /** Display width of the cropped arrow. */
    private static final int ARROW_DISPLAY_WIDTH = 32;
    /** Arrow Y position. */
    private static final int ARROW_Y = 40;
    /** Progress info Y. */
    private static final int INFO_Y = 72;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;

    public CentrifugationRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.BIO_CENTRIFUGE.get()));

        // Crop: only the right 32px of the 48px arrow (x=16, width=32).
        this.emptyArrow = guiHelper.drawableBuilder(RenderableArrow.EMPTY_ARROW,
                        ARROW_LEFT_CROP, 0, ARROW_DISPLAY_WIDTH, 8)
                .setTextureSize(48, 8).build();
        // The full arrow uses the same 16-pixel crop as the empty one, so the fill lines up with
        // the track.
        var fullArrow = guiHelper.drawableBuilder(RenderableArrow.FULL_ARROW,
                        ARROW_LEFT_CROP, 0, ARROW_DISPLAY_WIDTH, 8)
                .setTextureSize(48, 8).build();
        // The fill grows from the left over a fixed 160-tick cycle, which does not follow the
        // recipe's processing time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 160,
                IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public IRecipeType<CentrifugationRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.bio_centrifuge");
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
    public void setRecipe(IRecipeLayoutBuilder builder, CentrifugationRecipe recipe, IFocusGroup focuses) {
        // Machine positions + 1 (interior of 18x18 slot with 1px border).
        // Input: (35, 35) → slot interior (36, 36).
        var input = builder.addSlot(RecipeIngredientRole.INPUT, 35 + 1, 35 + 1);
        // Each item matching the ingredient becomes one alternative, sized to getInputCount.
        recipe.getIngredient().items()
                .map(holder -> new ItemStack(holder, recipe.getInputCount()))
                .forEach(input::add);

        // Outputs: 2x2 grid starting at (96, 27). Slot interior = (97, 28).
        List<ItemStack> outputs = recipe.getOutputs();
        // Outputs past the fourth are not shown. Index i maps to column i % 2 and row i / 2, so i
        // = 3 gives column 1, row 1 and the slot (96 + 18 + 1, 27 + 18 + 1) = (115, 46).
        for (int i = 0; i < outputs.size() && i < 4; i++) {
            int col = i % 2;
            int row = i / 2;
            int ix = 96 + col * 18 + 1;
            int iy = 27 + row * 18 + 1;
            builder.addSlot(RecipeIngredientRole.OUTPUT, ix, iy)
                    .add(outputs.get(i));
        }
    }

    @Override
    public void draw(CentrifugationRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);

        // ── Slots ──
        GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                2, 2, 35, 35, 18, 18); // input

        // All four frames are drawn whatever the number of outputs, so a recipe with two outputs
        // leaves the lower row of frames empty.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                GuiUtils.renderExtendedTexture(guiGraphics, SlotType.NORMAL.getResource(),
                        2, 2, 96 + col * 18, 27 + row * 18, 18, 18);
            }
        }

        // ── Outline around the 2x2 output grid ──
        int boxOutX = 95;
        int boxOutY = 26;
        // The grid spans x 96..132 and y 27..63. The outline starts one pixel outside it at (95,
        // 26), and its 38 px size ends one pixel past the far side.
        int boxOutW = 38;  // (18 * 2) + 2
        int boxOutH = 38;
        GuiUtils.drawOutline(guiGraphics, boxOutX, boxOutY, boxOutW, boxOutH, 0xFFE07030);

        // ── Arrow ──
        emptyArrow.draw(guiGraphics, 60 - 2, ARROW_Y);

        // This is drawn over the empty arrow at x 58. The 32 px crop spans x 58..90, between the
        // input frame, which ends at 53, and the outline at 95, and its y range 40..48 centres on
        // the input slot.
        progressArrow.draw(guiGraphics, 60 - 2, ARROW_Y);

        // ── Title and time ──
        Font font = Minecraft.getInstance().font;

        Component title = Component.translatable("screen.zymex.bio_centrifuge_title");
        // The title is centred on x = 88, half of WIDTH, at y 8.
        GuiUtils.drawString(guiGraphics, font, title,
                88 - font.width(title) / 2f, 8, 0xFF404040, false);

        // The processing time is in ticks, and integer division by 20 truncates, so 170 ticks
        // shows "8s".
        Component time = Component.literal(recipe.getProcessingTime() / 20 + "s");
        // The label sits at y 72, below the output grid, which ends at 63, and is centred with an
        // integer half-width.
        guiGraphics.text(font, time,
                88 - font.width(time) / 2, INFO_Y, 0xFF808080, false);
    }
}
