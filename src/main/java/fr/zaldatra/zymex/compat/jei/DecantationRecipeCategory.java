/*
 * Shows decantation recipes in JEI as a fixed 176 by 90 panel built on the reduced machine
 * background. The constructor builds every drawable once. setRecipe registers the fluid input tank
 * and the item output slot with JEI, and draw paints the frames, arrow, title and duration around
 * those slots. Each slot position in setRecipe is paired with a frame that draw places one pixel
 * up and to the left, so the two methods must be changed together.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.recipe.DecantationRecipe;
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
 * JEI recipe category for the {@link DecantationRecipe}.
 *
 * <p>Displays a recipe with a single fluid input and a single item output, reusing the
 * reduced machine GUI layout.</p>
 */
public class DecantationRecipeCategory implements IRecipeCategory<DecantationRecipe> {
    /** The JEI recipe type identifying decantation recipes. */
    public static final IRecipeType<DecantationRecipe> RECIPE_TYPE = IRecipeType.create(
            "zymex", "decantation", DecantationRecipe.class);

    /**
     * The texture is declared as exactly WIDTH by HEIGHT, so the region from 0,0 of that size maps
     * the whole image onto the panel.
     */
    private static final Identifier BACKGROUND_TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/reduced_base.png");

    /**
     * getWidth and getHeight report these values to JEI, and they also size the background region,
     * so both stay in step.
     */
    private static final int WIDTH = 176;
    private static final int HEIGHT = 90;

    // Constantes de rendu du GUI d'origine
    private static final int ARROW_Y = 40;
    /**
     * The tank frame covers 35..55 by 16..68; the fluid slot sits one pixel inside it, at 36,17
     * with an 18 by 50 area, which matches the gauge overlay region.
     */
    private static final int TANK_X = 35;
    private static final int TANK_Y = 16;
    private static final int TANK_W = 20;
    private static final int TANK_H = 52;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic emptyArrow;
    /**
     * The full arrow wrapped in a 200-tick animation. At 20 ticks per second it fills once every
     * 10 seconds, whatever the recipe's own processing time is.
     */
    private final IDrawableAnimated progressArrow;
    /**
     * Takes the top-left 18 by 50 of a texture declared as 20 by 52, so it matches the inner fluid
     * area rather than the whole frame.
     */
    private final IDrawable gaugeOverlay;

    public DecantationRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT)
                .build();
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.BIO_DECENTER.get()));
        this.emptyArrow = guiHelper.drawableBuilder(
                        RenderableArrow.EMPTY_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        IDrawableStatic fullArrow = guiHelper.drawableBuilder(
                        RenderableArrow.FULL_ARROW, 0, 0, 48, 8)
                .setTextureSize(48, 8).build();
        // A StartDirection of LEFT with inverted false makes the arrow grow left to right and
        // restart when full.
        this.progressArrow = guiHelper.createAnimatedDrawable(fullArrow, 200, 
                IDrawableAnimated.StartDirection.LEFT, false);
        this.gaugeOverlay = guiHelper.drawableBuilder(
                        RenderableFluidGauge.GAUGE, 0, 0, 18, 50)
                .setTextureSize(20, 52).build();
    }

    @Override
    public IRecipeType<DecantationRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.bio_decenter");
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
    public void setRecipe(IRecipeLayoutBuilder builder, DecantationRecipe recipe, IFocusGroup focuses) {
        // The gauge capacity is the recipe's own amount, so the tank always draws full; a 250 mB
        // input fills all 50 pixels. The overlay is drawn at the slot origin, over the fluid.
        builder.addSlot(RecipeIngredientRole.INPUT, TANK_X + 1, TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, recipe.getFluidInput())
                .setFluidRenderer(recipe.getFluidInput().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);

        // The 16-pixel item sits inside the 18 by 18 frame drawn at 112,35 in draw (ARROW_Y - 5).
        builder.addSlot(RecipeIngredientRole.OUTPUT, 113, 36)
                .add(recipe.getOutput());
    }

    @Override
    public void draw(DecantationRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // The background must be drawn first, because the frames and text that follow paint over
        // it.
        background.draw(guiGraphics);
        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableFluidGauge.INPUT, 2, 2,
                TANK_X, TANK_Y, TANK_W, TANK_H);
        
        // Afficher l'emplacement de sortie (utiliser SlotType.NORMAL) — décalage X−1 Y−1
        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableSlot.SlotType.NORMAL.getResource(),
                2, 2, 112, ARROW_Y - 5, 18, 18);

        // The empty arrow goes first and the animated one over it at the same spot, so the filled
        // part covers the outline. The 48-pixel arrow spans 62..110, just short of the output
        // frame at 112.
        emptyArrow.draw(guiGraphics, 62, ARROW_Y);
        progressArrow.draw(guiGraphics, 62, ARROW_Y);

        Font font = Minecraft.getInstance().font;
        Component title = Component.translatable("screen.zymex.bio_decenter_title");
        int titleWidth = font.width(title);
        // Centred on x 88, half of the 176-pixel width; a 60-pixel title starts at 58.
        GuiUtils.drawString(guiGraphics, font, title, 88f - titleWidth / 2f, 8, 0xFF404040, false);

        // Treats the time as game ticks at 20 per second, with integer division truncating, so 30
        // ticks shows "1s" and 10 ticks shows "0s".
        int seconds = recipe.getProcessingTime() / 20;
        Component time = Component.literal(seconds + "s");
        int timeWidth = font.width(time);
        // Centred with integer arithmetic at y 55, below the arrow and between the tank and the
        // output slot.
        guiGraphics.text(font, time, 88 - timeWidth / 2, 55, 0xFF808080, false);
    }
}
