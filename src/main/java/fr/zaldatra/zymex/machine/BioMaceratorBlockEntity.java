/*
 * Runs a machine that turns an ore item plus an enzyme item into fluid held in an internal 4000 mB
 * tank, then moves that fluid into neighbouring blocks. canProcess checks the inputs, whether the
 * tank's fluid matches and whether there is room, and sets maxProgress; processItem uses up the
 * items, fills the tank with an amount scaled by the yield upgrade and posts stats events. doTick
 * empties the tank first when the mode is DUMP_EVERYTHING, then hands over to the base tick. The
 * tank contents and mode are saved with the block, and a nine-entry ContainerData mirrors them to
 * BioMaceratorMenu.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.recipe.MacerationRecipe;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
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
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Bio Macérateur — combine 2 items (input + enzyme) en un fluide stocké dans un tank de 4000 mB.
 */
public class BioMaceratorBlockEntity extends AbstractMachineBlockEntity<MacerationRecipe> {

    /**
     * Item handler index of the enzyme input; index 0 holds the ore input that canProcess and
     * processItem read.
     */
    private static final int ENZYME_SLOT = 1;
    private static final int TANK_CAPACITY = 4000;
    private static final String TAG_FLUID = "fluid_tank";
    private static final String TAG_FLUID_MODE = "fluid_tank_mode";

    private final MachineFluidTank fluidTank = new MachineFluidTank(TANK_CAPACITY);
    private FluidTankMode fluidTankMode = FluidTankMode.STOP_WHEN_FULL;

