// Stand-in for the game's BlockHitResult: where a click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Unlike the game's class, this has no miss or inside flag.
 */
public record BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos) {
}
