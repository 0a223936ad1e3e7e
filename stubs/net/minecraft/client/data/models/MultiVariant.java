// Stand-in for the game's MultiVariant: the model a block state variant shows.
package net.minecraft.client.data.models;

import net.minecraft.resources.Identifier;

public record MultiVariant(Identifier model) {
}