    public BioMaceratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state, tier, 2, 0, 1);
        // 2 input slots (0=ore, 1=enzyme), 0 output slots.
    }

    // ===== Fluid tank =====

    public MachineFluidTank getFluidTank() {
        return fluidTank;
    }

    public FluidTankMode getFluidTankMode() {
        return fluidTankMode;
    }

    /**
     * Changing the mode marks the entity dirty so the mode is saved, and on the server sends a
     * block update (UPDATE_ALL) so clients see it.
     */
    public void setFluidTankMode(FluidTankMode mode) {
        this.fluidTankMode = mode;
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // ===== Secondary Input Handler (enzyme) =====

    /**
     * Handler pour le slot enzyme (1).
     * Insertion-only via RangedResourceHandler.
     */
    private final ResourceHandler<ItemResource> secondaryInputHandler =
            new RangedResourceHandler<ItemResource>(getItemHandler(), ENZYME_SLOT, ENZYME_SLOT + 1) {
                // The range ENZYME_SLOT to ENZYME_SLOT + 1 exposes only slot 1, and returning 0
                // here means no extraction request through this view ever moves items.
                @Override
                public int extract(int index, ItemResource resource, int amount, TransactionContext tx) {
                    return 0; // Pas d'extraction par ce handler
                }
            };

    public ResourceHandler<ItemResource> getSecondaryInputHandler() {
        return secondaryInputHandler;
    }

    @Override
    public Set<IOType> getSupportedIOTypes() {
        // OUTPUT and BOTH are the face types pushItems checks when deciding where fluid may leave
        // the tank.
        return Set.of(
                IOType.NONE,
                IOType.INPUT,
                IOType.OUTPUT,
                IOType.BOTH,
                IOType.SECONDARY_INPUT,
                IOType.UPGRADE,
                IOType.FILTER
        );
    }

    @Override
    protected RecipeType<MacerationRecipe> getRecipeType() {
        return ModRecipes.MACERATION.get();
    }

    @Override
    protected int getDefaultProcessTime() {
        return 120; // 6 sec
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.zymex.bio_macerator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInv, Player player) {
        return new BioMaceratorMenu(containerId, playerInv, this, maceratorData);
    }

    /**
     * Index layout: 0-1 progress, 2-3 energy stored and capacity, 4 auto-push flag, 5-8 tank
     * amount, tank capacity, fluid registry id and mode ordinal. BioMaceratorMenu reads 5-8 by
     * these fixed numbers and allocates 9 slots, so any change must be matched there and in
     * getCount.
     */
    private final ContainerData maceratorData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> getEnergyStorage().getEnergyStored();
                case 3 -> getEnergyStorage().getMaxEnergyStored();
                case 4 -> isAutoPush() ? 1 : 0;
                case 5 -> fluidTank.getFluidAmount();
                case 6 -> fluidTank.getCapacity();
                // Sends the numeric registry id because ContainerData carries only ints; the
                // client rebuilds the fluid from it without its components.
                case 7 -> BuiltInRegistries.FLUID.getId(fluidTank.getFluid().getFluid());
                case 8 -> fluidTankMode.ordinal();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Only progress, maxProgress, auto-push and mode can be written. The tank and energy
            // entries are always read live from their sources, so writes to those indices are
            // ignored.
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 4 -> setAutoPush(value != 0);
                case 8 -> fluidTankMode = FluidTankMode.fromOrdinal(value);
            }
        }

        @Override
        public int getCount() {
            return 9;
        }
    };

    @Override
    protected boolean canProcess() {
        ItemStack oreInput = getItemHandler().getStackInSlot(0);
        if (oreInput.isEmpty()) return false;

        Optional<RecipeHolder<MacerationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return false;

        MacerationRecipe recipe = recipeOpt.get().value();

        // Vérifier input count
        if (oreInput.getCount() < recipe.getInputCount()) return false;

        // Vérifier enzyme
        ItemStack enzymeInput = getItemHandler().getStackInSlot(ENZYME_SLOT);
        if (!recipe.getEnzymeIngredient().test(enzymeInput)) return false;
        if (enzymeInput.getCount() < recipe.getEnzymeCount()) return false;

        // Vérifier que le fluide va dans le tank (compat fluid type)
        FluidStack fluidResult = recipe.getFluidOutput();
        // The yield is rounded here exactly as in processItem, so the amount checked equals the
        // amount filled. For example, 1000 mB at yield 1.5 gives 1500; with 3000 mB stored, 4500
        // exceeds 4000, so STOP_WHEN_FULL refuses while the other modes go ahead.
        int adjustedAmount = Math.round(fluidResult.getAmount() * upgradeHandler.getYieldMultiplier());
        // An empty tank accepts any fluid, but stored fluid blocks the recipe unless both fluid
        // and components match.
        if (!fluidTank.isEmpty() && !FluidStack.isSameFluidSameComponents(fluidTank.getFluid(), fluidResult)) return false;

        // STOP_WHEN_FULL : pas de process si résultat dépasse la capacité
        if (fluidTankMode == FluidTankMode.STOP_WHEN_FULL
                && fluidTank.getFluidAmount() + adjustedAmount > fluidTank.getCapacity()) return false;

        // Calculer progression
        float efficiency = PollutionManager.getEfficiency(level, worldPosition);
        // canProcess also sets the duration as a side effect: processing time divided by speed
        // multiplier times pollution efficiency, truncated and floored at 1. For example, 120
        // ticks at speed 2 and efficiency 1.0 gives 60, and at efficiency 0.5 gives 120.
        maxProgress = Math.max(1,
                (int) (recipe.getProcessingTime() / (upgradeHandler.getSpeedMultiplier() * efficiency)));

        return true;
    }

    @Override
    protected void processItem() {
        // The recipe is looked up again; if none matches now, nothing is used up and no fluid is
        // made.
        Optional<RecipeHolder<MacerationRecipe>> recipeOpt = getRecipe();
        if (recipeOpt.isEmpty()) return;

        MacerationRecipe recipe = recipeOpt.get().value();

        // Consommer les items
        getItemHandler().extractItem(0, recipe.getInputCount(), false);
        getItemHandler().extractItem(ENZYME_SLOT, recipe.getEnzymeCount(), false);

        // Push le fluide dans le tank (direct)
        FluidStack result = recipe.getFluidOutput().copy();
        // The new stack keeps the recipe fluid's type and component patch but carries the scaled
        // amount.
        int adjustedAmount = Math.round(result.getAmount() * upgradeHandler.getYieldMultiplier());
        result = new FluidStack(result.typeHolder(), adjustedAmount, result.getComponentsPatch());
        // In the DUMP modes the fill may be partial when the tank is near full, and any
        // excess is lost.
        fluidTank.fill(result, IFluidHandler.FluidAction.EXECUTE);

        // Upgrade bookkeeping and filter wear happen only after the fluid has been added, once per
        // finished recipe.
        upgradeHandler.onRecipeComplete();
        damageFilter();

        // Stats
        if (level instanceof ServerLevel serverLevel) {
            // Stats are posted only on the server and only when a nearest player is found. The
            // fluid event reports adjustedAmount, which can exceed what a near-full tank actually
            // took.
            var nearest = findNearestPlayer();
            if (nearest != null) {
                NeoForge.EVENT_BUS.post(new MachineProcessingEvent(
                        serverLevel, worldPosition, getMachineId(), nearest, recipe.getInputCount()));
                var fluidId = BuiltInRegistries.FLUID.getKey(result.getFluid());
                NeoForge.EVENT_BUS.post(new FluidProductionEvent(
                        serverLevel, worldPosition, fluidId, nearest, adjustedAmount));
            }
        }
    }

    // ===== Override : Sortie du fluide =====

    /**
     * Vérifie s'il y a du fluide à pousser.
     */
    @Override
    protected boolean hasOutputItems() {
        // Treats any stored fluid as output, so the base output logic fires for fluid even though
        // this machine has no output item slots.
        return !fluidTank.isEmpty();
    }

    /**
     * Pousse le fluide dans les machines voisines.
     */
    @Override
    protected void pushItems() {
        // Transfers happen only on the server, so clients never change tank contents themselves.
        if (level == null || level.isClientSide()) return;

        if (fluidTank.isEmpty()) return;

        // Faces are tried in Direction order and only OUTPUT or BOTH faces are used; the loop
        // stops as soon as the tank runs dry.
        for (Direction dir : Direction.values()) {
            if (fluidTank.isEmpty()) break;

            IOType type = getIOConfig().get(dir);
            if (type != IOType.OUTPUT && type != IOType.BOTH) continue;

            ResourceHandler<FluidResource> neighborFluidHandler =
                    level.getCapability(Capabilities.Fluid.BLOCK, worldPosition.relative(dir), dir.getOpposite());

            if (neighborFluidHandler != null) {
                IFluidHandler neighbor = IFluidHandler.of(neighborFluidHandler);
                // The whole tank is offered as a copy, and only the amount the neighbour accepted
                // is drained. For example, if 3000 mB is offered and 1000 is taken, 2000 remains
                // for the next face.
                FluidStack toDrain = fluidTank.getFluid().copy();
                int filled = neighbor.fill(toDrain, IFluidHandler.FluidAction.EXECUTE);
                if (filled > 0) {
                    fluidTank.drain(filled, IFluidHandler.FluidAction.EXECUTE);
                }
            }
        }
    }

    @Override
    public void doTick() {
        // Empties the tank before the base tick runs, so fluid made during this tick stays until
        // the next tick's drain; STOP_WHEN_FULL never triggers here.
        if (fluidTankMode == FluidTankMode.DUMP_EVERYTHING && !fluidTank.isEmpty()) {
            fluidTank.drain(fluidTank.getFluidAmount(), IFluidHandler.FluidAction.EXECUTE);
        }
        super.doTick();
    }

    // ===== Persistance NBT =====

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // An empty tank writes no fluid tag, and loadAdditional fills the tank only when that tag
        // is present.
        if (!fluidTank.isEmpty()) {
            output.store(TAG_FLUID, FluidStack.CODEC, fluidTank.getFluid());
        }
        output.putInt(TAG_FLUID_MODE, fluidTankMode.ordinal());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.read(TAG_FLUID, FluidStack.CODEC).ifPresent(fluidTank::setFluid);
        // A missing mode tag is read as ordinal 0 and then mapped through fromOrdinal.
        fluidTankMode = FluidTankMode.fromOrdinal(input.getIntOr(TAG_FLUID_MODE, 0));
    }
}
