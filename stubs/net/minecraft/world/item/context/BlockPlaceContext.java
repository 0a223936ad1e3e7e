// Stand-in for the game's BlockPlaceContext: who places a block, and which way they face.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

/**
 * Only the facing is kept; the game's context also carries player, level, hand and clicked
 * position.
 */
public record BlockPlaceContext(Direction horizontalDirection) {
    public Direction getHorizontalDirection() {
        return horizontalDirection;
    }
}
