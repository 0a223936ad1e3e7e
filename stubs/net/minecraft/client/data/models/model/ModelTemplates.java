// Stand-in for the game's ModelTemplates: the block and item model templates the generators use.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;

/**
 * Only five of the game's many model templates are defined here.
 */
public final class ModelTemplates {
    public static final ModelTemplate CUBE = new ModelTemplate(Identifier.withDefaultNamespace("block/cube"),
            TextureSlot.PARTICLE, TextureSlot.NORTH, TextureSlot.SOUTH, TextureSlot.EAST, TextureSlot.WEST, TextureSlot.UP, TextureSlot.DOWN);
    public static final ModelTemplate CUBE_ALL = new ModelTemplate(Identifier.withDefaultNamespace("block/cube_all"), TextureSlot.ALL);
    public static final ModelTemplate FLAT_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), TextureSlot.LAYER0);
    public static final ModelTemplate FLAT_HANDHELD_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/handheld"), TextureSlot.LAYER0);
    public static final ModelTemplate TWO_LAYERED_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), TextureSlot.LAYER0, TextureSlot.LAYER1);

    private ModelTemplates() {
    }
}
