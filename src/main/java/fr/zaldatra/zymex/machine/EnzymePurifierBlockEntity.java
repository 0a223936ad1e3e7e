/*
 * Runs a machine that turns an input item plus fluid from a 4000 mB tank into output items.
 * Recipes are looked up by the input item and then rejected if the tank's fluid doesn't match.
 * canProcess checks input count and output room with the yield multiplier applied, and as a side
 * effect sets maxProgress from speed upgrades and pollution efficiency. processItem looks the
 * recipe up again, consumes item and fluid, adds the scaled output, wears the filter and posts a
 * stats event. The tank is shared by recipe matching, the fluid input handler, the menu's data
 * slots and persistence.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.PurificationRecipe;
import fr.zaldatra.zymex.pollution.PollutionManager;
import fr.zaldatra.zymex.registry.ModRecipes;
import fr.zaldatra.zymex.stats.MachineProcessingEvent;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Block entity for the Enzyme Purifier machine.
 * <p>
 * Extends {@link AbstractMachineBlockEntity} with:
 * <ul>
 *   <li>A {@link MachineFluidTank} for holding input fluid</li>
 *   <li>A ContainerData with 8 slots</li>
 * </ul>
 * <p>
 * Inventory layout:
 * <ul>
 *   <li>Slot 0: Input item</li>
 *   <li>Slot 1: Output item</li>
 *   <li>Tank 0: Input fluid (4000mB)</li>
 * </ul>
 * <p>
 * ContainerData slot order:
 * <ol>
 *   <li>progress</li>
 *   <li>maxProgress</li>
 *   <li>energyStored</li>
 *   <li>maxEnergy</li>
 *   <li>autoPush (0/1)</li>
 *   <li>fluidAmount (mB)</li>
 *   <li>tankCapacity (mB)</li>
 *   <li>fluidRawId (BuiltInRegistries.FLUID index)</li>
 * </ol>
 */
public class EnzymePurifierBlockEntity extends AbstractMachineBlockEntity<PurificationRecipe> {

    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;
    /**
     * Capacity in mB; the menu reads it back through data index 6.
     */
    private static final int TANK_CAPACITY = 4000;

    /**
     * Holds the one input fluid; processItem drains it and loadAdditional replaces its contents.
     */
    private final MachineFluidTank fluidTank = new MachineFluidTank(TANK_CAPACITY);

    /**
     * Save key for the tank; it is written only when the tank holds fluid.
     */
    private static final String TAG_FLUID = "fluid_tank";


