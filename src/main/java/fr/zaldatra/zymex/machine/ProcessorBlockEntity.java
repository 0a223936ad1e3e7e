/*
 * Binds a Processor block at a given position and state to its registered block entity type,
 * adding no stored data.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for the Processor.
 */
public class ProcessorBlockEntity extends BlockEntity {
    public ProcessorBlockEntity(BlockPos pos, BlockState state) {
        // The type is fetched from the registry holder on each construction, so registration must
        // finish before any instance is made.
        super(ModBlockEntities.PROCESSOR.get(), pos, state);
    }
}
