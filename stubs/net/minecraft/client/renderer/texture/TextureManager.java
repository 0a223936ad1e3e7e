// Stand-in for the game's TextureManager: loads PNG textures from the classpath (assets/<namespace>/<path>) by id, once each.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();
    private final AbstractTexture missing = new AbstractTexture(new GpuTexture(missingImage()));

    /** The texture at that id (a path such as textures/gui/base.png), or the game's magenta and black one when there is none. */
    public AbstractTexture getTexture(Identifier id) {
        AbstractTexture texture = textures.computeIfAbsent(id, TextureManager::load);
        return texture == null ? missing : texture;
    }

    public boolean exists(Identifier id) {
        return textures.computeIfAbsent(id, TextureManager::load) != null;
    }

    private static AbstractTexture load(Identifier id) {
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath())) {
            if (in == null) return null;
            return new AbstractTexture(new GpuTexture(ImageIO.read(in)));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read texture " + id, e);
        }
    }

    private static BufferedImage missingImage() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) image.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
        }
        return image;
    }
}
