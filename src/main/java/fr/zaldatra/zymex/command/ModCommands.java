/*
 * Registers an operator-only /zymex pollution command tree that reads or overwrites the pollution
 * stored for one chunk. Both handlers turn a block position into chunk coordinates and then call
 * PollutionManager. The set handler writes the typed value, and the get handler reads the chunk's
 * data as of the current game time. When no position is typed, the command source's own position
 * is used, rounded down to a block by BlockPos.containing.
 */
package fr.zaldatra.zymex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import fr.zaldatra.zymex.pollution.PollutionData;
import fr.zaldatra.zymex.pollution.PollutionManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public class ModCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The gamemaster permission check sits on the root literal, so it gates every subcommand.
        // The pos argument is nested under percentage, which gives the forms "set <percentage>
        // [<pos>]" and "get [<pos>]". Brigadier rejects a percentage outside 0 to
        // PollutionData.MAX before setPollution ever runs.
        dispatcher.register(Commands.literal("zymex")
                .requires(source -> source.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS)))
                .then(Commands.literal("pollution")
                        .then(Commands.literal("set")
                                .then(Commands.argument("percentage", FloatArgumentType.floatArg(0.0f, PollutionData.MAX))
                                        .executes(ctx -> setPollution(ctx.getSource(), FloatArgumentType.getFloat(ctx, "percentage"), BlockPos.containing(ctx.getSource().getPosition())))
                        .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                .executes(ctx -> setPollution(ctx.getSource(), FloatArgumentType.getFloat(ctx, "percentage"), BlockPosArgument.getBlockPos(ctx, "pos")))))
                        )
                        .then(Commands.literal("get")
                                .executes(ctx -> getPollution(ctx.getSource(), BlockPos.containing(ctx.getSource().getPosition())))
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .executes(ctx -> getPollution(ctx.getSource(), BlockPosArgument.getBlockPos(ctx, "pos"))))
                        )
                )
        );
    }

    /**
     * Chunk coordinates are the block coordinates shifted right by four bits. Block x = 31 gives
     * chunk 1, and block x = -1 gives chunk -1, not 0. The true flag also broadcasts the success
     * message to other operators, and returning 1 reports a single success to Brigadier.
     */
    private static int setPollution(CommandSourceStack source, float percentage, BlockPos pos) {
        ServerLevel level = source.getLevel();
        int chunkX = SectionPos.blockToSectionCoord(pos.getX());
        int chunkZ = SectionPos.blockToSectionCoord(pos.getZ());

        PollutionManager.setPollution(level, chunkX, chunkZ, percentage);
        source.sendSuccess(
                () -> Component.translatable("command.zymex.pollution.set", String.format("%.1f", percentage), chunkX, chunkZ),
                true
        );
        return 1;
    }

    private static int getPollution(CommandSourceStack source, BlockPos pos) {
        ServerLevel level = source.getLevel();
        int chunkX = SectionPos.blockToSectionCoord(pos.getX());
        int chunkZ = SectionPos.blockToSectionCoord(pos.getZ());

        // Unlike set, get needs the chunk object itself, and getChunk with only coordinates
        // returns a full LevelChunk, loading it when it is not in memory.
        LevelChunk chunk = level.getChunk(chunkX, chunkZ);
        // The value is shown with one decimal, so 12.345 prints as "12.3". The false flag sends
        // the reply only to the caller.
        float pollution = PollutionManager.get(chunk).getLevel(level.getGameTime());
        source.sendSuccess(
                () -> Component.translatable("command.zymex.pollution.get", String.format("%.1f", pollution), chunkX, chunkZ),
                false
        );
        return 1;
    }
}
