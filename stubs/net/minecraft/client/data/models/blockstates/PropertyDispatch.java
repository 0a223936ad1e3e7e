// Stand-in for the game's PropertyDispatch: a block state property and the y rotation of the model for each of its values.
package net.minecraft.client.data.models.blockstates;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public record PropertyDispatch<T extends Comparable<T>>(Property<T> property, Map<T, Integer> yRotation) {
}
