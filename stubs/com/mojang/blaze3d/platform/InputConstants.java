// Stand-in for the game's InputConstants: key codes (GLFW numbering) and the key state of a window.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_P = 80;
    public static final int KEY_LSHIFT = 340;

    private InputConstants() {
    }

    /**
     * This reads the set filled by setKeyDown, where the game's version asks GLFW.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
