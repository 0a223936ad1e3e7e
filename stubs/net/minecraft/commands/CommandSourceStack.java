// Stand-in for the game's CommandSourceStack: who runs a command, where, with which permissions; feedback goes to their chat.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final PermissionSet permissions;
    private final Consumer<Component> feedback;

    public CommandSourceStack(ServerLevel level, Vec3 position, PermissionSet permissions, Consumer<Component> feedback) {
        this.level = level;
        this.position = position;
        this.permissions = permissions;
        this.feedback = feedback;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    /** Sends feedback to the source; broadcasting to other operators has no one else to reach here. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        feedback.accept(message.get());
    }
}
