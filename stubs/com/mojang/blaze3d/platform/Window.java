// Stand-in for the game's Window: the client window's GUI size and the keys held down in it.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    public int getGuiScaledWidth() {
        // This value is fixed here, unlike the game's Window, which derives it from the window
        // size and GUI scale.
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }

    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }

    boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
