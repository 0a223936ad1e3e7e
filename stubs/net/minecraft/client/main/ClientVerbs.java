// Stand-in for the player's hands and eyes on the client: mouse clicks on the open screen, key presses, and pictures of the screen and the HUD.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.GuiLayer;

final class ClientVerbs {
    /** What lies behind the GUI: the world is not drawn here. */
    private static final int WORLD_COLOR = 0xFF404040;

    private ClientVerbs() {
    }

    static void register(Game game) {
        game.verb("click", ClientVerbs::click);
        game.verb("screen", ClientVerbs::screen);
        game.verb("hud", ClientVerbs::hud);
        game.verb("key", ClientVerbs::key);
    }

    /** click <x> <y> [shift]: a left click at GUI coordinates on the open screen, then one game tick. */
    private static void click(Game game, String[] args) {
        Screen screen = openScreen(game);
        int x = Integer.parseInt(args[0]);
        int y = Integer.parseInt(args[1]);
        boolean shift = args.length > 2 && args[2].equalsIgnoreCase("shift");
        Window window = game.client().getWindow();
        // Shift is held on the window because this stub's click event reads live key state.
        window.setKeyDown(InputConstants.KEY_LSHIFT, shift);
        boolean taken;
        try {
            taken = screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        } finally {
            window.setKeyDown(InputConstants.KEY_LSHIFT, false);
        }
        game.tick(1);
        game.out.println((shift ? "Shift-clicked " : "Clicked ") + x + " " + y + (taken ? "" : ": nothing there took the click"));
    }

    /** screen <file.png> [mouse x y]: paints the open screen as one frame, with the tooltip at the mouse if any. */
    private static void screen(Game game, String[] args) throws IOException {
        Screen screen = openScreen(game);
        // The mouse position may be written with or without the word "mouse" before it.
        int at = args.length > 1 && args[1].equals("mouse") ? 2 : 1;
        int mouseX = args.length > at + 1 ? Integer.parseInt(args[at]) : -1;
        int mouseY = args.length > at + 1 ? Integer.parseInt(args[at + 1]) : -1;
        BufferedImage image = frame(game);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        graphics.paintTooltip();
        write(game, args[0], image, graphics);
    }

    /** hud <file.png>: paints the registered HUD layers in order. */
    private static void hud(Game game, String[] args) throws IOException {
        BufferedImage image = frame(game);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        for (Map.Entry<Identifier, GuiLayer> layer : ClientEvents.GUI_LAYERS) layer.getValue().render(graphics, DeltaTracker.ZERO);
        write(game, args[0], image, graphics);
    }

    /** key <mapping name>: one press of a registered key; the next client tick handles it. */
    private static void key(Game game, String[] args) {
        KeyMapping mapping = ClientEvents.KEY_MAPPINGS.get(args[0]);
        if (mapping == null) throw new IllegalArgumentException("Unknown key mapping " + args[0]);
        mapping.click();
        game.out.println("Pressed " + args[0]);
    }

    private static Screen openScreen(Game game) {
        Screen screen = game.client().screen;
        if (screen == null) throw new IllegalStateException("No screen is open");
        return screen;
    }

    private static BufferedImage frame(Game game) {
        Window window = game.client().getWindow();
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB);
        new GuiGraphicsExtractor(image).fill(0, 0, image.getWidth(), image.getHeight(), WORLD_COLOR);
        return image;
    }

    /** Writes the PNG (a relative name lands in the game folder) and prints the texts that were painted. */
    private static void write(Game game, String name, BufferedImage image, GuiGraphicsExtractor graphics) throws IOException {
        Path file = FMLPaths.GAMEDIR.get().resolve(name);
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
        game.out.println("Painted " + file + " (" + image.getWidth() + "x" + image.getHeight() + ")");
        if (!graphics.texts().isEmpty()) game.out.println("Text: " + String.join(" | ", graphics.texts()));
        if (!graphics.tooltipTexts().isEmpty()) game.out.println("Tooltip: " + String.join(" | ", graphics.tooltipTexts()));
    }
}
