/*
 * Lays out one bio-generator fuel for JEI as a fluid slot inside a gauge frame, an empty fire
 * indicator, a centred title and two lines of energy figures. The constructor builds every
 * drawable once from the IGuiHelper and keeps them in final fields, and each draw call reuses
 * them. JEI calls setRecipe to place the fluid slot from the record's fluid stack, and draw to
 * paint the background, gauge frame, indicator and text. The record's fePerTick and fePerMb values
 * are used only by that text.
 */
package fr.zaldatra.zymex.compat.jei;

import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.util.GuiUtils;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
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

public class BioGeneratorFuelCategory implements IRecipeCategory<BioGeneratorFuel> {

    /**
     * Identifier zymex:bio_generator_fuel that links BioGeneratorFuel entries to this category;
     * getRecipeType hands it to JEI.
     */
    public static final IRecipeType<BioGeneratorFuel> RECIPE_TYPE =
            IRecipeType.create("zymex", "bio_generator_fuel",
                    BioGeneratorFuel.class);

    /**
     * The constructor sets this image's texture size equal to the region it reads, so the whole
     * image is stretched over the 176x80 category area.
     */
    private static final Identifier BACKGROUND_TEXTURE =
            Identifier.fromNamespaceAndPath("zymex",
                    "textures/gui/reduced_base.png");
    /**
     * The width is also what fixes the centre line x = 88 that draw uses for the title.
     */
    private static final int WIDTH = 176;
    private static final int HEIGHT = 80;

    /** Tank X position in the category area. */
    private static final int TANK_X = 35;
    /** Tank Y position in the category area. */
    private static final int TANK_Y = 14;
    /** Tank width / height, including the gauge border. */
    private static final int TANK_W = 20;
    private static final int TANK_H = 52;

    /** Background texture for the empty lit-progress indicator. */
    private static final Identifier LIT_PROGRESS_BG =
            Identifier.fromNamespaceAndPath("zymex",
                    "textures/gui/lit_progress_bg.png");
    /** Vanilla furnace lit-progress sprite. */
    private static final Identifier LIT_PROGRESS_SPRITE =
            Identifier.withDefaultNamespace(
                    "container/furnace/lit_progress");

    /**
     * All four drawables are built once in the constructor and shared by every draw call.
     */
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableStatic fireBg;
    private final IDrawable gaugeOverlay;

    public BioGeneratorFuelCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.drawableBuilder(BACKGROUND_TEXTURE, 0, 0, WIDTH, HEIGHT)
                .setTextureSize(WIDTH, HEIGHT).build();
        // The icon is the bio-generator item stack, and ModItems.BIO_GENERATOR.get() is resolved
        // when the category is constructed.
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModItems.BIO_GENERATOR.get()));
        // The whole 14x14 image is drawn as a static, unfilled fire indicator.
        this.fireBg = guiHelper.drawableBuilder(LIT_PROGRESS_BG, 0, 0, 14, 14)
                .setTextureSize(14, 14).build();
        // Reads the top-left 18x50 of the 20x52 gauge texture, so it matches the fluid area set in
        // setRecipe (TANK_W - 2 by TANK_H - 2) and lies over it at offset 0,0.
        this.gaugeOverlay = guiHelper.drawableBuilder(
                        RenderableFluidGauge.GAUGE, 0, 0, 18, 50)
                .setTextureSize(20, 52).build();
    }

    @Override
    public IRecipeType<BioGeneratorFuel> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("container.zymex.bio_generator");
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
     * The slot lands at (36, 15) with an 18x50 fluid area. The capacity passed is the fuel's own
     * amount, so the gauge shows full whatever the stack size; 100 mB over a capacity of 100 mB
     * fills it.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BioGeneratorFuel fuel, IFocusGroup focuses) {
        // Fluid slot sits 1px inside the gauge border.
        builder.addSlot(RecipeIngredientRole.INPUT, TANK_X + 1, TANK_Y + 1)
                .add(NeoForgeTypes.FLUID_STACK, fuel.fuel())
                .setFluidRenderer(fuel.fuel().getAmount(), false, TANK_W - 2, TANK_H - 2)
                .setOverlay(gaugeOverlay, 0, 0);
    }

    @Override
    public void draw(BioGeneratorFuel fuel, IRecipeSlotsView recipeSlotsView,
                     GuiGraphicsExtractor guiGraphics, double mouseX, double mouseY) {
        // The background is painted first so that the frame, indicator and text land on top of it.
        background.draw(guiGraphics);

        // ── Fluid gauge frame ───────────────────────────────────────────────
        GuiUtils.renderExtendedTexture(guiGraphics,
                RenderableFluidGauge.INPUT,
                2, 2,
                TANK_X, TANK_Y,
                TANK_W, TANK_H);

        // ── Empty fire progress background ──────────────────────────────────
        int fireX = 72;
        int fireY = 33;
        // The indicator covers x 72..86 and y 33..47, to the right of the tank, which spans x
        // 35..55.
        fireBg.draw(guiGraphics, fireX, fireY);

        Font font = Minecraft.getInstance().font;

        // ── Title ────────────────────────────────────────────────────────────
        Component title = Component.translatable("screen.zymex.bio_generator_title");
        // The title is centred on x = 88, half of WIDTH, so a title 60 px wide starts at 58. The
        // float x keeps the half pixel when the width is odd.
        GuiUtils.drawString(guiGraphics, font, title,
                88 - font.width(title) / 2f, 4, 0xFF404040, false);

        // ── Energy info ──────────────────────────────────────────────────────
        int textX = fireX + 14 + 8; // 8px right of fire bar
        // textX works out to 72 + 14 + 8 = 94. The first line sits at y 31, two pixels above the
        // indicator's top, and the second 12 px lower at 43, so the pair spans the 14 px
        // indicator.
        int textY = fireY - 2;
        // Section-sign codes colour the text and reset it, so the 0xFFFFFFFF colour argument is
        // overridden.
        Component feTick = Component.literal("§a" + fuel.fePerTick() + " FE/t§r");
        // The generation rate, e.g. fePerTick 40, renders in green as "40 FE/t".
        guiGraphics.text(font, feTick, textX, textY, 0xFFFFFFFF, false);

        // The energy yield per millibucket is drawn in grey, one line below the rate.
        Component fePerMb = Component.literal("§7" + fuel.fePerMb() + " FE/mB§r");
        guiGraphics.text(font, fePerMb, textX, textY + 12, 0xFFFFFFFF, false);
    }
}