    public EnzymePurifierBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state, tier);
    }

    /**
     * Returns the fluid tank for external access.
     */
    public MachineFluidTank getFluidTank() {
        return fluidTank;
    }

    /**
     * Tank-0-only fluid handler.
     * Input-only (extraction always returns 0) so fluid can be pushed into the
     * machine but not pulled out.
     */
    private final ResourceHandler<FluidResource> inputFluidHandler = new RangedResourceHandler<>(fluidTank, 0, 1) {
        // Covers tank index 0 only (range 0 to 1); inserts pass through to the tank, so pipes can
        // fill it.
        @Override
        public int extract(int index, FluidResource resource, int amount, TransactionContext tx) {
            return 0; // Input-only
        }
    };

    public ResourceHandler<FluidResource> getInputFluidHandler() {
        return inputFluidHandler;
    }

    @Override
    public Set<IOType> getSupportedIOTypes() {
        // These six IO types are the ones this machine reports as supported.
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.BOTH, IOType.UPGRADE, IOType.FILTER);
    }

    @Override
    protected RecipeType<PurificationRecipe> getRecipeType() {
        return ModRecipes.PURIFICATION.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        return 160; // 8 seconds
    }

    // === ContainerData ===
    // Indices 0-7 as listed in the class documentation.

    private final ContainerData purifierData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> EnzymePurifierBlockEntity.this.progress;
                case 1 -> EnzymePurifierBlockEntity.this.maxProgress;
                case 2 -> EnzymePurifierBlockEntity.this.getEnergyStorage().getEnergyStored();
                case 3 -> EnzymePurifierBlockEntity.this.getEnergyStorage().getMaxEnergyStored();
                case 4 -> EnzymePurifierBlockEntity.this.isAutoPush() ? 1 : 0;
                case 5 -> EnzymePurifierBlockEntity.this.fluidTank.getFluidAmount();
                case 6 -> EnzymePurifierBlockEntity.this.fluidTank.getCapacity();
                // Raw registry index of the tank's fluid; EnzymePurifierMenu.getFluidStack turns
                // it back into a Fluid with byId.
                case 7 -> BuiltInRegistries.FLUID.getId(EnzymePurifierBlockEntity.this.fluidTank.getFluid().getFluid());
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Only indices 0, 1 and 4 are writable; energy and fluid values are derived from live
            // state, so writes to them are ignored.
            switch (index) {
                case 0 -> EnzymePurifierBlockEntity.this.progress = value;
                case 1 -> EnzymePurifierBlockEntity.this.maxProgress = value;
                // Goes through setAutoPush rather than a field so any logic in that setter still
                // runs.
                case 4 -> EnzymePurifierBlockEntity.this.setAutoPush(value != 0);
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            // Must equal the SimpleContainerData(8) size in the client menu constructor, or the
            // synced indices won't line up.
            return 8;
        }
    };

    public Component getDisplayName() {
        return Component.translatable("container.zymex.enzyme_purifier");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        // Passing the live purifierData lets the server-side menu send current progress, energy
        // and fluid to the client.
        return new EnzymePurifierMenu(containerId, playerInv, this, purifierData);
    }

    // === AbstractMachineBlockEntity overrides ===

    @Override
    protected Optional<RecipeHolder<PurificationRecipe>> getRecipe() {
        // level is null until the block entity is placed in a world.
        if (level == null) return Optional.empty();
        ItemStack input = getItemHandler().getStackInSlot(INPUT_SLOT);
        if (input.isEmpty()) return Optional.empty();

        // The lookup uses only the input item; the fluid is checked afterwards against the one
        // recipe returned.
        Optional<RecipeHolder<PurificationRecipe>> recipeOpt = ((RecipeManager) level.recipeAccess())
                .getRecipeFor(getRecipeType(), new SingleRecipeInput(input), level);

        // Reject the recipe if the tank's fluid doesn't match its required input
        if (recipeOpt.isPresent() && !recipeOpt.get().value().matchesFluid(fluidTank.getFluid())) {
            return Optional.empty();
        }

        return recipeOpt;
    }

    /**
     * Can the machine process the current input?
     * Fluid is checked through {@link #getRecipe()}.
     */
    @Override
    protected boolean canProcess() {
        ItemStack input = getItemHandler().getStackInSlot(INPUT_SLOT);
        if (input.isEmpty()) return false;

        // getRecipe already rejects a recipe whose fluid doesn't match the tank, so no separate
        // fluid check is needed here.
        Optional<RecipeHolder<PurificationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        PurificationRecipe recipe = recipeOpt.get().value();

        // Check input count
        if (input.getCount() < recipe.getInputCount()) return false;

        // Check output room (with yield multiplier)
        ItemStack result = recipe.getOutput();
        // The yield is rounded the same way in processItem, so this room check matches what is
        // added; e.g. output 2 at yield 1.25 gives round(2.5) = 3.
        int adjustedCount = Math.round(result.getCount() * upgradeHandler.getYieldMultiplier());
        ItemStack currentOutput = getItemHandler().getStackInSlot(OUTPUT_SLOT);
        if (!currentOutput.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(currentOutput, result)) return false;
            // Example: 62 items in the slot plus 3 more is 65, over a stack size of 64, so
            // processing is refused.
            if (currentOutput.getCount() + adjustedCount > currentOutput.getMaxStackSize()) return false;
        } else if (adjustedCount > result.getMaxStackSize()) return false;

        // Scale processing time by speed upgrades and local pollution efficiency
        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        // Example: time 160, speed 2.0, efficiency 0.5 gives 160 / 1.0 = 160 ticks; at efficiency
        // 1.0 it would be 80. The cast truncates, and Math.max keeps the result at least 1.
        this.maxProgress = Math.max(1, (int) (recipe.getProcessingTime() / (upgradeHandler.getSpeedMultiplier() * efficiency)));

        return true;
    }

    /**
     * Process one completed recipe — consume ingredients, add output with yield applied.
     */
    @Override
    protected void processItem() {
        // The recipe is looked up again rather than cached; if it no longer matches, nothing is
        // consumed.
        Optional<RecipeHolder<PurificationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;
        PurificationRecipe recipe = recipeOpt.get().value();

        // Consume item input
        getItemHandler().extractItem(INPUT_SLOT, recipe.getInputCount(), false);

        // Consume fluid input
        fluidTank.drain(recipe.getFluidInput().getAmount(), IFluidHandler.FluidAction.EXECUTE);

        // Add output with yield multiplier
        ItemStack result = recipe.getOutput();
        int adjustedCount = Math.round(result.getCount() * upgradeHandler.getYieldMultiplier());
        // Uses a copy so the recipe's own output stack is never changed.
        result = result.copyWithCount(adjustedCount);

        ItemStack currentOutput = getItemHandler().getStackInSlot(OUTPUT_SLOT);
        if (currentOutput.isEmpty()) {
            getItemHandler().setStackInSlot(OUTPUT_SLOT, result);
        } else {
            // Grows the slot's stack in place; canProcess has already checked that it is the same
            // item and has room.
            currentOutput.grow(adjustedCount);
        }

        // Notify upgrades and wear the filter
        upgradeHandler.onRecipeComplete();
        // Called after the upgrade handler is told the recipe is complete.
        damageFilter();

        // Stats
        if (level instanceof ServerLevel serverLevel) {
            // Stats are posted only on the server and only when a nearest player is found; the
            // amount reported is the recipe's input count, not the output count.
            var nearest = findNearestPlayer();
            if (nearest != null) {
                NeoForge.EVENT_BUS.post(new MachineProcessingEvent(
                        serverLevel, worldPosition, getMachineId(), nearest, recipe.getInputCount()));
            }
        }
    }

    // === Persistence ===

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty tank writes no key, so on load the read below finds nothing and leaves the tank
        // unchanged.
        if (!fluidTank.isEmpty()) {
            output.store(TAG_FLUID, FluidStack.CODEC, fluidTank.getFluid());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // setFluid replaces the tank's contents with the saved stack.
        input.read(TAG_FLUID, FluidStack.CODEC).ifPresent(fluidTank::setFluid);
    }
}
