/*
 * Runs a three-slot electric smelter: slot 0 holds the primary input, slot 1 an optional catalyst
 * that automation may insert but never pull, and slot 2 the output. getRecipe looks in the mod's
 * own bio-smelting recipes first and falls back to vanilla furnace recipes, wrapped in a
 * BioSmeltingRecipe. canProcess uses that recipe to check both inputs and the room in the output.
 * It also sets maxProgress from the recipe time, the speed upgrade and the local pollution
 * efficiency. processItem repeats the lookup, consumes the inputs, adds the yield-scaled result,
 * wears the upgrades and filter, and posts a stats event on the server.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.BioSmeltingRecipe;
import fr.zaldatra.zymex.pollution.PollutionManager;
import fr.zaldatra.zymex.registry.ModRecipes;
import fr.zaldatra.zymex.stats.MachineProcessingEvent;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Bio-Smelter Block Entity — advanced electric smelter.
 * Uses 3 slots: primary input + secondary input (catalyst) + output.
 */
public class BioSmelterBlockEntity extends AbstractMachineBlockEntity<BioSmeltingRecipe> {
    // Slot indices
    private static final int SECONDARY_SLOT = 1;

    // Insert-only view of the secondary input slot
    private final ResourceHandler<ItemResource> secondaryInputHandler = new RangedResourceHandler<ItemResource>(getItemHandler(),
            SECONDARY_SLOT, SECONDARY_SLOT + 1) {
        // The range runs from SECONDARY_SLOT to SECONDARY_SLOT + 1, which exposes slot 1 alone.
        // Returning 0 here refuses every extraction, so pipes can fill the catalyst slot but
        // cannot empty it.
        @Override
        public int extract(int index, ItemResource resource, int amount, TransactionContext tx) {
            return 0;
        }
    };

