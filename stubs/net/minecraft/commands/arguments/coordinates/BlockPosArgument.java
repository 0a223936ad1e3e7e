// Stand-in for the game's BlockPosArgument: three block coordinates, each absolute or ~relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/**
 * Reads only absolute and ~ relative integer coordinates; the game's BlockPosArgument also accepts
 * ^ local coordinates, taken from the source's facing, which this parse does not read.
 */
public final class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    public record Coordinates(boolean[] relative, int[] values) {
        BlockPos resolve(BlockPos origin) {
            int[] base = {origin.getX(), origin.getY(), origin.getZ()};
            int[] out = new int[3];
            for (int i = 0; i < 3; i++) out[i] = relative[i] ? base[i] + values[i] : values[i];
            return new BlockPos(out[0], out[1], out[2]);
        }
    }

    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).resolve(BlockPos.containing(context.getSource().getPosition()));
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        boolean[] relative = new boolean[3];
        int[] values = new int[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader.getString(), reader.getCursor());
                reader.skip();
            }
            if (reader.canRead() && reader.peek() == '~') {
                relative[i] = true;
                reader.skip();
                values[i] = reader.canRead() && reader.peek() != ' ' ? reader.readInt() : 0;
            } else {
                values[i] = reader.readInt();
            }
        }
        return new Coordinates(relative, values);
    }
}
