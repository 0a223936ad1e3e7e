/*
 * Shows a processing recipe in JEI as one item input on the left, an item output on the right, an
 * animated arrow between them and the processing time beneath. The constructor creates the
 * drawables once. setRecipe registers the two JEI slots, and draw paints their frames, the arrow
 * and the text on every frame. Slot and frame positions are written as literals in both methods,
 * so a layout change has to be made in both places.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.recipe.ProcessingRecipe;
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
 * JEI recipe category for the Anaerobic Digester.
 * Displays input item → output item + duration.
 */
public class ProcessingRecipeCategory implements IRecipeCategory<ProcessingRecipe> {

    /**
     * Pairs the id zymex:processing with ProcessingRecipe, which is how JEI matches recipes of
     * that class to this category.
     */
    public static final IRecipeType<ProcessingRecipe> RECIPE_TYPE = IRecipeType.create(
            "zymex", "processing", ProcessingRecipe.class);

    // reduced_base.png texture
    private static final Identifier BACKGROUND_TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/reduced_base.png");

    private static final int WIDTH = 176;
    /**
     * Height is 83 pixels, because there is a single row of slots plus the time text at y = 52.
     */
    private static final int HEIGHT = 83;
    /**
     * The arrow is 8 pixels tall, so at y = 40 its centre is at 44. That matches the centre of the
     * 16-pixel slots placed at y = 36.
     */
    private static final int ARROW_Y = 40;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    private final IDrawableAnimated progressArrow;

    public ProcessingRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT).setTextureSize(WIDTH, HEIGHT).build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ModItems.ANAEROBIC_DIGESTER.get()));
        this.emptyArrow = guiHelper.drawableBuilder(RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8).setTextureSize(48, 8).build();
        IDrawableStatic fullArrow = guiHelper.drawableBuilder(RenderableArrow.FULL_ARROW, 0, 0, 48, 8).setTextureSize(48, 8).build();
        // The animation cycle is a fixed 100 ticks, five seconds, and does not depend on the
        // recipe's processing time.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 100, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public IRecipeType<ProcessingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.anaerobic_digester");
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
     * Both slots sit one pixel inside the frames that draw paints at (35, 35) and (120, 35). The
     * output slot shows the recipe's output as given, while the input is expanded below.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ProcessingRecipe recipe, IFocusGroup focuses) {
        // Input slot — left of the arrow, y = ARROW_Y - 4
        IRecipeSlotBuilder inputSlot = builder.addSlot(RecipeIngredientRole.INPUT, 36, 36);
        // Each accepted item becomes a stack of the required input count, for example three items
        // accepted at count 2 give three stacks of 2, and JEI cycles through them.
        recipe.getInput().items().map(h -> new ItemStack(h, recipe.getInputCount()))
                .forEach(inputSlot::add);

        // Output slot — right of the arrow, same y
        builder.addSlot(RecipeIngredientRole.OUTPUT, 121, 36)
                .add(recipe.getOutput());
    }

    /**
     * The background comes first so that the frames, the arrow and the text land on top of it. JEI
     * draws the slot contents itself.
     */
    @Override
    public void draw(ProcessingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // Draw background
        background.draw(guiGraphics);

        // Draw slots (input on the left, output on the right)
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableSlot.SlotType.NORMAL.getResource(), 2, 2, 35, 35, 18, 18);
        GuiUtils.renderExtendedTexture(guiGraphics, RenderableSlot.SlotType.NORMAL.getResource(), 2, 2, 120, 35, 18, 18);

        // Draw progress arrow
        emptyArrow.draw(guiGraphics, 62, ARROW_Y);
        // Painted over the empty arrow at the same spot, so the filled part grows across it from
        // the left.
        progressArrow.draw(guiGraphics, 62, ARROW_Y);

        // Draw global title at top center
        Font font = Minecraft.getInstance().font;
        Component title = Component.translatable("screen.zymex.anaerobic_digester_title");
        // Float halving centres the title on x = 88, which is half of the 176-pixel width.
        GuiUtils.drawString(guiGraphics, font, title, 88 - font.width(title) / 2f, 8, 0xFF404040, false);

        // Draw processing time info
        Component timeInfo = Component.literal(recipe.getProcessingTime() / 20 + "s");
        // Ticks over 20 are truncated by integer division, so 90 ticks shows "4s". The text is
        // centred on x = 88, below the slot row.
        guiGraphics.text(font, timeInfo, 88 - font.width(timeInfo) / 2, 52, 0xFF808080, false);
    }
}
