/*
 * Fills in the hooks AbstractMachineBlockEntity declares for the digester: the recipe type to look
 * up, the base process time, the screen title and the menu opened on the server.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.recipe.ProcessingRecipe;
import fr.zaldatra.zymex.registry.ModRecipes;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Anaerobic Digester: a standard machine (input slot 0, output slot 1) on the processing recipes.
 */
public class AnaerobicDigesterBlockEntity extends AbstractMachineBlockEntity<ProcessingRecipe> {

    public AnaerobicDigesterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state, tier);
    }

    @Override
    protected RecipeType<ProcessingRecipe> getRecipeType() {
        // Resolved from the registry holder on each call rather than cached, so it reads the
        // registered type whenever the machine asks.
        return ModRecipes.PROCESSING.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        // 200 ticks, 10 seconds, before the tier and upgrade speed apply.
        return 200;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zymex.anaerobic_digester");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // The server menu gets this block entity's own data object, so the five synced values it
        // sends are read straight from the machine.
        return new AnaerobicDigesterMenu(containerId, playerInv, this, data);
    }
}
