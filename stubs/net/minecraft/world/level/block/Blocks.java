// Stand-in for the game's Blocks: air, the block of every empty position.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * Plain Block here, not the game's AirBlock, so its render shape is MODEL.
     */
    public static final Block AIR = BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("air")))));

    private Blocks() {
    }
}
