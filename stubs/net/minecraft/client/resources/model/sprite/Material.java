// Stand-in for the game's Material: a texture in the block/item atlas, by its id.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier texture) {
}
