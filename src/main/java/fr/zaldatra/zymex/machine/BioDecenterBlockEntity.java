/*
 * Runs a machine that turns fluid from an internal 4000-unit tank into items in a single output
 * slot, using decantation recipes matched against the tank's fluid. canProcess checks the fluid,
 * recipe, amount and output room, and sets maxProgress from the recipe time, speed upgrades and
 * pollution efficiency. processItem then drains the fluid, adds the yield-adjusted result,
 * notifies the upgrade handler, damages the filter and posts a stats event. decenterData exposes
 * progress, energy, auto-push and tank state to the menu, and the tank is saved only when it holds
 * fluid.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.DecantationRecipe;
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

public class BioDecenterBlockEntity extends AbstractMachineBlockEntity<DecantationRecipe> {
    private static final int OUTPUT_SLOT = 0;
    private static final int TANK_CAPACITY = 4000;
    private static final String TAG_FLUID = "fluid_tank";

    private final MachineFluidTank fluidTank = new MachineFluidTank(TANK_CAPACITY);
    // Insert-only view of the tank
    private final ResourceHandler<FluidResource> inputFluidHandler =
        new RangedResourceHandler<>(fluidTank, 0, 1) {
            @Override
            public int extract(int index, FluidResource resource, int amount, TransactionContext tx) {
                return 0;
            }
        };

    /**
     * Index 7 sends the fluid's numeric registry id, since ContainerData carries only ints.
     * getCount must stay at 8 to match the cases in get.
     */
    private final ContainerData decenterData = new ContainerData() {
        @Override public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> getEnergyStorage().getEnergyStored();
                case 3 -> getEnergyStorage().getMaxEnergyStored();
                case 4 -> isAutoPush() ? 1 : 0;
                case 5 -> fluidTank.getFluidAmount();
                case 6 -> fluidTank.getCapacity();
                case 7 -> BuiltInRegistries.FLUID.getId(fluidTank.getFluid().getFluid());
                default -> 0;
            };
        }
        // Only progress, maxProgress and auto-push can be written. Writes to any other index are
        // ignored.
        @Override public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 4 -> setAutoPush(value != 0);
            }
        }
        @Override public int getCount() { return 8; }
    };

    public BioDecenterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state, tier, 1, 0, 0);
    }

    public MachineFluidTank getFluidTank() { return fluidTank; }

    public ResourceHandler<FluidResource> getInputFluidHandler() {
        return inputFluidHandler;
    }

    @Override
    public Set<IOType> getSupportedIOTypes() {
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.BOTH, IOType.UPGRADE, IOType.FILTER);
    }

    @Override
    protected RecipeType<DecantationRecipe> getRecipeType() {
        return ModRecipes.DECANTATION.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        return 200;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zymex.bio_decenter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new BioDecenterMenu(containerId, playerInv, this, decenterData);
    }

    @Override
    protected Optional<RecipeHolder<DecantationRecipe>> getRecipe() {
        // With no level or an empty tank there is no recipe. Otherwise the first recipe whose
        // fluid matches wins, so when several recipes overlap, the recipe map's order decides.
        if (level == null || fluidTank.isEmpty()) return Optional.empty();

        return ((RecipeManager) level.recipeAccess()).recipeMap().byType(getRecipeType()).stream()
            .filter(holder -> holder.value().matchesFluid(fluidTank.getFluid()))
            .findFirst();
    }

    @Override
    protected boolean canProcess() {
        if (fluidTank.isEmpty()) return false;
        Optional<RecipeHolder<DecantationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        DecantationRecipe recipe = recipeOpt.get().value();
        int requiredAmount = recipe.getFluidInput().getAmount();
        if (fluidTank.getFluidAmount() < requiredAmount) return false;

        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        // maxProgress is changed here as a side effect of the check and never drops below 1. For
        // example, a recipe time of 200 with a speed multiplier of 2.0 and an efficiency of 1.0
        // gives 100 ticks; an efficiency of 0.5 brings it back to 200.
        maxProgress = Math.max(1, (int) (recipe.getProcessingTime() / (upgradeHandler.getSpeedMultiplier() * efficiency)));

        ItemStack result = recipe.getOutput();
        // The count is rounded half up: a count of 3 with a yield multiplier of 1.5 gives 4.5,
        // which rounds to 5.
        int adjustedCount = Math.round(result.getCount() * upgradeHandler.getYieldMultiplier());
        ItemStack output = getItemHandler().getStackInSlot(OUTPUT_SLOT);
        // An empty output slot accepts the result if the adjusted count fits one stack.
        if (output.isEmpty()) return adjustedCount <= result.getMaxStackSize();
        // An occupied slot holding a different item or different components blocks processing.
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + adjustedCount <= output.getMaxStackSize();
    }

    @Override
    protected void processItem() {
        // The recipe is fetched again rather than passed from canProcess. If no recipe matches any
        // more, nothing is drained or produced.
        Optional<RecipeHolder<DecantationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;

        DecantationRecipe recipe = recipeOpt.get().value();

        // The fluid is drained before the output is placed. The amount drained is the recipe's
        // input amount, which canProcess checked is available.
        fluidTank.drain(recipe.getFluidInput().getAmount(), IFluidHandler.FluidAction.EXECUTE);

        ItemStack result = recipe.getOutput();
        int adjustedCount = Math.round(result.getCount() * upgradeHandler.getYieldMultiplier());
        ItemStack output = getItemHandler().getStackInSlot(OUTPUT_SLOT);
        if (output.isEmpty()) {
            ItemStack adjusted = result.copy();
            adjusted.setCount(adjustedCount);
            getItemHandler().setStackInSlot(OUTPUT_SLOT, adjusted);
        } else {
            // Otherwise the existing stack grows by the same adjusted count that canProcess
            // confirmed fits.
            output.grow(adjustedCount);
        }

        // Each completed recipe notifies the upgrade handler once and damages the filter once.
        upgradeHandler.onRecipeComplete();
        damageFilter();

        // Stats: no item goes in, so the items made are counted, as in the base machine.
        if (level instanceof ServerLevel serverLevel) {
            // The event is posted only on the server and only when a nearest player is found.
            var nearest = findNearestPlayer();
            if (nearest != null) {
                NeoForge.EVENT_BUS.post(new MachineProcessingEvent(
                        serverLevel, worldPosition, getMachineId(), nearest, adjustedCount));
            }
        }
    }

    @Override
    protected boolean hasOutputItems() {
        return !getItemHandler().getStackInSlot(OUTPUT_SLOT).isEmpty();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty tank writes no tag. On load the key is then absent, and the tank keeps its
        // construction state.
        if (!fluidTank.isEmpty()) {
            output.store(TAG_FLUID, FluidStack.CODEC, fluidTank.getFluid());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.read(TAG_FLUID, FluidStack.CODEC)
            .ifPresent(fluidTank::setFluid);
    }
}
