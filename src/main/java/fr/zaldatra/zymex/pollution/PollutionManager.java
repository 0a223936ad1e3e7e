/*
 * Maps a level and position to the PollutionData attached to the containing chunk, passing the
 * server game time so the data can apply its own decay. Writes mark the chunk unsaved so the
 * changed attachment is saved. On a level that is not a ServerLevel, the writes do nothing and the
 * reads return 0 pollution and 1 efficiency.
 */
package fr.zaldatra.zymex.pollution;

import fr.zaldatra.zymex.registry.ModAttachments;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class PollutionManager {

    public static PollutionData get(LevelChunk chunk) {
        // getData returns the chunk's attachment and creates it from the type's default factory,
        // an empty PollutionData, when it is absent.
        return chunk.getData(ModAttachments.POLLUTION.get());
    }

    public static void addPollution(Level level, BlockPos pos, float amount) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        LevelChunk chunk = serverLevel.getChunkAt(pos);
        get(chunk).add(amount, serverLevel.getGameTime());
        chunk.markUnsaved();
    }

    public static void removePollution(Level level, BlockPos pos, float amount) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        LevelChunk chunk = serverLevel.getChunkAt(pos);
        get(chunk).remove(amount, serverLevel.getGameTime());
        chunk.markUnsaved();
    }

    /**
     * Takes chunk coordinates rather than a block position, and requires a ServerLevel directly.
     */
    public static void setPollution(ServerLevel serverLevel, int chunkX, int chunkZ, float value) {
        LevelChunk chunk = serverLevel.getChunk(chunkX, chunkZ);
        get(chunk).setLevel(value, serverLevel.getGameTime());
        chunk.markUnsaved();
    }

    public static float getLevel(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel serverLevel)) return 0f;
        LevelChunk chunk = serverLevel.getChunkAt(pos);
        return get(chunk).getLevel(serverLevel.getGameTime());
    }

    public static float getEfficiency(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel serverLevel)) return 1f;
        LevelChunk chunk = serverLevel.getChunkAt(pos);
        // Decay is charged inside getLevel at this tick. A second read at the same tick, such as
        // the one made during sync, subtracts nothing more.
        return get(chunk).getEfficiencyModifier(serverLevel.getGameTime());
    }
}
