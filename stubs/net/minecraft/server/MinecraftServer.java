// Stand-in for the game's MinecraftServer: one level, its recipes and commands, and the game tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private ServerLevel level;

    public MinecraftServer() {
        this.level = new ServerLevel(this);
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return level;
    }

    public void setLevel(ServerLevel level) {
        this.level = level;
    }

    /** One game tick: the level, then each player's open menu sends its data to the client. */
    public void tickServer() {
        level.tick();
        for (ServerPlayer player : level.players()) player.tick();
    }
}
