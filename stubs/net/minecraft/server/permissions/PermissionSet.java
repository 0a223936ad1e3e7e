// Stand-in for the game's PermissionSet: what a command source is allowed, from its operator level.
package net.minecraft.server.permissions;

public record PermissionSet(PermissionLevel level) {
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel needed && level.isEqualOrHigherThan(needed.level());
    }
}
