// Stand-in for the game's PermissionLevel: the operator levels used here, lowest first.
package net.minecraft.server.permissions;

public enum PermissionLevel {
    ALL, GAMEMASTERS;

    public boolean isEqualOrHigherThan(PermissionLevel other) {
        return ordinal() >= other.ordinal();
    }
}