    /**
     * The 0 and 2 passed on are the same indices that canProcess and processItem use for the
     * primary and output slots.
     */
    public BioSmelterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        // 3 slots: 0 = primary input, 1 = secondary input, 2 = output
        super(type, pos, state, tier, 3, 0, 2);
    }

    public ResourceHandler<ItemResource> getSecondaryInputHandler() {
        return secondaryInputHandler;
    }

    @Override
    public Set<IOType> getSupportedIOTypes() {
        // SECONDARY_INPUT is listed so the screen's side buttons can cycle a face to the catalyst
        // handler.
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.BOTH, IOType.SECONDARY_INPUT, IOType.UPGRADE, IOType.FILTER);
    }

    @Override
    protected RecipeType<BioSmeltingRecipe> getRecipeType() {
        return ModRecipes.BIO_SMELTING.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        // This value also becomes the processing time of each vanilla smelting recipe that
        // getRecipe wraps.
        return 100; // 5 seconds at 20 TPS
    }

    public Component getDisplayName() {
        return Component.translatable("container.zymex.bio_smelter");
    }

    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new BioSmelterMenu(containerId, playerInv, this, data);
    }

    /**
     * The checks run in order, and the first failure returns false. maxProgress is written after
     * the input checks pass, even if the output check then fails.
     */
    @Override
    protected boolean canProcess() {

        ItemStack primary = getItemHandler().getStackInSlot(0);
        if (primary.isEmpty()) return false;

        Optional<RecipeHolder<BioSmeltingRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        BioSmeltingRecipe recipe = recipeOpt.get().value();
        if (primary.getCount() < recipe.getInputCount()) return false;

        // Check secondary input if required
        if (recipe.getSecondaryIngredient().isPresent()) {
            ItemStack secondary = getItemHandler().getStackInSlot(SECONDARY_SLOT);
            if (!recipe.getSecondaryIngredient().get().test(secondary)) return false;
            if (secondary.getCount() < recipe.getSecondaryCount()) return false;
        }

        // Apply efficiency and speed upgrades
        float efficiency = PollutionManager.getEfficiency(this.level, this.worldPosition);
        // Ticks are the recipe time divided by speed times efficiency. For example, 100 / (2.0 ×
        // 1.0) gives 50. Math.max keeps it at least 1 tick, since 100 / 200.0 casts to 0. A
        // product of exactly zero gives infinity, which the cast turns into Integer.MAX_VALUE.
        this.maxProgress = Math.max(1, (int) (recipe.getProcessingTime() / (this.upgradeHandler.getSpeedMultiplier() * efficiency)));

        // Check output with yield multiplier
        ItemStack result = recipe.getOutput();
        // The yield multiplier is rounded to a whole count. A result of 1 with yield 1.5 gives
        // Math.round(1.5) = 2, and with yield 1.4 gives 1.
        int adjustedCount = Math.round(result.getCount() * this.upgradeHandler.getYieldMultiplier());
        ItemStack output = getItemHandler().getStackInSlot(2);
        // An empty output slot takes the result if adjustedCount stays within its max stack size.
        if (output.isEmpty()) return adjustedCount <= result.getMaxStackSize();
        // An occupied output slot only accepts the same item with the same components.
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        // For example, 60 in the slot plus an adjusted count of 5 is 65, which is over a max of
        // 64, so processing waits.
        return output.getCount() + adjustedCount <= output.getMaxStackSize();
    }

    @Override
    protected void processItem() {
        // The inputs and the adjusted count are worked out again from a fresh lookup, with the
        // same formula canProcess used for its space check.
        Optional<RecipeHolder<BioSmeltingRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;

        BioSmeltingRecipe recipe = recipeOpt.get().value();
        getItemHandler().extractItem(0, recipe.getInputCount(), false);
        if (recipe.getSecondaryIngredient().isPresent()) {
            getItemHandler().extractItem(SECONDARY_SLOT, recipe.getSecondaryCount(), false);
        }

        ItemStack result = recipe.getOutput();
        int adjustedCount = Math.round(result.getCount() * this.upgradeHandler.getYieldMultiplier());
        ItemStack output = getItemHandler().getStackInSlot(2);
        if (output.isEmpty()) {
            // The result is copied before setCount, so the stack placed in slot 2 is separate from
            // the one the recipe returned.
            ItemStack adjusted = result.copy();
            adjusted.setCount(adjustedCount);
            getItemHandler().setStackInSlot(2, adjusted);
        } else {
            // The existing output stack is grown in place rather than replaced.
            output.grow(adjustedCount);
        }

        // Upgrade and filter wear happen once per finished item, after the output is placed.
        this.upgradeHandler.onRecipeComplete();
        damageFilter();

        // Stats
        if (level instanceof ServerLevel serverLevel) {
            // The event is posted only on the server and only when a nearest player is found. It
            // reports the input count consumed, not the output made.
            var nearest = findNearestPlayer();
            if (nearest != null) {
                NeoForge.EVENT_BUS.post(new MachineProcessingEvent(
                        serverLevel, worldPosition, getMachineId(), nearest, recipe.getInputCount()));
            }
        }
    }

    /**
     * Custom recipes win. Otherwise the vanilla smelting recipe for slot 0 is wrapped: one input,
     * no catalyst, the assembled vanilla result, and the 100-tick default time instead of the
     * vanilla cook time. The holder keeps the vanilla recipe id.
     */
    @Override
    protected Optional<RecipeHolder<BioSmeltingRecipe>> getRecipe() {
        // First check the custom recipe cache
        Optional<RecipeHolder<BioSmeltingRecipe>> recipe = super.getRecipe();
        if (recipe.isPresent()) return recipe;

        // Fallback: check vanilla smelting recipes for basic items
        if (level == null) return Optional.empty();
        // Only the primary stack feeds the vanilla lookup. Whatever sits in the catalyst slot is
        // ignored and is not consumed for these recipes.
        SingleRecipeInput input = new SingleRecipeInput(getItemHandler().getStackInSlot(0));
        return ((RecipeManager) level.recipeAccess()).getRecipeFor(RecipeType.SMELTING, input, level)
                .map(holder -> {
                    SmeltingRecipe smelting = holder.value();
                    // Wrap vanilla recipe in BioSmeltingRecipe for compatibility
                    BioSmeltingRecipe wrapped = new BioSmeltingRecipe(
                            smelting.input(),
                            1,
                            Optional.empty(), // no secondary required
                            0,
                            ItemStackTemplate.fromNonEmptyStack(smelting.assemble(input)),
                            getDefaultProcessTime()
                    );
                    return new RecipeHolder<>(holder.id(), wrapped);
                });
    }
}
