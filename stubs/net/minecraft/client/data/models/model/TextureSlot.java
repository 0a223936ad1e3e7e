// Stand-in for the game's TextureSlot: a texture variable of a model, written by its lowercase name.
package net.minecraft.client.data.models.model;

import java.util.Locale;

public enum TextureSlot {
    ALL, PARTICLE, NORTH, SOUTH, EAST, WEST, UP, DOWN, LAYER0, LAYER1;

    /**
     * No slot falls back to a parent slot, unlike the game's slots.
     */
    public String getId() {
        return name().toLowerCase(Locale.ROOT);
    }
}
