/*
 * Configures the shared machine base for compacting. It supplies the COMPACTING recipe type, a
 * default process time of 160 ticks and a container title. It also acts as the menu provider,
 * opening an OrganicCompactorMenu bound to this block entity and its inherited data. The tier is
 * passed through unchanged, so the same class serves every tier.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.recipe.CompactingRecipe;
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

// ============================================================================
// Block Entity
// ============================================================================

/**
 * Compacteur Organique.
 */
public class OrganicCompactorBlockEntity extends AbstractMachineBlockEntity<CompactingRecipe> {
    
    /**
     * The block entity type and tier are chosen by the caller, so one class backs all compactor
     * tiers.
     */
    public OrganicCompactorBlockEntity ( BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier ) {
        super(type, pos, state, tier);
    }
    
    // ========================================================================
    // Hooks paramétriques
    // ========================================================================
    
    @Override
    protected RecipeType<CompactingRecipe> getRecipeType () {
        // This is the hook the base class uses to look up matching compacting recipes; it resolves
        // the registry entry at call time.
        return ModRecipes.COMPACTING.get();
    }
    
    @Override
    protected int getDefaultProcessTime () {
        // 160 ticks at Minecraft's 20 ticks per second is the 8 seconds noted here.
        return 160; // 8 secondes
    }
    
    // ========================================================================
    // MenuProvider
    // ========================================================================
    
    @Override
    public Component getDisplayName () {
        return Component.translatable("container.zymex.organic_compactor");
    }
    
    @Nullable
    @Override
    public AbstractContainerMenu createMenu ( int containerId, Inventory playerInv, Player player ) {
        // The menu receives both this block entity and the inherited data object, so it can read
        // the machine's synced state.
        return new OrganicCompactorMenu(containerId, playerInv, this, data);
    }
}
