// Stand-in for brigadier's CommandSyntaxException: a command that cannot be parsed or run, with where it went wrong.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    /**
     * These constructors take plain text, while brigadier's take an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** input and cursor give the place in the command line where it went wrong. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public int getCursor() {
        return cursor;
    }

    /** The message, followed by the input up to the cursor, e.g. "Expected float at position 20: ...ution set <--[HERE]". */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return super.getMessage();
        int at = Math.min(cursor, input.length());
        String before = at > 10 ? "..." + input.substring(at - 10, at) : input.substring(0, at);
        return super.getMessage() + " at position " + at + ": " + before + "<--[HERE]";
    }
}
