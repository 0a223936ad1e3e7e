// Stand-in for the game's GuiGraphicsExtractor: paints a GUI frame onto a BufferedImage (fills, AWT text, classpath textures, item stacks, the frame's tooltip); a colour with a zero alpha byte paints nothing, as in the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private static final int WHITE = 0xFFFFFFFF;
    /** The colours of the section-sign codes §0 to §f. */
    private static final int[] FORMAT_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    private final BufferedImage image;
    private final Matrix3x2fStack pose = new Matrix3x2fStack();
    private final List<String> texts = new ArrayList<>();
    private final List<String> tooltipTexts = new ArrayList<>();
    private Font tooltipFont;
    private List<Component> tooltip;
    private int tooltipX;
    private int tooltipY;
    private boolean paintingTooltip;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2) + dx();
        int top = Math.min(y1, y2) + dy();
        int right = Math.max(x1, x2) + dx();
        int bottom = Math.max(y1, y2) + dy();
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) blend(x, y, color);
        }
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        int px = x + dx();
        int py = y + dy();
        if (shadow) paintText(font, text, px + 1, py + 1, color, true);
        paintText(font, text, px, py, color, false);
        String plain = Font.stripFormatting(text);
        if (!plain.isBlank() && px < image.getWidth() && py < image.getHeight() && px + font.width(plain) > 0 && py + font.lineHeight > 0) {
            (paintingTooltip ? tooltipTexts : texts).add(plain);
        }
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The pipeline is ignored and every blit alpha-blends, where the game draws with the
        // pipeline it is given.
        paint(texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight, WHITE);
    }

    /** The texture multiplied by an ARGB colour. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        paint(texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight, color);
    }

    /** The region uWidth x vHeight at u, v stretched to width x height. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        paint(texture, x, y, u, v, width, height, uWidth, vHeight, textureWidth, textureHeight, WHITE);
    }

    /** A part of a GUI sprite (textures/gui/sprites/<path>.png) of the given size. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        Identifier texture = sprite.withPath("textures/gui/sprites/" + sprite.getPath() + ".png");
        paint(texture, x, y, u, v, width, height, width, height, spriteWidth, spriteHeight, WHITE);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        setTooltipForNextFrame(font, List.of(text), Optional.empty(), x, y);
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        // The image is ignored here, while the game draws it in the tooltip.
        tooltipFont = font;
        tooltip = lines;
        tooltipX = x;
        tooltipY = y;
    }

    /** Paints an item stack in a 16x16 slot: its item texture if there is one, else a square in a colour of its id; then its count. */
    public void item(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Identifier texture = id.withPath("textures/item/" + id.getPath() + ".png");
        // Only a flat texture or a square is painted, where the game renders the item's model, so
        // blocks look different.
        if (textures().exists(texture)) paint(texture, x, y, 0, 0, 16, 16, 16, 16, 16, 16, WHITE);
        else fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | id.hashCode() & 0xFFFFFF);
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, WHITE, true);
        }
    }

    /** Paints the tooltip set during the frame above all else, as the game does at the end of a frame. */
    public void paintTooltip() {
        if (tooltip == null) return;
        List<Component> lines = tooltip;
        tooltip = null;
        int width = 0;
        for (Component line : lines) width = Math.max(width, tooltipFont.width(line));
        int height = lines.size() * 10 - 2;
        int x = tooltipX + 12;
        int y = Math.max(4, Math.min(tooltipY - 12, image.getHeight() - height - 4));
        if (x + width + 4 > image.getWidth()) x = Math.max(4, tooltipX - 16 - width);
        fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        fill(x - 3, y - 3, x + width + 3, y - 2, 0xFF5000FF);
        fill(x - 3, y + height + 2, x + width + 3, y + height + 3, 0xFF28007F);
        paintingTooltip = true;
        for (int i = 0; i < lines.size(); i++) text(tooltipFont, lines.get(i), x, y + i * 10, WHITE, true);
        paintingTooltip = false;
    }

    /** The visible texts painted so far (labels, counts), in order. */
    public List<String> texts() {
        return texts;
    }

    /** The lines of the painted tooltip. */
    public List<String> tooltipTexts() {
        return tooltipTexts;
    }

    private int dx() {
        // Only the pose's translation is applied; its scale and rotation are ignored, unlike the
        // game.
        return Math.round(pose.m20());
    }

    private int dy() {
        return Math.round(pose.m21());
    }

    private static TextureManager textures() {
        return Minecraft.getInstance().getTextureManager();
    }

    private void paint(Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        if (width <= 0 || height <= 0 || color >>> 24 == 0) return;
        BufferedImage source = textures().getTexture(texture).getTexture().image();
        // UVs are fractions of the texture size the caller gives, as on the GPU, so a larger image is sampled in scale.
        double scaleX = source.getWidth() / (double) textureWidth;
        double scaleY = source.getHeight() / (double) textureHeight;
        for (int j = 0; j < height; j++) {
            int sy = (int) ((v + (j + 0.5) * vHeight / height) * scaleY);
            for (int i = 0; i < width; i++) {
                int sx = (int) ((u + (i + 0.5) * uWidth / width) * scaleX);
                if (sx < 0 || sy < 0 || sx >= source.getWidth() || sy >= source.getHeight()) continue;
                blend(x + i + dx(), y + j + dy(), multiply(source.getRGB(sx, sy), color));
            }
        }
    }

    private void paintText(Font font, String text, int x, int y, int color, boolean shadow) {
        Graphics2D graphics = image.createGraphics();
        Font.setHints(graphics);
        graphics.setFont(font.awtFont());
        int rgb = color;
        int cx = x;
        for (String part : text.split("(?=§)")) {
            if (part.startsWith("§") && part.length() > 1) {
                int code = "0123456789abcdef".indexOf(Character.toLowerCase(part.charAt(1)));
                // A colour code keeps the alpha; any other code (§r) goes back to the given colour.
                rgb = code >= 0 ? color & 0xFF000000 | FORMAT_COLORS[code] : color;
                part = part.substring(2);
            }
            // The shadow is the colour at a quarter of its brightness, as the game draws it.
            int paint = shadow ? rgb & 0xFF000000 | (rgb & 0xFCFCFC) >> 2 : rgb;
            graphics.setColor(new Color(paint, true));
            graphics.drawString(part, cx, y + 7);
            cx += font.width(part);
        }
        graphics.dispose();
    }

    private static int multiply(int texel, int color) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) out |= ((texel >>> shift & 0xFF) * (color >>> shift & 0xFF) / 255) << shift;
        return out;
    }

    private void blend(int x, int y, int color) {
        int alpha = color >>> 24;
        if (alpha == 0 || x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int under = image.getRGB(x, y);
        int underAlpha = (under >>> 24) * (255 - alpha) / 255;
        int outAlpha = alpha + underAlpha;
        int out = outAlpha << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            out |= ((color >>> shift & 0xFF) * alpha + (under >>> shift & 0xFF) * underAlpha) / outAlpha << shift;
        }
        image.setRGB(x, y, out);
    }
}
