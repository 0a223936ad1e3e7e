// Stand-in for the game's Font: measures text in GUI pixels with the AWT font the GUI painter draws it in.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;
    /**
     * Widths come from AWT SansSerif at 8 points, not the game's own glyph widths, so they can
     * differ.
     */
    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private FontMetrics metrics;

    public int width(String text) {
        return metrics().stringWidth(stripFormatting(text));
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The AWT font and how it is drawn: crisp pixels, as the game's bitmap font. */
    public java.awt.Font awtFont() {
        return awtFont;
    }

    public static void setHints(Graphics2D graphics) {
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /** Text without its section-sign formatting codes (§a, §r, ...), which take no room. */
    public static String stripFormatting(String text) {
        return text.replaceAll("§.", "");
    }

    private FontMetrics metrics() {
        if (metrics == null) {
            Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            setHints(graphics);
            metrics = graphics.getFontMetrics(awtFont);
            graphics.dispose();
        }
        return metrics;
    }
}
