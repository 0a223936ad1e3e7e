/*
 * Runs a fluid-only machine with three tanks: primary input, secondary input and output; its menu
 * has no machine item slots. getRecipe matches the current tank fluids against every fluid
 * processing recipe. canProcess checks amounts and output room and sets maxProgress. processItem
 * drains the inputs, fills the output scaled by the yield multiplier, wears the filter and posts
 * stats events. pushItems hands output fluid to neighbors on OUTPUT or BOTH sides. Tank contents
 * reach the menu through a 14-entry ContainerData and are saved with the FluidStack codec.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.FluidProcessingRecipe;
import fr.zaldatra.zymex.pollution.PollutionManager;
import fr.zaldatra.zymex.registry.ModRecipes;
import fr.zaldatra.zymex.stats.FluidProductionEvent;
import fr.zaldatra.zymex.stats.MachineProcessingEvent;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Block entity for the basic enzymatic fluid processor (BASIC tier).
 *
 * Takes 1-2 input fluids and produces a fluid output via enzymatic processing.
 * Two input tanks + one output tank. Machine-to-machine IO is via fluid tanks:
 * - Primary input tank (main fluid)
 * - Secondary input tank (catalyst / additive)
 * - Output tank
 *
 * Output fluid is pushed to neighbors on sides configured as OUTPUT or BOTH.
 */
public class BasicFluidProcessorBlockEntity extends AbstractMachineBlockEntity<FluidProcessingRecipe> {

    // ── Fluid tank capacities (BASIC tier) ────────────────────────────────
    private static final int PRIMARY_TANK_CAPACITY = 4000;   // 4 buckets
    private static final int SECONDARY_TANK_CAPACITY = 4000; // 4 buckets
    /**
     * Twice each input tank. canProcess refuses to start when stored plus scaled output would
     * exceed it, e.g. 7500 stored plus a 1000 result gives 8500 > 8000.
     */
    private static final int OUTPUT_TANK_CAPACITY = 8000;    // 8 buckets (2x inputs)

    // ── NBT keys ──────────────────────────────────────────────────────────
    private static final String TAG_PRIMARY_FLUID = "primary_fluid_tank";
    /**
     * Each key is written only when its tank holds fluid, so an empty tank leaves no entry in the
     * saved data.
     */
    private static final String TAG_SECONDARY_FLUID = "secondary_fluid_tank";
    private static final String TAG_OUTPUT_FLUID = "output_fluid_tank";

    // ── Fluid tanks ───────────────────────────────────────────────────────
    private final MachineFluidTank primaryInputTank = new MachineFluidTank(PRIMARY_TANK_CAPACITY);
    /**
     * These tank instances are shared by the handler wrappers below, the menu data and the recipe
     * logic, so all of them see the same contents.
     */
    private final MachineFluidTank secondaryInputTank = new MachineFluidTank(SECONDARY_TANK_CAPACITY);
    private final MachineFluidTank outputTank = new MachineFluidTank(OUTPUT_TANK_CAPACITY);

    // ── ResourceHandler wrappers for external access ─────────────────────
    private final ResourceHandler<FluidResource> primaryInputHandler =
            new RangedResourceHandler<FluidResource>(primaryInputTank, 0, 1) {
                // Neighbors may fill the primary tank through this handler but can never drain it;
                // the machine itself drains the tank directly in processItem.
                @Override public int extract(int index, FluidResource resource, int amount,
                        TransactionContext tx) {
                    return 0; // Input-only
                }
            };

    /**
     * Same insert-only rule as the primary handler, applied to the secondary tank.
     */
    private final ResourceHandler<FluidResource> secondaryInputHandler =
            new RangedResourceHandler<FluidResource>(secondaryInputTank, 0, 1) {
                @Override public int extract(int index, FluidResource resource, int amount,
                        TransactionContext tx) {
                    return 0;
                }
            };

