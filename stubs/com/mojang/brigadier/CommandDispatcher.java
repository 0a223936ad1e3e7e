// Stand-in for brigadier's CommandDispatcher: holds the command tree, parses a command line along it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    /** Parses the whole line (words separated by single spaces, no leading slash) and runs the command it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, new StringReader(input), source, arguments);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Tries each usable child of parent at the cursor, then that child's children after a space,
     * until the input ends on a node with a command. The failure furthest into the input is reported.
     */
    private CommandNode<S> parse(CommandNode<S> parent, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor();
        CommandSyntaxException failure = null;
        // Children are tried in insertion order and the first full parse wins. Brigadier instead
        // tries only a literal child that matches the word and skips its argument siblings.
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (!child.parse(reader, childArguments)) continue;
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                }
                if (!reader.canRead()) {
                    if (child.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
                    arguments.putAll(childArguments);
                    return child;
                }
                reader.skip();
                CommandNode<S> found = parse(child, reader, source, childArguments);
                arguments.putAll(childArguments);
                return found;
            } catch (CommandSyntaxException e) {
                if (failure == null || e.getCursor() > failure.getCursor()) failure = e;
            }
        }
        if (failure != null) throw failure;
        boolean trailing = parent != root && parent.getCommand() != null;
        throw new CommandSyntaxException(trailing ? "Incorrect argument for command" : "Unknown or incomplete command", input, start);
    }
}
