// Stand-in for the game's Permission: something a command source may be allowed to do.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(PermissionLevel level) implements Permission {
    }
}