    private final ResourceHandler<FluidResource> outputFluidHandler =
            new RangedResourceHandler<FluidResource>(outputTank, 0, 1) {
                // Refusing insertion makes the output tank extract-only from outside, so only
                // processItem can add fluid to it.
                @Override public int insert(int index, FluidResource resource, int amount,
                        TransactionContext tx) {
                    return 0; // Output-only
                }
            };

    // ── Container data for menu sync (14 slots) ───────────────────────────
    private final ContainerData processorData = new ContainerData() {
        // Fluid ids are numeric registry ids that the menu turns back into fluids with byId. An
        // empty tank still reports an id, but the menu returns FluidStack.EMPTY whenever the
        // matching amount is zero or less.
        @Override public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> getEnergyStorage().getEnergyStored();
                case 3 -> getEnergyStorage().getMaxEnergyStored();
                case 4 -> isAutoPush() ? 1 : 0;
                case 5 -> primaryInputTank.getFluidAmount();
                case 6 -> primaryInputTank.getCapacity();
                case 7 -> BuiltInRegistries.FLUID.getId(primaryInputTank.getFluid().getFluid());
                case 8 -> secondaryInputTank.getFluidAmount();
                case 9 -> secondaryInputTank.getCapacity();
                case 10 -> BuiltInRegistries.FLUID.getId(secondaryInputTank.getFluid().getFluid());
                case 11 -> outputTank.getFluidAmount();
                case 12 -> outputTank.getCapacity();
                case 13 -> BuiltInRegistries.FLUID.getId(outputTank.getFluid().getFluid());
                default -> 0;
            };
        }
        // Only progress, maxProgress and the auto-push flag are writable; writes to tank indices
        // are dropped, so tank state can't be changed through menu data.
        @Override public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 4 -> setAutoPush(value != 0);
            }
        }
        // Must match the SimpleContainerData(14) built by the menu's client constructor, or the
        // index mapping shared by both sides breaks.
        @Override public int getCount() { return 14; }
    };

    public BasicFluidProcessorBlockEntity(BlockEntityType<?> type, BlockPos pos,
            BlockState state, MachineTier tier) {
        super(type, pos, state, tier, 0, 0, 0);
    }

    // ── Fluid tank access ─────────────────────────────────────────────────

    public MachineFluidTank getPrimaryInputTank() { return primaryInputTank; }
    public MachineFluidTank getSecondaryInputTank() { return secondaryInputTank; }
    public MachineFluidTank getOutputTank() { return outputTank; }

    // ── ResourceHandler accessors ─────────────────────────────────────────

    public ResourceHandler<FluidResource> getPrimaryInputHandler() { return primaryInputHandler; }
    public ResourceHandler<FluidResource> getSecondaryInputHandler() { return secondaryInputHandler; }
    public ResourceHandler<FluidResource> getOutputFluidHandler() { return outputFluidHandler; }

    // ── Valid IO types ────────────────────────────────────────────────────

    @Override
    public Set<IOType> getSupportedIOTypes() {
        // These are the types a side may be set to. Of these, pushItems here acts only on OUTPUT
        // and BOTH.
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.BOTH,
                IOType.SECONDARY_INPUT, IOType.UPGRADE, IOType.FILTER);
    }

    // ── Abstract method implementations ───────────────────────────────────

    @Override
    protected RecipeType<FluidProcessingRecipe> getRecipeType() {
        return ModRecipes.FLUID_PROCESSING.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        return 200; // 10 seconds
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zymex.basic_fluid_processor");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new BasicFluidProcessorMenu(containerId, playerInv, this, processorData);
    }

    // ── Recipe matching (fluid-only recipe lookup) ────────────────────────

    @Override
    protected Optional<RecipeHolder<FluidProcessingRecipe>> getRecipe() {
        // A recipe always needs primary fluid, so an empty primary tank skips the recipe scan
        // entirely.
        if (level == null || primaryInputTank.isEmpty()) return Optional.empty();

        FluidStack primary = primaryInputTank.getFluid();
        // Passing FluidStack.EMPTY for an empty secondary tank lets recipes that take no secondary
        // fluid still match.
        FluidStack secondary = secondaryInputTank.isEmpty()
                ? FluidStack.EMPTY
                : secondaryInputTank.getFluid();

        // Scans every recipe of this type on each call and takes the first match in stream order.
        // If two recipes accept the same fluids, the map's order decides which one runs.
        return ((RecipeManager) level.recipeAccess()).recipeMap()
                .byType(getRecipeType()).stream()
                .filter(holder -> holder.value().matchesFluids(primary, secondary))
                .findFirst();
    }

    // ── Processing ────────────────────────────────────────────────────────

    @Override
    protected boolean canProcess() {
        if (primaryInputTank.isEmpty()) return false;

        // The match alone does not guarantee enough fluid, so the required amounts are checked
        // again below.
        Optional<RecipeHolder<FluidProcessingRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        FluidProcessingRecipe recipe = recipeOpt.get().value();

        // Check primary input amount
        if (primaryInputTank.getFluidAmount() < recipe.getPrimaryFluidInput().getAmount()) {
            return false;
        }

        // Check secondary input amount (if required by recipe)
        if (recipe.getSecondaryFluidInput().isPresent()) {
            FluidStack secondary = recipe.getSecondaryFluidInput().get();
            if (secondaryInputTank.getFluidAmount() < secondary.getAmount()) {
                return false;
            }
        }

        // Check output space
        FluidStack fluidResult = recipe.getFluidOutput();
        // The yield multiplier scales the result and rounds to the nearest unit, e.g. 333 × 1.5 =
        // 499.5 becomes 500. processItem repeats the same rounding, so the space checked here
        // matches the amount filled there.
        int adjustedAmount = Math.round(fluidResult.getAmount() * upgradeHandler.getYieldMultiplier());
        // The output tank holds one fluid at a time; a different fluid or different components
        // already inside blocks processing until the tank is emptied.
        if (!outputTank.isEmpty() && !FluidStack.isSameFluidSameComponents(outputTank.getFluid(), fluidResult)) {
            return false;
        }
        // Example: a 6000 mB output tank plus a 1500 mB scaled result gives 7500 ≤ 8000, so the
        // cycle may start.
        if (outputTank.getFluidAmount() + adjustedAmount > outputTank.getCapacity()) {
            return false;
        }

        // Update max progress with efficiency
        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        // Sets maxProgress as a side effect of the check. Example: 200 ticks / (speed 2.0 ×
        // efficiency 0.8) = 125. The max with 1 keeps at least one tick when the division
        // truncates to zero.
        maxProgress = Math.max(1, (int) (recipe.getProcessingTime()
                / (upgradeHandler.getSpeedMultiplier() * efficiency)));
        return true;
    }

    @Override
    protected void processItem() {
        // The recipe is looked up again; if the fluids no longer match any recipe, nothing is
        // drained or produced.
        Optional<RecipeHolder<FluidProcessingRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;

        FluidProcessingRecipe recipe = recipeOpt.get().value();

        // Consume inputs
        primaryInputTank.drain(recipe.getPrimaryFluidInput().getAmount(),
                IFluidHandler.FluidAction.EXECUTE);

        // Secondary fluid is drained only when the recipe names one, so catalyst-free recipes
        // leave the secondary tank untouched.
        if (recipe.getSecondaryFluidInput().isPresent()) {
            FluidStack secondary = recipe.getSecondaryFluidInput().get();
            secondaryInputTank.drain(secondary.getAmount(), IFluidHandler.FluidAction.EXECUTE);
        }

        // Produce output
        FluidStack result = recipe.getFluidOutput().copy();
        int adjustedAmount = Math.round(result.getAmount() * upgradeHandler.getYieldMultiplier());
        // Rebuilt with the same fluid type and components, but with the amount scaled by yield.
        result = new FluidStack(result.typeHolder(), adjustedAmount, result.getComponentsPatch());

        outputTank.fill(result, IFluidHandler.FluidAction.EXECUTE);
        // Upgrades are told of the finished recipe; then the filter takes one point of wear and is
        // removed from its slot once depleted.
        upgradeHandler.onRecipeComplete();
        damageFilter();

        // Stats: no item goes through, so each finished recipe counts as one.
        if (level instanceof ServerLevel serverLevel) {
            // Stats are posted only when some player is within 64 blocks; findNearestPlayer
            // returns the first such player, not necessarily the closest.
            var nearest = findNearestPlayer();
            if (nearest != null) {
                NeoForge.EVENT_BUS.post(new MachineProcessingEvent(
                        serverLevel, worldPosition, getMachineId(), nearest, 1));
                // Reports the yield-scaled amount, the same value that was filled into the output
                // tank.
                NeoForge.EVENT_BUS.post(new FluidProductionEvent(
                        serverLevel, worldPosition, BuiltInRegistries.FLUID.getKey(result.getFluid()), nearest, adjustedAmount));
            }
        }
    }

    // ── Auto-push helpers ─────────────────────────────────────────────────

    @Override
    protected boolean hasOutputItems() {
        // Here, having something to push means the output tank holds fluid; there are no output
        // item slots.
        return !outputTank.isEmpty();
    }

    @Override
    protected void pushItems() {
        // Transfers run only on the server side.
        if (level == null || level.isClientSide()) return;

        // Push fluid to neighbor tanks on sides configured as OUTPUT or BOTH
        if (outputTank.isEmpty()) return;

        // Sides are tried in Direction.values() order, so earlier sides get first share of the
        // output.
        for (Direction dir : Direction.values()) {
            if (outputTank.isEmpty()) break;

            IOType type = getIOConfig().get(dir);
            if (type != IOType.OUTPUT && type != IOType.BOTH) continue;

            // Asks the neighbor for its fluid handler on the face that points back at this
            // machine.
            ResourceHandler<FluidResource> neighborFluidHandler =
                    level.getCapability(Capabilities.Fluid.BLOCK,
                            worldPosition.relative(dir), dir.getOpposite());
            if (neighborFluidHandler == null) continue;

            // Fill neighboring tank with output fluid
            IFluidHandler neighbor = IFluidHandler.of(neighborFluidHandler);
            // The full output stack is offered and only the amount the neighbor accepted is
            // drained. Example: with 3000 stored and a neighbor taking 1000, 2000 stays for the
            // next side.
            FluidStack toDrain = outputTank.getFluid().copy();
            int filled = neighbor.fill(toDrain, IFluidHandler.FluidAction.EXECUTE);
            if (filled > 0) {
                outputTank.drain(filled, IFluidHandler.FluidAction.EXECUTE);
            }
        }
    }

    // ── NBT Persistence ───────────────────────────────────────────────────

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Empty tanks are skipped here, which is why loading treats a missing key as "no fluid
        // saved".
        if (!primaryInputTank.isEmpty()) {
            output.store(TAG_PRIMARY_FLUID, FluidStack.CODEC, primaryInputTank.getFluid());
        }
        if (!secondaryInputTank.isEmpty()) {
            output.store(TAG_SECONDARY_FLUID, FluidStack.CODEC, secondaryInputTank.getFluid());
        }
        if (!outputTank.isEmpty()) {
            output.store(TAG_OUTPUT_FLUID, FluidStack.CODEC, outputTank.getFluid());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key leaves that tank's current contents unchanged rather than clearing it.
        input.read(TAG_PRIMARY_FLUID, FluidStack.CODEC)
                .ifPresent(primaryInputTank::setFluid);
        input.read(TAG_SECONDARY_FLUID, FluidStack.CODEC)
                .ifPresent(secondaryInputTank::setFluid);
        input.read(TAG_OUTPUT_FLUID, FluidStack.CODEC)
                .ifPresent(outputTank::setFluid);
    }
}
